package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import pl.melraro.wip.kodeksy.R;

public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
		String customFont = a.getString(R.styleable.CustomTextView_customFont);
		a.recycle();
		if (customFont != null)
			setCustomFont(context, customFont);
	}

	public boolean setCustomFont(Context ctx, String asset) {
		Typeface tf = CustomTextView.getTypeface(ctx, asset);
		if (tf == null)
			return false;
		setTypeface(tf);
		return true;
	}
}
