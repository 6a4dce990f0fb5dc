/*
 * Small Android helpers for the API level check, short toasts, hiding the soft keyboard and the
 * screen size in pixels.
 */
package pl.melraro.wip.kodeksy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class UiUtils {

	/**
	 * Selectable text and its action mode exist since Honeycomb
	 */
	public static boolean isNewApi() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void forceKeyboardCloseOnFocusedItem(Context context) {
		// Only an Activity has a focused view, so any other context is ignored.
		if (!(context instanceof Activity))
			return;
		View view = ((Activity) context).getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static int getScreenWidth(Context context) {
		// Both sizes are raw pixels from the resources' display metrics, not density-independent
		// units.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
