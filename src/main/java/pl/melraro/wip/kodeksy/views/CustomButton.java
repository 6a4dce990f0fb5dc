/*
 * A Button that takes its typeface from the customFont attribute through CustomTextView's helpers
 * and shared cache; the one-argument constructor applies no font.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		CustomTextView.setCustomFont(this, context, attrs);
	}

	public boolean setCustomFont(Context ctx, String asset) {
		return CustomTextView.setCustomFont(this, ctx, asset);
	}
}
