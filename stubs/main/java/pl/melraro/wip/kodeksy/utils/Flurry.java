// Stand-in for the Flurry analytics SDK: no analytics service here; session starts and stops
// and each event with its parameters are written to android.util.Log under the tag "Flurry".
package pl.melraro.wip.kodeksy.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Flurry {
	private static final String TAG = "Flurry";

	public static void startSession(Context ctx) {
		Log.i(TAG, "session start: " + ctx.getClass().getSimpleName());
	}

	public static void stopSession(Context ctx) {
		Log.i(TAG, "session stop: " + ctx.getClass().getSimpleName());
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "event '" + event + "': " + params);
	}
}
