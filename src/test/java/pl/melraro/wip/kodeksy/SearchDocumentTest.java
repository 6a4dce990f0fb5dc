/*
 * Drives the search screen through its UI under Robolectric. Each test types into a search field,
 * lets AppHost.settle run the pending work, and then reads the result titles and the visible texts
 * back off the view tree. A search starts either from the main screen's header, which starts
 * SearchDocumentActivity over all acts, or from one act's reader, which starts it for a result.
 * Clicking a result finishes the search with RESULT_OK, and the test hands that result back to the
 * reader itself. The last test binds one result row twice and checks that only the later binding's
 * snippet stays.
 */
package pl.melraro.wip.kodeksy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.ActDescriptor;
import pl.melraro.wip.kodeksy.db.Attachment;
import pl.melraro.wip.kodeksy.db.Paragraph;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.views.SearchedMoreButton;
import pl.melraro.wip.kodeksy.views.SearchedResultInDocumentRowView;

/** Searching for acts and inside an act; then SearchDocumentActivity's choice of search type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SearchDocumentTest {

	/**
	 * These are the titles the result rows show for the stub data's first two acts, and the tests
	 * compare the listed titles against them.
	 */
	private static final String ACT1 = "o bibliotekach gminnych";
	private static final String ACT2 = "w sprawie wzoru karty czytelnika";

	private MainActivity mMain;

	@Before
	public void setUp() throws Exception {
		// Every test starts from a main screen that already holds the documents; tearDown pairs
		// this with AppHost.release.
		mMain = AppHost.startWithDocuments();
	}

	@After
	public void tearDown() {
		AppHost.release();
	}

	@Test
	public void searchesActsByTitleAndPublicationReference() {
		// "gminnych" matches only the first act's title. "Dz.U.2014" then matches both publication
		// references, so the titles are sorted and the assertion does not depend on result order.
		SearchDocumentActivity search = search(mMain, "gminnych");
		assertEquals(Arrays.asList(ACT1), titles(search));
		type(search, "Dz.U.2014");
		List<String> both = titles(search);
		Collections.sort(both);
		assertEquals(Arrays.asList(ACT1, ACT2), both);
	}

	@Test
	public void moreResultsButtonShowsAllActs() {
		// The six extra acts get references Dz.U.2014.901 to Dz.U.2014.906, so "2014" matches them
		// and both stub acts: 8 matches in all. Every collection is set to an empty list before
		// addAct.
		for (int i = 1; i <= 6; i++) {
			Act act = new Act();
			act.setServerId(900 + i);
			ActDescriptor descriptor = new ActDescriptor();
			descriptor.setTitle("akt " + i);
			descriptor.setPublicator("Dz.U.2014.90" + i);
			act.setActDescriptor(descriptor);
			act.setPreamble(new ArrayList<Text>());
			act.setAttachments(new ArrayList<Attachment>());
			act.setNodes(new ArrayList<Paragraph>());
			act.setSections(new ArrayList<Section>());
			((WiPApp) mMain.getApplication()).getDatabaseHelper().addAct(act);
		}
		SearchDocumentActivity search = search(mMain, "2014");
		// The first page shows 7 of the 8 matches, followed by the "Więcej wyników dla:" button
		// with the query. After the click all 8 rows show and the button is gone. The tall screen
		// in @Config gives every row room to be laid out as a view.
		assertEquals(7, titles(search).size());
		assertTrue(screen(search), screen(search).contains("|Więcej wyników dla:|2014|"));
		button(search, "Więcej wyników dla:").performClick();
		AppHost.settle();
		assertEquals(8, titles(search).size());
		assertFalse(screen(search).contains("Więcej wyników"));
	}

	@Test
	public void searchesInsideActAndJumpsToChosenArticle() {
		// Art. 9. is not on the reader's first screen, so seeing it there after the result comes
		// back shows that the reader jumped to it.
		ReadDocumentActivity reader = openAct1();
		assertFalse(screen(reader).contains("|Art. 9.|"));
		// Typing in the reader only records a started intent, so the test builds the search
		// activity from that intent itself.
		IntentForResult started = startSearch(reader, "bezpłatnie");
		SearchDocumentActivity search = Robolectric.buildActivity(SearchDocumentActivity.class, started.intent).setup().get();
		AppHost.settle();
		// "bezpłatnie" is found in Art. 3.'s text, and the row shows the matching text after
		// "...". "art. 9" is then matched against article keys.
		assertEquals(Arrays.asList("Art. 3."), titles(search));
		assertTrue(screen(search).contains("...Biblioteki gminne udostępniają swoje zbiory bezpłatnie."));
		type(search, "art. 9");
		assertEquals(Arrays.asList("Art. 9."), titles(search));

		ListView results = (ListView) search.findViewById(R.id.lvResult);
		// The shadow's receiveResult delivers the search's result intent to the reader, as a
		// return from the search screen would.
		results.performItemClick(results.getChildAt(0), 0, 0);
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		shadowOf(reader).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		AppHost.settle();
		assertTrue(screen(reader), screen(reader).contains("|Art. 9.|"));
	}

	@Test
	public void searchInsideActButtons() {
		// "art." matches all 11 articles, but the first page shows 7. The screen then ends with
		// two buttons: one for all key results and one for a search in the texts.
		SearchDocumentActivity search = searchInAct1("art.");
		assertEquals(Arrays.asList("Art. 1.", "Art. 2.", "Art. 3.", "Art. 4.", "Art. 5.", "Art. 6.", "Art. 7."),
				titles(search));
		assertTrue(screen(search), screen(search).endsWith("|Wszystkie wyniki dla:|art.|Szukaj w treści:|art.|"));
		button(search, "Wszystkie wyniki dla:").performClick();
		AppHost.settle();
		// After "Wszystkie wyniki dla:" is clicked, all 11 rows show and that button is gone.
		assertEquals(11, titles(search).size());
		assertFalse(screen(search).contains("Wszystkie wyniki"));

		// "5" matches only the key of Art. 5., so only the text-search button follows. That search
		// lists Art. 5. and then Art. 11., and the button goes.
		type(search, "5");
		assertEquals(Arrays.asList("Art. 5."), titles(search));
		assertTrue(screen(search), screen(search).endsWith("|Szukaj w treści:|5|"));
		button(search, "Szukaj w treści:").performClick();
		AppHost.settle();
		assertEquals(Arrays.asList("Art. 5.", "Art. 11."), titles(search));
		assertFalse(screen(search).contains("Szukaj w treści"));
	}

	@Test
	public void searchTypeForActs() {
		// "1446" and the forms with "/", "." or "-" between year and position all find the first
		// act by its publication reference. "art. 5" finds no act and shows "Brak wyników".
		SearchDocumentActivity search = search(mMain, "1446");
		assertEquals(Arrays.asList(ACT1), titles(search));
		for (String reference : new String[] { "2014/1446", "2014.1446", "2014-1446" }) {
			type(search, reference);
			assertEquals(reference, Arrays.asList(ACT1), titles(search));
		}
		type(search, "art. 5");
		assertTrue(titles(search).isEmpty());
		assertTrue(screen(search).contains("|Brak wyników|"));
	}

	@Test
	public void searchTypeInsideAct() {
		// Inside an act, "Art. 5" is a key search and offers the text-search button. "2015 r."
		// goes straight to the texts and finds Art. 11. with no button, and publication references
		// find nothing.
		SearchDocumentActivity search = searchInAct1("Art. 5");
		assertEquals(Arrays.asList("Art. 5."), titles(search));
		assertTrue(screen(search).contains("|Szukaj w treści:|Art. 5|"));
		type(search, "2015 r.");
		assertEquals(Arrays.asList("Art. 11."), titles(search));
		assertFalse(screen(search).contains("Szukaj w treści"));
		for (String reference : new String[] { "2014/1446", "2014.1446", "2014-1446" }) {
			type(search, reference);
			assertEquals(reference, new ArrayList<String>(), titles(search));
		}
		type(search, "1."); // digits and a dot: searched for in the texts as well
		assertEquals(Arrays.asList("Art. 3.", "Art. 4.", "Art. 6.", "Art. 7.", "Art. 9."), titles(search));
	}

	@Test
	public void aResultRowBoundAgainShowsItsLastSection() throws Exception {
		// The latch blocks the older section's getTexts, so the work for the first binding cannot
		// finish before the second. The loop idles the main looper until the newer snippet shows
		// or 10 seconds pass. Only then is the older section released, so its result arrives last
		// and must not replace the newer text.
		final CountDownLatch release = new CountDownLatch(1);
		Section older = new Section() {
			@Override
			public Collection<Text> getTexts() {
				try {
					release.await(); // the older section's thread ends last
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return super.getTexts();
			}
		};
		Section newer = new Section();
		// Two sections, each with one text that contains "biblioteki", each in its own act of type
		// "ustawa", with keys "Art. 1." and "Art. 2.".
		String[] texts = { "Gmina prowadzi biblioteki", "Czytelnik korzysta z biblioteki" };
		Section[] sections = { older, newer };
		for (int i = 0; i < 2; i++) {
			Act act = new Act();
			act.setType("ustawa");
			Text text = new Text();
			text.setText(texts[i]);
			sections[i].setKey("Art. " + (i + 1) + ".");
			sections[i].setAct(act);
			sections[i].setTexts(Arrays.asList(text));
			sections[i].setParagraphs(new ArrayList<Paragraph>());
		}
		SearchedResultInDocumentRowView row = new SearchedResultInDocumentRowView(mMain);
		row.bindData(older, "biblioteki");
		row.bindData(newer, "biblioteki");
		TextView snippet = (TextView) row.findViewById(R.id.txtShortDesc);
		long deadline = System.currentTimeMillis() + 10000;
		while (snippet.getText().length() == 0 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		release.countDown();
		AppHost.settle();
		assertEquals("...Czytelnik korzysta z biblioteki", snippet.getText().toString());
	}

	/** Types into the main screen's header search and starts the search screen it asks for. */
	private static SearchDocumentActivity search(MainActivity main, String text) {
		((EditText) main.findViewById(R.id.etSearch)).setText(text);
		// Setting the header text is enough to start the search screen. The test asserts that the
		// search-type extra is 1 before it builds the activity from the intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra(NavigationUtils.EXTRA_SEARCH_TYPE, 0));
		SearchDocumentActivity search = Robolectric.buildActivity(SearchDocumentActivity.class, intent).setup().get();
		AppHost.settle();
		return search;
	}

	private SearchDocumentActivity searchInAct1(String text) {
		// Works like search, but the search starts from the first act's reader, through a start
		// for result.
		IntentForResult started = startSearch(openAct1(), text);
		SearchDocumentActivity search = Robolectric.buildActivity(SearchDocumentActivity.class, started.intent).setup().get();
		AppHost.settle();
		return search;
	}

	private static IntentForResult startSearch(ReadDocumentActivity reader, String text) {
		((EditText) reader.findViewById(R.id.etSearch)).setText(text);
		return shadowOf(reader).getNextStartedActivityForResult();
	}

	private ReadDocumentActivity openAct1() {
		// Clicks every row of the main screen's document list whose texts begin with ACT1, then
		// builds the reader from the intent that the click started.
		ViewGroup rows = (ViewGroup) mMain.findViewById(R.id.dlvAll).findViewById(R.id.llOfDocuments);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (screen(rows.getChildAt(i)).startsWith("|" + ACT1 + "|")) {
				rows.getChildAt(i).performClick();
			}
		}
		Intent intent = shadowOf(mMain).getNextStartedActivity();
		ReadDocumentActivity reader = Robolectric.buildActivity(ReadDocumentActivity.class, intent).setup().get();
		AppHost.settle();
		return reader;
	}

	private static void type(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.etSearch)).setText(text);
		// Settling after the text change lets the results on screen reflect the new query before
		// the caller reads them.
		AppHost.settle();
	}

	/** The titles of the result rows on screen. */
	private static List<String> titles(Activity activity) {
		List<String> titles = new ArrayList<String>();
		// Only shown TextViews with id txtTitle and non-empty text are counted, in view-tree
		// order.
		collect(activity.getWindow().getDecorView(), R.id.txtTitle, titles);
		return titles;
	}

	/** The texts on screen, each closed by "|". */
	private static String screen(Activity activity) {
		return screen(activity.getWindow().getDecorView());
	}

	private static String screen(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, 0, texts);
		// For texts "Art. 3." and "...x" the result is "|Art. 3.|...x|". The leading "|" lets a
		// test match a whole text as "|text|".
		StringBuilder screen = new StringBuilder("|");
		for (String text : texts) {
			screen.append(text).append('|');
		}
		return screen.toString();
	}

	private static void collect(View view, int id, List<String> texts) {
		// A hidden view hides its whole subtree, so nothing beneath it is collected. An id of 0
		// takes every TextView, and empty texts are always skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && (id == 0 || view.getId() == id) && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, texts);
			}
		}
	}

	private static View button(Activity activity, String title) {
		List<View> found = new ArrayList<View>();
		find(activity.getWindow().getDecorView(), title, found);
		// Exactly one shown SearchedMoreButton must begin with the title; otherwise the assertion
		// fails and names the title.
		assertEquals(title, 1, found.size());
		return found.get(0);
	}

	private static void find(View view, String title, List<View> found) {
		// A matching button's first text must be the title. The search does not go further inside
		// a match.
		if (view instanceof SearchedMoreButton && view.isShown() && screen(view).startsWith("|" + title + "|")) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), title, found);
			}
		}
	}
}
