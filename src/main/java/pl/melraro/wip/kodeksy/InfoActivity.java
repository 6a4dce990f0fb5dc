/*
 * Shows the info screen: fills text views with the bug and contact mail addresses, the app
 * version, the rebate code and its expiry date, and the first device account name that looks like
 * an email. onCreate looks up the views, wires one shared click listener, sets up the embedded
 * WebView and then binds data. Tapping the statute or the external link makes the WebView visible
 * and loads a page in it. The back key then steps back through the WebView history, then hides it,
 * and only once it is hidden finishes the screen with RESULT_OK.
 */
package pl.melraro.wip.kodeksy;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import pl.melraro.wip.kodeksy.dialogs.TextDialog;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;
import pl.melraro.wip.kodeksy.views.CustomTextView;
import pl.melraro.wip.kodeksy.views.HeaderView;

public class InfoActivity extends Activity {

	/**
	 * Layout
	 */
	private CustomTextView mTvLogin;
	private CustomTextView mTvCodeDate;
	private CustomTextView mTvCodeRabate;
	private CustomTextView mTvVer;
	private CustomTextView mTvBugMail;
	private CustomTextView mTvContactMail;
	private CustomTextView mTvStatute;
	private CustomTextView mTvEyName;

	private HeaderView mHeaderView;

