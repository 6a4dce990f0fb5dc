/*
 * A TextView whose font is loaded from assets by name, either from the customFont XML attribute or
 * by a call, through a static cache that CustomButton also uses. The nested movement method clicks
 * only the ClickableSpan under a lifted finger and returns every other touch unhandled.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.HashMap;

import pl.melraro.wip.kodeksy.R;

public class CustomTextView extends TextView {

	private static final String TAG = CustomTextView.class.getSimpleName();
	/**
	 * Keyed by the normalized asset path. A font that failed to load is stored as null, so it is
	 * not retried. Access is synchronized on the map itself.
	 */
	private static final HashMap<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(this, context, attrs);
	}

	public boolean setCustomFont(Context ctx, String asset) {
		return setCustomFont(this, ctx, asset);
	}

	/**
	 * Sets the font of the customFont attribute, for CustomTextView and CustomButton
	 */
	static void setCustomFont(TextView view, Context ctx, AttributeSet attrs) {
		TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
		String customFont = a.getString(R.styleable.CustomTextView_customFont);
		// The string is read before the array is recycled, so it can be returned at once.
		a.recycle();
		// Without the attribute the view keeps its default typeface.
		if (customFont != null)
			setCustomFont(view, ctx, customFont);
	}

	static boolean setCustomFont(TextView view, Context ctx, String asset) {
		Typeface tf = getTypeface(ctx, asset);
		if (tf == null)
			return false;
		view.setTypeface(tf);
		return true;
	}

	/**
	 * Loads font from assets/fonts (".ttf" is added when missing), null when
	 * the font is absent
	 */
	private static Typeface getTypeface(Context ctx, String asset) {
		// For example, "Roboto-Regular" becomes "fonts/Roboto-Regular.ttf", while "fonts/x.otf" is
		// kept as is; any name containing a dot gets no extension.
		String path = asset.startsWith("fonts/") ? asset : "fonts/" + asset;
		if (!path.contains("."))
			path += ".ttf";
		synchronized (sTypefaces) {
			// containsKey rather than get, so a cached null for a failed font is returned without
			// another load attempt.
			if (sTypefaces.containsKey(path))
				return sTypefaces.get(path);
			Typeface tf = null;
			try {
				tf = Typeface.createFromAsset(ctx.getAssets(), path);
			} catch (Exception e) {
				Log.e(TAG, "Could not get typeface: " + path);
			}
			sTypefaces.put(path, tf);
			return tf;
		}
	}

	/**
	 * Clicks the links of the text and leaves other touches to the view, so
	 * the row keeps its own clicks and the list keeps scrolling
	 */
	public static class CustomLinkMovementMethod extends LinkMovementMethod {

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			// Only ACTION_UP is examined; down, move and the rest return false.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Moves the touch point into layout coordinates by removing the padding and adding
				// the scroll offset.
				int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
				int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
				// getOffsetForHorizontal snaps to the nearest offset, so a tap to the right of a
				// line's end could hit a link ending there; the getLineRight test rejects that.
				// Only the first span at the offset is clicked.
				if (link.length != 0 && x <= layout.getLineRight(line)) {
					link[0].onClick(widget);
					return true;
				}
			}
			return false;
		}
	}
}
