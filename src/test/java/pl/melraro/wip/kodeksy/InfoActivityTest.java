/*
 * Robolectric tests of the info screen opened from the main screen's info button. They check the
 * version, the licence and rebate-code status, the two mail rows, and the statute shown either in
 * a web view or, offline, in a text dialog. The first test runs after documents are downloaded,
 * the second before the server has answered, and the third after buying the full version. openInfo
 * catches the for-result start of InfoActivity, and returnResult feeds its result back so the main
 * screen's reaction can be checked.
 */
package pl.melraro.wip.kodeksy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.melraro.wip.kodeksy.util.IabHelper;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;

/** The info screen, opened from the header's info button. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
	}

	@After
	public void tearDown() {
		AppHost.release();
	}

	@Test
	public void infoShowsVersionCodeStatusMailsAndStatute() throws Exception {
		MainActivity main = AppHost.startWithDocuments();
		InfoActivity info = openInfo(main);
		assertEquals("1.0", text(info, R.id.tvAppVer));
		// Free version: the missing end date shows as a dash, and the status text stands in the
		// code row.
		assertEquals("-", text(info, R.id.tvCodeRabateDate));
		assertEquals("Korzystasz z wersji darmowej", text(info, R.id.tvCodeRabate));
		// Once the server has answered, each row shows its own address, unlike the shared default
		// in the next test.
		assertMail(info, R.id.tvBugMail, "bledy@kodeksy.example", R.string.bug_title);
		assertMail(info, R.id.tvContact, "kontakt@kodeksy.example", R.string.contact_title);

		info.findViewById(R.id.tvStatute).performClick();
		// Online, the statute loads into the screen's web view rather than a dialog.
		WebView web = (WebView) info.findViewById(R.id.webView);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://www.publisher.example/regulamin", shadowOf(web).getLastLoadedUrl());

		// free version: the code row goes back to the choose-version dialog to enter a code
		info.findViewById(R.id.tvCodeRabate).performClick();
		assertTrue(info.isFinishing());
		// The choose-version dialog can reappear only after main has received the result.
		returnResult(main, info);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnBuyApp).isShown());
	}

	@Test
	public void beforeServerAnswersDefaultMailsAndOfflineStatuteText() throws Exception {
		// No settle here, so the server has not been asked yet and the defaults are still in
		// place.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		InfoActivity info = openInfo(main);
		assertMail(info, R.id.tvBugMail, "contact@publisher.example", R.string.bug_title);
		// Only the address is checked here; the click was already checked through the bug-mail
		// row.
		assertEquals("contact@publisher.example", text(info, R.id.tvContact));

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the statute opens as an offline text dialog.
		shadowOf(network).setActiveNetworkInfo(null);
		info.findViewById(R.id.tvStatute).performClick();
		Dialog statute = ShadowDialog.getLatestDialog();
		assertTrue(statute.isShowing());
		assertEquals(info.getString(R.string.statute_text),
				((TextView) statute.findViewById(R.id.tvText)).getText().toString());
		assertEquals(View.GONE, info.findViewById(R.id.webView).getVisibility());
	}

	@Test
	public void fullVersionShowsBoughtOrCodeStatus() throws Exception {
		// Enabled before the main screen starts, so the purchase in the choose-version dialog
		// succeeds.
		IabHelper.setSelling(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnBuyApp).performClick();
		AppHost.settle();
		InfoActivity info = openInfo(main);
		assertEquals("Korzystasz z pełnej wersji", text(info, R.id.tvCodeRabate));
		assertEquals("Korzystasz z pełnej wersji", text(info, R.id.tvCodeRabateDate));
		info.findViewById(R.id.tvCodeRabate).performClick();
		info.findViewById(R.id.tvCodeRabateDate).performClick();
		assertFalse("full version: the code rows stay", info.isFinishing());

		// a rebate code as the licence server grants it (the stub server refuses every code): its end date and code
		PreferencesUtils.setDateValidCodeRebate(main, 2000040000);
		PreferencesUtils.setCodeRebate(main, "WIP-2033");
		// Reopened so the screen reads the new preferences: the end date shows as a formatted day,
		// and the code shows in the status row.
		info = openInfo(main);
		assertEquals("2033-05-18", text(info, R.id.tvCodeRabateDate));
		assertEquals("WIP-2033", text(info, R.id.tvCodeRabate));
	}

	private static InfoActivity openInfo(MainActivity main) {
		main.findViewById(R.id.imgInfo).performClick();
		// InfoActivity is started for a result, so its intent is taken from the for-result record.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
	}

	/** Gives the finished info screen's result back to the main screen, as the system does. */
	private static void returnResult(MainActivity main, InfoActivity info) {
		shadowOf(main).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
	}

	/**
	 * Checks the row's text, then checks that tapping the row starts a chooser. The chooser must
	 * wrap an ACTION_SENDTO mailto intent addressed to that text and carrying the given subject.
	 */
	private static void assertMail(Activity info, int id, String address, int subject) {
		assertEquals(address, text(info, id));
		info.findViewById(id).performClick();
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getScheme());
		assertEquals(address, mail.getData().getSchemeSpecificPart());
		assertEquals(info.getString(subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
