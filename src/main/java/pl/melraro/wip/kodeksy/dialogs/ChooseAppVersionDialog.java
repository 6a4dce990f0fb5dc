/*
 * A title-less dialog offering three paths: buying, taking the free version, or entering a rebate
 * code. Buying and the code check are handed to a caller-supplied ChooseAppInterface. The free
 * path first stores the choice in preferences, then notifies the caller and dismisses. While a
 * code is being checked, a progress bar shows and the input is disabled. The caller ends that
 * state by calling setErrorRabateCode, passing null when there is no message.
 */
package pl.melraro.wip.kodeksy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;
import pl.melraro.wip.kodeksy.views.CustomButton;
import pl.melraro.wip.kodeksy.views.CustomTextView;

public class ChooseAppVersionDialog extends Dialog {

	private RelativeLayout mBtnBuyApp;
	private CustomButton mBtnFreeApp;
	private ChooseAppInterface mChooseAppInterface;
	private LinearLayout mBtnRebate;
	private RelativeLayout mPutRabaeCode;
	private ImageView mBtnAccept;
	private EditText mEtCoupon;
	private ProgressBar mPrbCheckingCoupon;
	private CustomTextView mTvInfo;

	public ChooseAppVersionDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choose_app_ver);
		initControls();
		initEvents();
	}

	/**
	 * Only the buy click checks for null, and the free and accept clicks call it directly, so it
	 * must be set before the user can press them.
	 */
	public void setChooseAppInterface(ChooseAppInterface chooseAppInterface) {
		this.mChooseAppInterface = chooseAppInterface;
	}

	private void initControls() {
		mBtnBuyApp = (RelativeLayout) findViewById(R.id.btnBuyApp);
		mBtnFreeApp = (CustomButton) findViewById(R.id.btnFreeApp);
		mBtnRebate = (LinearLayout) findViewById(R.id.llBtnRabat);
		mPutRabaeCode = (RelativeLayout) findViewById(R.id.llPutCode);
		mBtnAccept = (ImageView) findViewById(R.id.btnAccept);
		mEtCoupon = (EditText) findViewById(R.id.etCode);
		mPrbCheckingCoupon = (ProgressBar) findViewById(R.id.prbCheckingCoupon);
		mTvInfo = (CustomTextView) findViewById(R.id.tvInfo);
	}

	private void initEvents() {
		mBtnBuyApp.setOnClickListener(onClickListener);
		mBtnFreeApp.setOnClickListener(onClickListener);
		mBtnRebate.setOnClickListener(onClickListener);
		mBtnAccept.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btnBuyApp: {
				if (mChooseAppInterface != null)
					mChooseAppInterface.onBuyApp();
			}
				break;

			case R.id.btnFreeApp: {
				// The free-version choice is saved before the callback runs and before the dialog
				// closes.
				PreferencesUtils.setAppVersion(getContext(), true);
				mChooseAppInterface.onFreeApp();
				dismiss();
				break;

			}

			case R.id.llBtnRabat: {
				// Each press of the rebate button flips the code-entry row between shown and
				// hidden.
				mPutRabaeCode.setVisibility(mPutRabaeCode.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;

			}

			case R.id.btnAccept: {
				// Clears any earlier error and re-enables the controls before the new code is
				// checked.
				setErrorRabateCode(null);
				// The text is not trimmed, so a code of only spaces counts as entered; an empty
				// field shows the required-code error instead of calling the interface.
				if (mEtCoupon.getText().toString().length() > 0) {
					mPrbCheckingCoupon.setVisibility(View.VISIBLE);
					mBtnAccept.setEnabled(false);
					mEtCoupon.setEnabled(false);

					// The field, button and spinner stay in the checking state until the caller
					// calls setErrorRabateCode.
					mChooseAppInterface.onRabateClick(mEtCoupon.getText().toString());

				} else
					setErrorRabateCode(getContext().getString(R.string.rabate_code_required));

				break;
			}
			}

		}
	};

	public interface ChooseAppInterface {
		public void onRabateClick(String coupon);

		public void onBuyApp();

		public void onFreeApp();
	}

	@Override
	public void show() {
		super.show();
		// Going through setErrorRabateCode also hides the spinner and re-enables input, so a
		// dialog reopened during a check starts out editable.
		setErrorRabateCode(null);
		mEtCoupon.setText("");
	}

	public void setBlogInfo() {

	}

	@Override
	public void dismiss() {
		Log.i("TEST_DIALOG", "dismiss");
		// Restores the default info text on every dismiss, whichever button led here.
		mTvInfo.setText(R.string.access_to_free_version);
		super.dismiss();
	}

	/**
	 * Public so the caller can end a coupon check: null clears the field's error, and a message
	 * shows it; either way the field takes focus, the spinner hides and input is re-enabled.
	 */
	public void setErrorRabateCode(String errorMsg) {
		mEtCoupon.setError(errorMsg);
		mEtCoupon.requestFocus();
		mPrbCheckingCoupon.setVisibility(View.GONE);
		mBtnAccept.setEnabled(true);
		mEtCoupon.setEnabled(true);
	}

}
