/*
 * Base activity that asks the application for its database helper on creation, so the database is
 * set up before subclasses use it, and starts and stops a Flurry session in onStart and onStop.
 */
package pl.melraro.wip.kodeksy;

import android.app.Activity;
import android.os.Bundle;

import pl.melraro.wip.kodeksy.utils.Flurry;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WiPApp app = (WiPApp) this.getApplication();
		app.getDatabaseHelper(); // init database
	};

	@Override
	protected void onStart() {
		super.onStart();
		Flurry.startSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Flurry.stopSession(this);
	}
}