	private WebView mWebView;
	/**
	 * Set by startWebView before each new load and consumed in onPageFinished, so pages from an
	 * earlier visit are wiped once the new page finishes loading and back cannot return to them.
	 */
	private boolean clearHistory = false;
	ProgressBar progressBar;
	private ImageButton mBtnWip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		// initControl must run first, because the other three steps read the view fields it
		// assigns.
		initControl();
		initEvents();
		initWebView();
		bindData();
	}

	private void initControl() {
		mTvLogin = (CustomTextView) findViewById(R.id.tvUser);
		mTvCodeDate = (CustomTextView) findViewById(R.id.tvCodeRabateDate);
		mTvCodeRabate = (CustomTextView) findViewById(R.id.tvCodeRabate);
		mTvVer = (CustomTextView) findViewById(R.id.tvAppVer);
		mHeaderView = (HeaderView) findViewById(R.id.header);
		mHeaderView.hideButtons();
		mTvBugMail = (CustomTextView) findViewById(R.id.tvBugMail);
		mTvContactMail = (CustomTextView) findViewById(R.id.tvContact);
		mWebView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		mBtnWip = (ImageButton) findViewById(R.id.ivWip);
		mTvStatute = (CustomTextView) findViewById(R.id.tvStatute);
		mTvEyName = (CustomTextView) findViewById(R.id.tvEyLink);
	}

	private void initWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUserAgentString(Locale.getDefault().getLanguage());
		mWebView.setWebViewClient(new MyWebViewClient());
	}

	private void initEvents() {

		mTvBugMail.setOnClickListener(onClickListener);
		mTvContactMail.setOnClickListener(onClickListener);
		mBtnWip.setOnClickListener(onClickListener);

		// The rebate rows react to clicks only in the free version, and the click handler checks
		// the same flag again.
		if (PreferencesUtils.isFreeAppVersion(InfoActivity.this)) {
			mTvCodeDate.setOnClickListener(onClickListener);
			mTvCodeRabate.setOnClickListener(onClickListener);

		}
		mTvStatute.setOnClickListener(onClickListener);
		mTvEyName.setOnClickListener(onClickListener);		

	}

	private class MyWebViewClient extends WebViewClient {

		/**
		 * loadingFinished and redirect track one navigation, so the progress bar stays visible
		 * until the final page of a redirect chain has loaded.
		 */
		boolean loadingFinished = true;
		boolean redirect = false;

		// Keeps navigation inside the WebView and marks redirects that start before the previous load finished
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
			progressBar.setVisibility(View.VISIBLE);
			if (!loadingFinished) {
				redirect = true;
			}

			loadingFinished = false;
			mWebView.loadUrl(urlNewString);
			Log.d("TEST", "loadurl " + urlNewString);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadingFinished = false;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("TEST", "onPAgeFinished " + url);
			// Trace: page A starts, so loadingFinished is false. A then redirects to B before
			// finishing, which sets redirect to true. A's finish sees redirect, takes the else
			// branch and resets redirect. B's finish then sets loadingFinished to true, clears
			// history if requested, and hides the bar.
			if (!redirect) {
				loadingFinished = true;
			}

			if (loadingFinished && !redirect) {
				if (clearHistory) {
					clearHistory = false;
					mWebView.clearHistory();
				}
				progressBar.setVisibility(View.GONE);
			} else {
				redirect = false;
			}

			super.onPageFinished(view, url);
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.tvBugMail:
				NavigationUtils.goToSendToMailIntent(InfoActivity.this, "", mTvBugMail.getText().toString(), getString(R.string.bug_title));
				break;

			case R.id.tvContact:
				NavigationUtils.goToSendToMailIntent(InfoActivity.this, "", mTvContactMail.getText().toString(), getString(R.string.contact_title));
				break;
			case R.id.tvStatute:
				// The license page is used only when online and a non-empty URL is stored;
				// otherwise the bundled statute text is shown in a dialog.
				if (((WiPApp) getApplication()).isOnline() && PreferencesUtils.getLicenseUrl(InfoActivity.this).length() > 0) {
					startWebView(PreferencesUtils.getLicenseUrl(InfoActivity.this));
					
				} else {
					TextDialog dialog = new TextDialog(InfoActivity.this);
					dialog.bindData(new SpannableStringBuilder(getString(R.string.statute_text)));
					dialog.show();
					
				}
				break;
			case R.id.tvCodeRabate:

				if (PreferencesUtils.isFreeAppVersion(InfoActivity.this)) {
					// Finishing with RESULT_CANCELED lets the caller tell this exit apart from a
					// back press, which returns RESULT_OK.
					setResult(RESULT_CANCELED);
					finish();
				}
				break;
			case R.id.tvEyLink:
				startWebView("http://www.partner.example/pl");
				  
				break;
			case R.id.tvCodeRabateDate:
				if (PreferencesUtils.isFreeAppVersion(InfoActivity.this)) {
					setResult(RESULT_CANCELED);
					finish();
				}

			case R.id.ivWip:				
				
				break;

			}
		}

	};

	/**
	 * The progress bar is shown before loading starts and is hidden by onPageFinished once loading
	 * completes.
	 */
	private void startWebView(String url) {
		progressBar.setVisibility(View.VISIBLE);

		clearHistory = true;
		mWebView.loadUrl(url);

		mWebView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onBackPressed() {
		// A hidden WebView means the info page itself is in view, so back closes the activity.
		// Otherwise back navigates inside the WebView, and with no history left it only hides the
		// WebView and its progress bar.
		if (mWebView.getVisibility() == View.GONE) {
			setResult(RESULT_OK);
			super.onBackPressed();
		} else if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			progressBar.setVisibility(View.GONE);
			mWebView.setVisibility(View.GONE);
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void bindData() {
		mTvBugMail.setText(PreferencesUtils.getMailBug(this));
		mTvContactMail.setText(PreferencesUtils.getMailContact(this));

		try {
			// If the package lookup fails, the version view keeps its layout text.
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			mTvVer.setText(pInfo.versionName);

		} catch (PackageManager.NameNotFoundException e) {
		}

		// The stored rebate date is in seconds and is multiplied by 1000 for Date. A value of 0
		// shows the full-app text in both rows, and -1 in a free version shows a dash and the
		// free-app text. Any other value is formatted as a day, so 86400 becomes 1970-01-02 under
		// a UTC default zone. With -1 outside the free version, both rows keep their layout text.
		if (PreferencesUtils.getDateValidCodeRebate(this) == 0) {
			mTvCodeDate.setText(R.string.use_full_app);
			mTvCodeRabate.setText(R.string.use_full_app);
		} else if (PreferencesUtils.getDateValidCodeRebate(this) != -1) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			mTvCodeDate.setText(sdf.format(new Date(PreferencesUtils.getDateValidCodeRebate(this) * 1000L)));

			mTvCodeRabate.setText(PreferencesUtils.getCodeRebate(this));
		} else if (PreferencesUtils.isFreeAppVersion(this)) {
			mTvCodeDate.setText("-");
			mTvCodeRabate.setText(R.string.use_free_app);
		}

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		// The first account whose name matches the email pattern is shown as the login; if none
		// matches, the login view keeps its layout text.
		Account[] accounts = AccountManager.get(this).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				String possibleEmail = account.name;
				mTvLogin.setText(possibleEmail);
				break;
			}
		}

	}
}
