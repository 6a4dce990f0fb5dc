/*
 * Shows formatted text in a title-less dialog with a scroll view and a close button. The
 * constructor loads the layout, finds its views and wires them, so bindData can be called right
 * away and again later to replace the text.
 */
package pl.melraro.wip.kodeksy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.views.CustomTextView;

public class TextDialog extends Dialog {

	private CustomTextView mTvText;
	private ScrollView mSvText;
	private ImageButton mBtnClose;

	public TextDialog(Context context) {
		super(context);

		// Must come before setContentView, because window features can't be requested once content
		// is set. The transparent background leaves only the layout's own drawing visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_text);
		initControls();
		initEvents();
	}

	private void initControls() {
		mTvText = (CustomTextView) findViewById(R.id.tvText);
		mSvText = (ScrollView) findViewById(R.id.scrollView1);
		mBtnClose = (ImageButton) findViewById(R.id.btnClose);
	}

	private void initEvents() {
		// Set before any text is bound, so spans in every bound text use this movement method.
		mTvText.setMovementMethod(new CustomTextView.CustomLinkMovementMethod());
		mBtnClose.setOnClickListener(onCloseClickListener);
	}

	public void bindData(SpannableStringBuilder text) {
		mTvText.setText(text, TextView.BufferType.SPANNABLE);
		// Each new text starts from the top instead of the previous scroll position.
		mSvText.scrollTo(0, 0);
	}

	View.OnClickListener onCloseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
}
