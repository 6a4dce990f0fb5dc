/*
 * Drives MainActivity under Robolectric through the first-run version choice, rebate codes,
 * updates from the stub server, the Recently viewed list and the handling of server replies. Each
 * test gets its Application from AppHost.prepare() in setUp, and AppHost.release() in tearDown.
 * After each user action, the test calls AppHost.settle() before it reads the screen. Preferences
 * written by one MainActivity stay for the rest of the test, so a second activity built later in
 * the same test starts from them. The helpers at the end read titles and texts off the rows on
 * screen.
 */
package pl.melraro.wip.kodeksy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.melraro.wip.kodeksy.dialogs.ChooseAppVersionDialog;
import pl.melraro.wip.kodeksy.rest.ClientRestResponseListener;
import pl.melraro.wip.kodeksy.rest.ClientServerConnectionManager;
import pl.melraro.wip.kodeksy.rest.RequestType;
import pl.melraro.wip.kodeksy.util.IabHelper;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;
import wip.kodeksy.proto.application.Application.BaseMessage;
import wip.kodeksy.proto.application.Application.Coupon;

/** The main screen's jobs and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Titles of the two served documents as their rows show them.
	 */
	private static final String ACT = "o bibliotekach gminnych";
	private static final String REGULATION = "w sprawie wzoru karty czytelnika";
	/**
	 * The update list's expected text, compared child by child and in this order.
	 */
	private static final List<String> SERVED = Arrays.asList("Ustawa o bibliotekach gminnych",
			"Rozporządzenie w sprawie wzoru karty czytelnika");

	/**
	 * Kept so tests can read string resources and the preferences that PreferencesUtils keeps.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = AppHost.prepare();
	}

	@After
	public void tearDown() {
		// Runs after every test, whether it passed or failed.
		AppHost.release();
	}

	@Test
	public void firstRunOffersVersionsRefusesCodesAndStaysFree() {
		// setup() takes the activity through create, start and resume, so the first-run dialog is
		// already posted when settle runs.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ChooseAppVersionDialog && dialog.isShowing());
		EditText code = dialog.findViewById(R.id.etCode);

		// Picks the rebate option and accepts with the code field still empty; the required-code
		// error is set at once, without settling.
		dialog.findViewById(R.id.llBtnRabat).performClick();
		dialog.findViewById(R.id.btnAccept).performClick();
		assertEquals(app.getString(R.string.rabate_code_required), code.getError().toString());

		code.setText("KOD-123");
		dialog.findViewById(R.id.btnAccept).performClick();
		// The error is cleared right after the click, and the invalid verdict is only set after
		// settle, so the code's check finishes after the click returns.
		assertNull(code.getError());
		AppHost.settle();
		assertEquals(app.getString(R.string.rabate_code_invalid), code.getError().toString());

		// Selling is not turned on here, as it is with IabHelper.setSelling(true) in the next
		// test, so buying leaves the free version and shows the buy info.
		dialog.findViewById(R.id.btnBuyApp).performClick();
		AppHost.settle();
		assertTrue(PreferencesUtils.isFreeAppVersion(app));
		assertEquals(View.VISIBLE, main.findViewById(R.id.buyInfoView).getVisibility());

		// Choosing free closes the dialog and shows the update item, listing SERVED.
		dialog.findViewById(R.id.btnFreeApp).performClick();
		AppHost.settle();
		assertFalse(dialog.isShowing());
		assertTrue(PreferencesUtils.isFreeAppVersion(app));
		assertEquals(View.VISIBLE, main.findViewById(R.id.uivUpdate).getVisibility());
		assertEquals(SERVED, texts(main.findViewById(R.id.llDocToUpDate)));

		// the first run is over: the next start asks no more and checks for updates
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		// No new dialog is shown on the second start, so the latest dialog is still the one
		// dismissed above.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(SERVED, texts(again.findViewById(R.id.llDocToUpDate)));
	}

	@Test
	public void updateDownloadsServedDocumentsIntoAllDocuments() throws Exception {
		// Turns selling on before the activity starts, so btnBuyApp below gives the full version.
		IabHelper.setSelling(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnBuyApp).performClick();
		AppHost.settle();
		main.findViewById(R.id.btnUpdate).performClick();
		AppHost.settle();
		// Sorted before comparing, because only which documents arrived is asserted, not their
		// order.
		List<String> all = titles(main, R.id.dlvAll);
		Collections.sort(all);
		assertEquals(Arrays.asList(ACT, REGULATION), all);
		assertEquals(View.GONE, main.findViewById(R.id.uivUpdate).getVisibility());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// tvUpdateTime shows update_time_info filled with today's date as yyyy-MM-dd.
		assertEquals(app.getString(R.string.update_time_info, today), text(main, R.id.tvUpdateTime));

		// bought on the first run: the next start asks no more, and its check finds nothing newer
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With nothing newer found, the update item is hidden and the Recently viewed list is
		// shown.
		assertEquals(View.GONE, again.findViewById(R.id.uivUpdate).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.dlvRecently).getVisibility());
	}

	@Test
	public void recentlyViewedHoldsLastOpened() throws Exception {
		// Documents are stored before the activity is built, so All documents lists them on the
		// first start.
		AppHost.startWithDocuments();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		AppHost.settle();
		assertEquals(Arrays.asList(), titles(main.get(), R.id.dlvRecently));
		List<String> all = titles(main.get(), R.id.dlvAll);
		// open returns the Recently viewed titles after coming back from the reader; after one
		// opening, only that title is listed.
		assertEquals(all.subList(0, 1), open(main, all.get(0)));
		// After the second opening both titles are listed; compared as sets because their order is
		// not asserted.
		assertEquals(new TreeSet<String>(all), new TreeSet<String>(open(main, all.get(1))));
		// Opening the first document again still gives two entries, so an id is not listed twice.
		assertEquals(2, open(main, all.get(0)).size());

		MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		// A new activity rebuilds the list from the stored ids.
		assertEquals(new TreeSet<String>(all), new TreeSet<String>(titles(restarted, R.id.dlvRecently)));
	}

	@Test
	public void expiredRebateCodeFallsBackToFreeWithNotice() throws Exception {
		AppHost.startWithDocuments();
		// Code valid until one day (86400 s) before now, in epoch seconds cast to int, with the
		// full version and first run over, so the start skips the dialog and must find the code
		// expired by itself.
		PreferencesUtils.setCodeRebate(app, "KOD-2014");
		PreferencesUtils.setDateValidCodeRebate(app, (int) (System.currentTimeMillis() / 1000) - 86400);
		PreferencesUtils.setAppVersion(app, false);
		PreferencesUtils.setFirstRun(app, false);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		// The expired code turns the app free and shows the buy info with the lost-full-version
		// texts.
		assertTrue(PreferencesUtils.isFreeAppVersion(app));
		assertEquals(View.VISIBLE, main.findViewById(R.id.buyInfoView).getVisibility());
		assertEquals(app.getString(R.string.lost_full_version_info), text(main, R.id.btnText));
		assertEquals(app.getString(R.string.lost_full_version_adnotation), text(main, R.id.tvAdnotation));
	}

	@Test
	public void recentlyViewedIdsAreNewestFirstUniqueAndThree() {
		for (int id = 1; id <= 3; id++) {
			// Ids 1, 2 and 3 are added in turn; they come back newest first.
			PreferencesUtils.addIdToLastViewDoc(app, id);
		}
		assertEquals(Arrays.asList("3", "2", "1"), Arrays.asList(PreferencesUtils.getIDLastViewDoc(app)));
		// Trace: [3,2,1], then 2 again, then 4: the list keeps three ids with 4 first, 2 and 3
		// still present, so 1 drops out and re-adding 2 does not duplicate it. The order of 2 and
		// 3 is not checked.
		PreferencesUtils.addIdToLastViewDoc(app, 2);
		PreferencesUtils.addIdToLastViewDoc(app, 4);
		List<String> ids = Arrays.asList(PreferencesUtils.getIDLastViewDoc(app));
		assertEquals(3, ids.size());
		assertEquals("4", ids.get(0));
		assertTrue(ids.containsAll(Arrays.asList("2", "3")));
	}

	@Test
	public void serverRepliesAndErrors() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		// Choosing free ends the first run, so later replies are not shown behind the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnFreeApp).performClick();
		AppHost.settle();

		// the stub server's own reply to a message of another protocol version
		ClientServerConnectionManager connection = new ClientServerConnectionManager(main);
		// main's own listener is registered, so the toasts read below are the ones MainActivity
		// shows.
		connection.addListenerForResponse(main.clientRestResponseListener);
		// A version-2 UPDATE_CHECK posted to the configured server URL; id 0 is passed through to
		// the listeners.
		byte[] otherVersion = BaseMessage.newBuilder().setType(BaseMessage.Type.UPDATE_CHECK).setVersion(2).build()
				.toByteArray();
		connection.execute(PreferencesUtils.getServerUrl(app), RequestType.POST, otherVersion, 0);
		AppHost.settle();
		assertEquals(app.getString(R.string.bad_version), ShadowToast.getTextOfLatestToast());

		// a PUT carries its message too; a listener may leave in its own callback
		connection.addListenerForResponse(new ClientRestResponseListener() {
			@Override
			public void onClientRestResponseListener(int result, String mess, byte[] content, int id) {
				// The removal happens while the manager delivers this reply; main's listener must
				// still get it, as the toast check below shows.
				connection.removeListenerForResponse(this);
			}
		});
		// Cleared so the assertion reads the PUT's toast and not the POST's toast left over.
		ShadowToast.reset();
		connection.execute(PreferencesUtils.getServerUrl(app), RequestType.PUT, otherVersion, 0);
		AppHost.settle();
		assertEquals(app.getString(R.string.bad_version), ShadowToast.getTextOfLatestToast());

		// a reply with no body is answered too
		HttpServer noContent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Bound to loopback on port 0, so the system picks a free port; a length of -1 sends the
		// 204 status with no body.
		noContent.createContext("/", exchange -> {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		noContent.start();
		// The URL is built from the port actually bound.
		connection.execute("http://127.0.0.1:" + noContent.getAddress().getPort(), RequestType.POST, otherVersion, 0);
		AppHost.settle();
		noContent.stop(0);
		// A reply with no body ends in the connection_failed toast.
		assertEquals(app.getString(R.string.connection_failed), ShadowToast.getTextOfLatestToast());

		// reply skips HTTP and hands the bytes straight to main's listener as a 200 OK reply.
		reply(main, BaseMessage.newBuilder().setError(BaseMessage.Error.ERROR_GENERAL).build().toByteArray());
		assertEquals(app.getString(R.string.error_general_from_server), ShadowToast.getTextOfLatestToast());

		// An UPDATE_RESPONSE with no documents hides the update item and shows Recently viewed.
		reply(main, BaseMessage.newBuilder().setType(BaseMessage.Type.UPDATE_RESPONSE).build().toByteArray());
		assertEquals(View.GONE, main.findViewById(R.id.uivUpdate).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.dlvRecently).getVisibility());

		// One day (86400 s) ahead of now, in the epoch seconds that the coupon and the preferences
		// use.
		int until = (int) (System.currentTimeMillis() / 1000) + 86400;
		reply(main, BaseMessage.newBuilder().setType(BaseMessage.Type.COUPON_RESPONSE)
				.setCoupon(Coupon.newBuilder().setResponse(Coupon.Response.newBuilder()
						.setStatus(Coupon.Response.Status.ACCEPTED).setCode("KOD-2099").setValidUntil(until)))
				.build().toByteArray());
		// An accepted coupon stores its code and date, turns the full version on, hides the buy
		// info and shows the update item.
		assertEquals("KOD-2099", PreferencesUtils.getCodeRebate(app));
		assertEquals(until, PreferencesUtils.getDateValidCodeRebate(app));
		assertFalse(PreferencesUtils.isFreeAppVersion(app));
		assertEquals(View.GONE, main.findViewById(R.id.buyInfoView).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.uivUpdate).getVisibility());

		// A one-byte body: the update item is hidden and btnText shows the updating string with "
		// 1/2" after it.
		reply(main, new byte[] { (byte) 0xFF });
		assertEquals(View.GONE, main.findViewById(R.id.uivUpdate).getVisibility());
		assertEquals(app.getString(R.string.updating) + " 1/2", text(main, R.id.btnText));
	}

	/** A server reply handed to the app where it takes its replies in. */
	private static void reply(MainActivity main, byte[] content) {
		// Result 200, message "OK" and id 0, then settles so the listener's posted work has run.
		main.clientRestResponseListener.onClientRestResponseListener(200, "OK", content, 0);
		AppHost.settle();
	}

	/** Opens the act through its row under All documents and comes back: the Recently viewed titles. */
	private static List<String> open(ActivityController<MainActivity> main, String title) {
		// Clicks every row in All documents whose title matches; the click leaves a started intent
		// on main's shadow.
		ViewGroup rows = main.get().findViewById(R.id.dlvAll).findViewById(R.id.llOfDocuments);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (title.equals(text(rows.getChildAt(i), R.id.txtTitle))) {
				rows.getChildAt(i).performClick();
			}
		}
		// Robolectric does not launch the started activity, so the reader is built here from the
		// intent the click left.
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// main is stopped before the reader starts and restarted after the reader is destroyed,
		// the same order as going back, so main's restart and resume refresh Recently viewed.
		main.pause().stop();
		ActivityController<ReadDocumentActivity> reader = Robolectric.buildActivity(ReadDocumentActivity.class,
				intent).setup();
		AppHost.settle();
		reader.pause().stop().destroy();
		main.restart().resume();
		AppHost.settle();
		return titles(main.get(), R.id.dlvRecently);
	}

	private static List<String> titles(MainActivity main, int listId) {
		// Titles in screen order, read from each row's txtTitle.
		ViewGroup rows = main.findViewById(listId).findViewById(R.id.llOfDocuments);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			titles.add(text(rows.getChildAt(i), R.id.txtTitle));
		}
		return titles;
	}

	private static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	private static String text(Object parent, int id) {
		// Accepts a View or an Activity; any other parent fails the cast to Activity.
		View view = parent instanceof View ? ((View) parent).findViewById(id)
				: ((android.app.Activity) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
