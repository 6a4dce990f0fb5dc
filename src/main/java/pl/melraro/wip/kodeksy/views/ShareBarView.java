/*
 * Shows a grey bar with a share prompt, an accept button on the right and a cancel button on the
 * left. Clicks on either button are logged and passed to a ShareBarDecideListener when one has
 * been set. The title and both buttons are set up in init, after the base class setup.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.listeners.ShareBarDecideListener;

public class ShareBarView extends GreyBarView {

	// **************************************************************************************
	// constants
	// **************************************************************************************
	private final String TAG = ShareBarView.class.getSimpleName();
	
	// **************************************************************************************
	// field variables
	// **************************************************************************************
	private ShareBarDecideListener mShareBarDecideListener;

	// **************************************************************************************
	// constructors
	// **************************************************************************************
	public ShareBarView(Context context) {
		super(context);
		init();
	}

	public ShareBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// **************************************************************************************
	// private/protected methods
	// **************************************************************************************
	@Override
	public void init() {
		// Runs the base bar's setup first; the title and button setters below then act on that
		// bar.
		super.init();
		initView();
		initEvents();
	}

	private void initView() {
		setTitle(R.string.share_info_bar);
	}

	private void initEvents() {
		// The right button accepts and the left button dismisses; each gets its own selector
		// drawable together with its listener.
		setOnRightBtnClickListener(acceptedClickListener,
				R.drawable.button_accept_selector);
		setOnLeftBtnClickListener(dismissClickListener,
				R.drawable.button_cancel_selector);
	}
	
	// **************************************************************************************
	// public methods
	// **************************************************************************************
	public void setShareBarDecideListener(
			ShareBarDecideListener shareBarDecideListener) {
		// May be left unset; both button listeners then only log the click.
		mShareBarDecideListener = shareBarDecideListener;
	}

	// **************************************************************************************
	// listeners
	// **************************************************************************************
	private View.OnClickListener acceptedClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "accepted click");
			// Without a listener the accept tap has no effect beyond the log line.
			if (mShareBarDecideListener != null) {
				mShareBarDecideListener.onAcceptedShare();
			}
		}
	};

	private View.OnClickListener dismissClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "dismiss click");
			// Without a listener the dismiss tap has no effect beyond the log line; hiding the bar
			// is left to the listener.
			if (mShareBarDecideListener != null) {
				mShareBarDecideListener.onDismissShare();
			}
		}
	};
}
