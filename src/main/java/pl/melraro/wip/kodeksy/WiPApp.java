/*
 * Application object that owns one ORMLite DatabaseHelper for the process and creates it at
 * startup or on first request. The search activities call getDatabaseHelper from their worker
 * threads. It also offers a connectivity check and a crash handler that writes the stack trace to
 * external storage before passing the exception on.
 */
package pl.melraro.wip.kodeksy;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.FileWriter;

import pl.melraro.wip.kodeksy.db.DatabaseHelper;

public class WiPApp extends Application {
	private DatabaseHelper databaseHelper;
	
	
	/**
	 * Synchronized so two threads calling at once cannot both see null and each request a helper.
	 */
	public synchronized DatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			Log.e("TEST", "create helper");
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		return databaseHelper;
	}
		
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("TEST", "onCreate");
		// Called at startup so the helper exists before any activity queries it.
		getDatabaseHelper();
	}
	
	private void catchEx() {
		final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is captured first and called last, after the file write, so
        // normal crash handling still happens; write errors are ignored so that call is always
        // reached.
        Thread.UncaughtExceptionHandler newUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
	            Log.d("", "uncaughtException()");	            
	            // The frames come first, and the exception message is appended after them.
	            String error = getStackTrace(ex.getStackTrace());
	            error = error + ex.getMessage();
	            try {
		            FileWriter out = new FileWriter(new File(
		            		Environment.getExternalStorageDirectory(), "errorWip.txt"));
		            out.write(error);
		            out.flush();
		            out.close();
	            } catch(Exception e) {
	            }
	            
	            defaultUncaughtExceptionHandler.uncaughtException(thread, ex); 
			}
		};		
		Thread.setDefaultUncaughtExceptionHandler(newUncaughtExceptionHandler);
	}
	
	private static String getStackTrace(StackTraceElement[] stackTrace) {
		StringBuilder result = new StringBuilder();
		if (stackTrace != null) {
			for (StackTraceElement trace : stackTrace) {
				String text = trace.toString();
				if (text.length() > 0) {
					// Each non-empty frame is wrapped as ">frame<" with no other separator; a null
					// array yields an empty string.
					result.append(">").append(text).append("<");
				}
			}
		}
		return result.toString();
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm = 
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // No active network yields a null NetworkInfo and false, while a network that is still
	    // connecting already counts as online.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
}
