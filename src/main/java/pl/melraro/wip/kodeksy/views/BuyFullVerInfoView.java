/*
 * A buy bar with a buy button and a close button. The caller supplies the buy button's click
 * handling through setBuyBtnClickListenr. The close button hides the bar with GONE, and nothing in
 * this view shows it again, so a caller must make it visible if it is needed later.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import pl.melraro.wip.kodeksy.R;

public class BuyFullVerInfoView extends LinearLayout {


	private final String TAG = BuyFullVerInfoView.class.getSimpleName();
	private Button mBtnRight;
	private ImageButton mBtnClose;

	public BuyFullVerInfoView(Context context) {
		super(context);
		init();
	}


	public BuyFullVerInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_buy_bar, this, true);

		initControls();
		initEvents();

	}


	private void initControls() {
		mBtnRight = (Button) findViewById(R.id.btnNext);
		mBtnClose = (ImageButton) findViewById(R.id.btnClose);

	}

	private void initEvents() {
		mBtnClose.setOnClickListener(onCloseClickListener);

	}


	/**
	 * This replaces any earlier listener on the buy button, and passing null removes it.
	 */
	public void setBuyBtnClickListenr(OnClickListener clickListener) {
		mBtnRight.setOnClickListener(clickListener);
	}

	private OnClickListener onCloseClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setVisibility(GONE);
		}
	};

}
