package pl.melraro.wip.kodeksy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.melraro.wip.kodeksy.manager.DocumentManager;
import pl.melraro.wip.kodeksy.rest.ExecuteRequest;
import pl.melraro.wip.kodeksy.util.IabHelper;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;
import wip.kodeksy.stub.StubServer;

/**
 * Plays the system's part for the app under Robolectric, for the start and the tests: the stub server
 * on a free loopback port with the app's server setting pointed at it, each ExecuteRequest intent that
 * the app starts run as the system would run it, and the main looper idled while the app's threads and
 * AsyncTasks finish.
 */
public final class AppHost {

	/**
	 * One stub server serves every test in the JVM. It starts on first use and is never stopped
	 * here.
	 */
	private static StubServer sServer;

	private AppHost() {
	}

	public static StubServer server() throws Exception {
		if (sServer == null) {
			// Port 0 lets the system pick a free port; getPort() gives the one actually bound.
			sServer = StubServer.start(0, StubServer.DATA_DIR);
		}
		return sServer;
	}

	/** A fresh app: state kept in static fields by the previous one goes, the server setting points at the stub server. */
	public static Application prepare() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// These static preference objects are cleared by reflection, so the new app's preferences
		// are read instead of those cached by the previous test's app.
		for (String name : new String[] { "preferences", "preferencesEditor" }) {
			Field field = PreferencesUtils.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		DocumentManager.setInstance(null);
		IabHelper.setSelling(false);
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.GET_ACCOUNTS);
		// This must come after the reset above, so the server URL is written to the fresh
		// preferences.
		PreferencesUtils.setServerUrl(app, "http://127.0.0.1:" + server().getPort());
		return app;
	}

	/** The first run as a user goes through it: MainActivity starts, the free version is picked, the update button downloads the served documents. */
	public static MainActivity startWithDocuments() throws Exception {
		prepare();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The choose-version dialog shows only on a first run. Without it, there is no version
		// pick and no update.
		if (dialog != null && dialog.isShowing()) {
			dialog.findViewById(R.id.btnFreeApp).performClick();
			settle();
			activity.findViewById(R.id.btnUpdate).performClick();
			settle();
		}
		return activity;
	}

	/** Releases the database helper the app took, so that the next app opens its own. */
	public static void release() {
		settle();
		OpenHelperManager.releaseHelper();
	}

	/** Runs the requests the app started and idles the main looper until its threads are done. */
	public static void settle() {
		Application app = RuntimeEnvironment.getApplication();
		// After 30 s settle returns even if threads are still busy, so a hung thread cannot stall
		// the run.
		long deadline = System.currentTimeMillis() + 30000;
		int quiet = 0;
		// Three idle rounds in a row, about 30 ms, are required, because a finishing thread may
		// still post work or start a service.
		while (quiet < 3 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedService();
			if (intent != null) {
				// Only ExecuteRequest intents are run; any other started service is taken off the
				// queue and dropped.
				if (intent.getComponent() != null
						&& ExecuteRequest.class.getName().equals(intent.getComponent().getClassName())) {
					// Runs the request on the test thread, the way the IntentService would handle
					// it.
					Robolectric.buildIntentService(ExecuteRequest.class, intent).create().handleIntent();
				}
				quiet = 0;
			} else if (appThreadsRunning()) {
				quiet = 0;
				pause();
			} else {
				quiet++;
				pause();
			}
		}
	}

	private static boolean appThreadsRunning() {
		// AsyncTasks count as running while any are active or still queued.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		if (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
			return true;
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// "Thread-" is the default name of threads made with new Thread(Runnable), such as the
			// download thread. Any such thread counts, whoever started it.
			if (thread.isAlive() && thread.getName().startsWith("Thread-")) {
				return true;
			}
		}
		return false;
	}

	private static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that sleep cleared.
			Thread.currentThread().interrupt();
		}
	}
}
