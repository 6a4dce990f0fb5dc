/*
 * Tests ReadDocumentActivity opened the way a user opens it: setUp starts MainActivity with the
 * documents stored by AppHost.startWithDocuments(), open clicks the title's row under All
 * documents, and start builds the reader from the intent that the click left on the shadow. The
 * helpers below find views by their visible text, scroll the expandable list, and click group
 * rows, spans and buttons. They call AppHost.settle() before reading the screen. The small screen
 * set by @Config lays out only a few rows, so tests scroll with setSelection before looking an
 * article up. Bookmarks are checked both on screen and in the DatabaseHelper of WiPApp.
 */
package pl.melraro.wip.kodeksy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.melraro.wip.kodeksy.adapters.DocumentExpandableListAdapter;
import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.Attachment;
import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.db.DatabaseHelper;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.manager.DocumentManager;
import pl.melraro.wip.kodeksy.utils.AppSettings;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;
import pl.melraro.wip.kodeksy.utils.TextFormat;
import pl.melraro.wip.kodeksy.views.AttachmentChildRowView;
import pl.melraro.wip.kodeksy.views.DocumentOneColumnChildRowView;
import pl.melraro.wip.kodeksy.views.DocumentOneColumnGroupRowView;
import pl.melraro.wip.kodeksy.views.DocumentRowView;

/** Reading an act, opened from the main screen's All documents list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public class ReadDocumentTest {

	/**
	 * Titles as they appear in the rows of All documents and in the reader's header.
	 */
	private static final String ACT = "o bibliotekach gminnych";
	private static final String REGULATION = "w sprawie wzoru karty czytelnika";

	/**
	 * Replaced by a newly built MainActivity in anUpdatedActShowsItsPartsOnceAndKeepsItsBookmarks,
	 * so open and the bookmarks dialog use the latest one.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = AppHost.startWithDocuments();
	}

	@After
	public void tearDown() {
		AppHost.release();
	}

	@Test
	public void readsTheActInTreeAndColumnViewsAndSizesItsFont() {
		ReadDocumentActivity reader = open(ACT);
		// The list's first child is the act's header; texts joins its visible texts with '|', so
		// each expected line is checked with contains.
		String header = texts(list(reader).getChildAt(0));
		for (String shown : new String[] { "Dz.U.2014.1446", "Data wejścia w życie: 1 stycznia 2015 r.", "Ustawa",
				"z dnia 14 marca 2014 r.", ACT, "W trosce o powszechny dostęp do wiedzy i kultury" })
			assertTrue(header, header.contains(shown));
		// the tree: chapters shown folded, a chapter's click unfolds its articles
		assertTrue(texts(list(reader)).contains("Rozdział 2:"));
		// Chapters start folded, so no article row is laid out until a group is clicked.
		assertNull(row(reader, "Art. 1."));
		clickGroup(reader, "Rozdział 1:");
		assertTrue(text(row(reader, "Art. 2.")).startsWith("Ilekroć w ustawie jest mowa o:\n1) bibliotece"));
		// Art. 4. belongs to the second chapter, so unfolding the first one still leaves it out.
		assertNull(row(reader, "Art. 4."));

		// Position 0 of the view menu is the one-column view; setSelection(6) scrolls far enough
		// for Art. 4. to be laid out.
		chooseView(reader, 0); // one column: every article in its chapter
		list(reader).setSelection(6);
		assertNotNull(row(reader, "Art. 4."));
		// Position 1 brings the tree back, with chapters folded again, so Art. 1. is not shown at
		// the top.
		chooseView(reader, 1);
		list(reader).setSelection(0);
		assertNull(row(reader, "Art. 1."));

		clickGroup(reader, "Rozdział 1:");
		// btnOpen shows the buttons that the enlarge and reduce clicks press.
		reader.findViewById(R.id.btnOpen).performClick();
		for (int i = 0; i < 20; i++)
			reader.findViewById(R.id.btnEnlarge).performClick();
		// The sizes asserted are the ones reached after 20 enlargements and then after 30
		// reductions; assertFont checks both the stored preference and the rendered size.
		assertFont(reader, 21.5f);
		for (int i = 0; i < 30; i++)
			reader.findViewById(R.id.btnReduce).performClick();
		assertFont(reader, 10.5f);
	}

	@Test
	public void bookmarksAnArticleAndOpensTheActAtIt() throws Exception {
		ReadDocumentActivity reader = open(ACT);
		clickGroup(reader, "Rozdział 2:");
		// Bookmarks Art. 4. with a title and a description, then accepts.
		editBookmark(reader, "Art. 4.", "Gmina", "do przeczytania", R.id.btnAccept);
		// Both fields are shown on the row itself after accepting.
		assertEquals("Gmina|do przeczytania", texts(row(reader, "Art. 4.").findViewById(R.id.tvBookmarkTitle)) + "|"
				+ texts(row(reader, "Art. 4.").findViewById(R.id.tvBookmarkDesc)));
		assertStored("Gmina", "do przeczytania");

		// the reader's bookmark list jumps to it
		list(reader).setSelection(7);
		assertFalse("Art. 4.".equals(top(reader)));
		reader.findViewById(R.id.imgBookmarks).performClick();
		ListView bookmarks = reader.findViewById(R.id.lvBookmarks);
		AppHost.settle();
		assertEquals("Gmina", texts(bookmarks.getChildAt(0)));
		bookmarks.performItemClick(bookmarks.getChildAt(0), 0, 0);
		assertEquals("Art. 4.", top(reader));

		// the main screen's bookmarks dialog opens the act at it, with the bookmark kept
		main.findViewById(R.id.imgBookmarks).performClick();
		AppHost.settle();
		ExpandableListView dialogList = ShadowDialog.getLatestDialog().findViewById(R.id.elvBookmarks);
		assertEquals("(1) " + ACT, texts(dialogList.getChildAt(0)));
		// Clicking the group expands it, so child 1 of the list is the bookmark row; clicking that
		// row starts a reader.
		dialogList.performItemClick(dialogList.getChildAt(0), 0, 0);
		AppHost.settle();
		assertEquals("Gmina", texts(dialogList.getChildAt(1)));
		dialogList.performItemClick(dialogList.getChildAt(1), 1, 0);
		reader = start(main);
		assertEquals("Art. 4.", top(reader));
		assertEquals("do przeczytania", texts(row(reader, "Art. 4.").findViewById(R.id.tvBookmarkDesc)));

		// edited in place, then erased
		editBookmark(reader, "Art. 4.", "", "przeczytane", R.id.btnAccept);
		assertStored("Art. 4.", "przeczytane");
		assertEquals("|przeczytane", texts(row(reader, "Art. 4.").findViewById(R.id.tvBookmarkTitle)) + "|"
				+ texts(row(reader, "Art. 4.").findViewById(R.id.tvBookmarkDesc)));
		// A null title leaves the field as it is; the description is emptied and the bookmark is
		// kept.
		editBookmark(reader, "Art. 4.", null, "", R.id.btnAccept);
		assertStored("Art. 4.", "");
		assertEquals("", texts(row(reader, "Art. 4.").findViewById(R.id.tvBookmarkDesc)));
		// Erase removes the bookmark, so the database holds none, and the list then shows its
		// empty message.
		editBookmark(reader, "Art. 4.", null, null, R.id.btnErase);
		assertStored();
		assertEquals("", texts(row(reader, "Art. 4.").findViewById(R.id.tvBookmarkDesc)));
		reader.findViewById(R.id.imgBookmarks).performClick();
		AppHost.settle();
		assertEquals("Brak zakładek w dokumencie", texts(((ListView) reader.findViewById(R.id.lvBookmarks)).getChildAt(0)));
	}

	@Test
	public void anUpdatedActShowsItsPartsOnceAndKeepsItsBookmarks() throws Exception {
		ReadDocumentActivity reader = open(ACT);
		clickGroup(reader, "Rozdział 2:");
		editBookmark(reader, "Art. 4.", "Gmina", "", R.id.btnAccept);
		clickGroup(reader, "Rozdział 1:");
		editBookmark(reader, "Art. 1.", "Znika", "", R.id.btnAccept);
		// The same database the app uses, reached through WiPApp.
		DatabaseHelper db = ((WiPApp) main.getApplication()).getDatabaseHelper();
		for (Bookmark bookmark : db.getAllBookmark())
			if (bookmark.getName().equals("Znika")) { // an article that the new version no longer has
				// Moves the "Znika" bookmark to a key that the served version of the act does not
				// have.
				bookmark.getSection().setKey("Art. 0.");
				db.updateSection(bookmark.getSection());
			}
		for (Act act : db.getActs()) {
			// Every act is marked as version 0.9.0 before a new MainActivity runs the update
			// below.
			act.setVersion("0.9.0");
			db.getDao(Act.class).update(act);
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		main.findViewById(R.id.btnUpdate).performClick();
		AppHost.settle();

		int attachments = 0;
		for (Act act : db.getActs())
			attachments += db.getAllAttachmentForAct(act.getId()).size();
		// After the update, exactly one attachment is stored across all acts.
		assertEquals(1, attachments);
		reader = open(ACT);
		String header = texts(list(reader).getChildAt(0)), preamble = "W trosce o powszechny dostęp";
		// Equal first and last indexes mean the preamble occurs at most once in the header.
		assertEquals(header.indexOf(preamble), header.lastIndexOf(preamble));
		clickGroup(reader, "Rozdział 1:");
		list(reader).setSelection(2);
		clickSpan(row(reader, "Art. 1."), "1)");
		assertEquals("Przepisy ustawy stosuje się odpowiednio do bibliotek szkolnych prowadzonych przez gminę.",
				dialogText().trim());
		reader.findViewById(R.id.imgBookmarks).performClick();
		ListView bookmarks = reader.findViewById(R.id.lvBookmarks);
		AppHost.settle();
		// Only the bookmark on Art. 4. remains after the update.
		assertEquals(1, bookmarks.getCount());
		bookmarks.performItemClick(bookmarks.getChildAt(0), 0, 0);
		assertEquals("Art. 4.", top(reader));
		assertEquals("Gmina", texts(row(reader, "Art. 4.").findViewById(R.id.tvBookmarkTitle)));

		main.findViewById(R.id.imgBookmarks).performClick();
		AppHost.settle();
		ExpandableListView dialogList = ShadowDialog.getLatestDialog().findViewById(R.id.elvBookmarks);
		dialogList.performItemClick(dialogList.getChildAt(0), 0, 0);
		AppHost.settle();
		dialogList.performItemClick(dialogList.getChildAt(1), 1, 0);
		// The main screen's dialog still opens the act at Art. 4.
		assertEquals("Art. 4.", top(start(main)));
	}

	@Test
	public void followsLinksAndShowsFootnotesAndComments() {
		ReadDocumentActivity reader = open(ACT);
		clickGroup(reader, "Rozdział 1:");
		list(reader).setSelection(2);
		// The "1)" link opens a dialog with the footnote's text.
		clickSpan(row(reader, "Art. 1."), "1)");
		assertEquals("Przepisy ustawy stosuje się odpowiednio do bibliotek szkolnych prowadzonych przez gminę.",
				dialogText().trim());
		list(reader).setSelection(4);
		// The "Komentarz" link opens the comment; both of its passages are checked.
		clickSpan(row(reader, "Art. 3."), "Komentarz");
		assertTrue(dialogText(), dialogText().contains("Zasada bezpłatności nie obejmuje usług dodatkowych")
				&& dialogText().contains("Opłaty za przetrzymanie zbiorów"));

		// within the act: the list jumps to the article of the label
		list(reader).setSelection(3);
		clickSpan(row(reader, "Art. 2."), "art. 4");
		// A link inside the act scrolls the list so that the article it names is on top.
		assertEquals("Art. 4.", top(reader));

		// to the other act: it opens at the label, and its link back at a paragraph's label
		list(reader).setSelection(3);
		clickSpan(row(reader, "Art. 2."), "rozporządzenie " + REGULATION);
		// A link to the other act starts a new reader, built from the intent the first reader
		// started.
		ReadDocumentActivity regulation = start(reader);
		assertEquals("§ 1.", top(regulation));
		// The regulation links back to the act, which opens with Art. 9. laid out.
		clickSpan(row(regulation, "§ 1."), "art. 9 ust. 2");
		reader = start(regulation);
		assertNotNull(row(reader, "Art. 9."));
	}

	@Test
	public void rendersHeadingsSubscriptsAndRecycledRows() {
		DocumentOneColumnGroupRowView group = new DocumentOneColumnGroupRowView(main);
		// bindData puts a space after the colon of the group key and keeps the line break in the
		// title.
		group.bindData("Rozdział 5:Przepisy końcowe\ni przejściowe", 0, null, false);
		assertEquals("Rozdział 5: Przepisy końcowe\ni przejściowe", group.getTitle());
		Text subscript = new Text();
		// A Text of type 1 has its HTML entity unescaped when formatted.
		subscript.setType(1);
		subscript.setText("a &amp; b");
		assertEquals("a & b", new TextFormat(main, null).getTextFormatted(Arrays.asList(subscript), true, 0).toString());

		// a row rendering an article not shown yet, used again for an article rendered before
		ReadDocumentActivity reader = open(ACT);
		clickGroup(reader, "Rozdział 1:");
		// The adapter is taken from the DocumentManager singleton, the one that fills the reader's
		// list.
		DocumentExpandableListAdapter adapter = DocumentManager.getInstance().getDocumentAdapter();
		// A row first built for child 0 of group 3, which is not on screen, is then passed back as
		// the convertView for child 0 of group 0. After settling it must show group 0's text, not
		// group 3's.
		View row = adapter.getChildView(3, 0, false, null, list(reader));
		adapter.getChildView(0, 0, false, row, list(reader));
		AppHost.settle();
		assertTrue(text((DocumentOneColumnChildRowView) row).startsWith("Ustawa określa zasady tworzenia"));
	}

	@Test
	public void sharesTheSelectedText() {
		ReadDocumentActivity reader = open(ACT);
		reader.findViewById(R.id.btnOpen).performClick();
		// Share swaps the list for tvDoc, the whole act as selectable text.
		reader.findViewById(R.id.btnShare).performClick();
		AppHost.settle();
		TextView document = reader.findViewById(R.id.tvDoc);
		assertTrue(document.isShown());
		// scrolled to the first article once: a later layout leaves the reader's own scroll
		ScrollView selectionView = reader.findViewById(R.id.docSelection);
		// The view scrolls to the first article once; finishScroll lets that animation end, so
		// scrollY is above 0.
		finishScroll(selectionView);
		assertTrue(selectionView.getScrollY() > 0);
		// After a manual scroll to 0 and a new layout, the position stays at 0, so the first
		// scroll is not repeated.
		selectionView.scrollTo(0, 0);
		selectionView.requestLayout();
		AppHost.settle();
		finishScroll(selectionView);
		assertEquals(0, selectionView.getScrollY());
		// The callback is the custom selection one the app set on tvDoc; its menu holds
		// R.id.accepted.
		ActionMode.Callback callback = document.getCustomSelectionActionModeCallback();
		ActionMode mode = document.startActionMode(callback);
		callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.accepted));
		// With no selection, the app shows a toast and starts no activity.
		assertEquals("Nie zaznaczono tekstu", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reader).getNextStartedActivity());

		String selected = "Ustawa określa zasady tworzenia i działania bibliotek gminnych";
		int start = document.getText().toString().indexOf(selected);
		// A real selection is shared through a chooser wrapping an ACTION_SEND intent, with the
		// app's line appended after a blank line; the list then replaces tvDoc.
		Selection.setSelection((Spannable) document.getText(), start, start + selected.length());
		mode = document.startActionMode(callback);
		callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.accepted));
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(selected + "\n\nUdostępnione z aplikacji WiP Kodeksy", share.getStringExtra(Intent.EXTRA_TEXT));
		AppHost.settle();
		assertFalse(document.isShown());
		assertTrue(list(reader).isShown());

		// a selection made backwards
		reader.findViewById(R.id.btnOpen).performClick();
		reader.findViewById(R.id.btnShare).performClick();
		AppHost.settle();
		start = document.getText().toString().indexOf(selected);
		// A selection with its start after its end still shares the same text.
		Selection.setSelection((Spannable) document.getText(), start + selected.length(), start);
		mode = document.startActionMode(callback);
		callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.accepted));
		share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(selected + "\n\nUdostępnione z aplikacji WiP Kodeksy", share.getStringExtra(Intent.EXTRA_TEXT));
		AppHost.settle();

		// an article's selection, made backwards, shared from the share bar (of the older Androids)
		clickGroup(reader, "Rozdział 1:");
		// An article's own text shared from btnNext on the share bar is sent without the appended
		// line.
		TextView article = row(reader, "Art. 1.").findViewById(R.id.tvChildDesc);
		article.startActionMode(article.getCustomSelectionActionModeCallback());
		start = article.getText().toString().indexOf(selected);
		Selection.setSelection((Spannable) article.getText(), start + selected.length(), start);
		reader.findViewById(R.id.shareBar).findViewById(R.id.btnNext).performClick();
		share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(selected, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void downloadsAndOpensTheAttachment() throws Exception {
		File file = new File(AppSettings.FILE_PATH, "karta_czytelnika.txt");
		// Deleted first, so the row offers the download ("Pobierz") before it offers to open the
		// file ("Otwórz").
		file.delete();
		ReadDocumentActivity reader = open(REGULATION);
		AttachmentChildRowView attachment = attachment(reader);
		assertEquals("Wzór karty czytelnika|Pobierz", texts(attachment));

		attachment.findViewById(R.id.btnDownload).performClick();
		AppHost.settle();
		// The downloaded bytes must equal the stub server's copy; the path is relative to the
		// test's working directory.
		assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/files/karta_czytelnika.txt").toPath()), "UTF-8"),
				new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// After the download, the file is opened with ACTION_VIEW and its file URI, and the row's
		// button changes.
		Intent view = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file), view.getData());
		assertEquals("Wzór karty czytelnika|Otwórz", texts(attachment));
		attachment.findViewById(R.id.btnDownload).performClick();
		// A second click opens the stored file again.
		assertEquals(Uri.fromFile(file), shadowOf(reader).getNextStartedActivity().getData());
	}

	@Test
	public void opensAStoredAttachmentByItsNameAndType() throws Exception {
		// Registers the txt mapping in Robolectric's MimeTypeMap, so the first two cases resolve a
		// type.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
		DatabaseHelper db = ((WiPApp) main.getApplication()).getDatabaseHelper();
		// the name stored, the file it is kept in, the type it opens with
		String[][] cases = { { "/tmp/karta_czytelnika.txt", "karta_czytelnika.txt", "text/plain" },
				{ "karta.czytelnika.txt", "karta.czytelnika.txt", "text/plain" }, { "karta", "karta", "*/*" } };
		for (String[] testCase : cases) {
			File file = new File(AppSettings.FILE_PATH, testCase[1]);
			file.getParentFile().mkdirs();
			// The file is written first, so the row offers to open it rather than download it.
			Files.write(file.toPath(), "karta".getBytes("UTF-8"));
			// Every stored attachment gets the case's name, so the row shown uses it.
			for (Act act : db.getActs())
				for (Attachment stored : db.getAllAttachmentForAct(act.getId())) {
					stored.setFileName(testCase[0]);
					db.getDao(Attachment.class).update(stored);
				}
			ReadDocumentActivity reader = open(REGULATION);
			AttachmentChildRowView attachment = attachment(reader);
			assertEquals(testCase[0], "Wzór karty czytelnika|Otwórz", texts(attachment));
			attachment.findViewById(R.id.btnDownload).performClick();
			Intent view = shadowOf(reader).getNextStartedActivity();
			assertEquals(testCase[0], Uri.fromFile(file), view.getData());
			assertEquals(testCase[0], testCase[2], view.getType());
		}
	}

	// ---- the user's actions and what the screen shows

	private ReadDocumentActivity open(String title) {
		// The DocumentRowView under All documents whose texts contain the title.
		find(main.findViewById(R.id.dlvAll), title, DocumentRowView.class).performClick();
		return start(main);
	}

	private static ReadDocumentActivity start(Activity from) {
		// Robolectric does not start activities by itself, so the reader is built from the intent
		// left on the shadow of the activity that started it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		ReadDocumentActivity reader = Robolectric.buildActivity(ReadDocumentActivity.class, intent).setup().get();
		AppHost.settle();
		AppHost.settle();
		return reader;
	}

	/** The act's attachment row in the attachments dialog, opened from the button under the act. */
	private static AttachmentChildRowView attachment(Activity reader) {
		ExpandableListView document = list(reader);
		// Scrolls to the last item, so the row with the attachments button is laid out.
		document.setSelection(document.getCount() - 1);
		AppHost.settle();
		find(document, "Pobierz załączniki", TextView.class).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The attachments dialog reuses the elvBookmarks list id.
		ExpandableListView attachments = dialog.findViewById(R.id.elvBookmarks);
		AppHost.settle();
		assertTrue(dialog.isShowing());
		assertEquals("Załącznik do rozporządzenia", texts(attachments.getChildAt(0)).trim());
		// Expanding group 0 makes child 1 of the list its attachment row.
		attachments.performItemClick(attachments.getChildAt(0), 0, 0);
		AppHost.settle();
		return (AttachmentChildRowView) attachments.getChildAt(1);
	}

	private static ExpandableListView list(Activity reader) {
		return reader.findViewById(R.id.elvDocument);
	}

	/** The article's row on screen with its text rendered, null when it is not shown. */
	private static DocumentOneColumnChildRowView row(Activity reader, String key) {
		// Settles first, so rows from a pending scroll or click are laid out before the search.
		AppHost.settle();
		ExpandableListView list = list(reader);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof DocumentOneColumnChildRowView) {
				DocumentOneColumnChildRowView row = (DocumentOneColumnChildRowView) list.getChildAt(i);
				// Rows that are laid out but not shown are skipped.
				if (row.getArtNo().equals(key) && row.isShown()) {
					return row;
				}
			}
		}
		return null;
	}

	private static String text(DocumentOneColumnChildRowView row) {
		return ((TextView) row.findViewById(R.id.tvChildDesc)).getText().toString();
	}

	/** The first article on screen. */
	private static String top(Activity reader) {
		AppHost.settle();
		// Every string contains "", so find returns the first DocumentOneColumnChildRowView in
		// depth-first order, which is the top row.
		DocumentOneColumnChildRowView first = find(list(reader), "", DocumentOneColumnChildRowView.class);
		return first != null ? first.getArtNo() : null;
	}

	private static void clickGroup(Activity reader, String title) {
		View group = find(list(reader), title, DocumentOneColumnGroupRowView.class);
		// Clicks at the group's list position, so the list expands or collapses it as a tap would.
		list(reader).performItemClick(group, list(reader).getPositionForView(group), 0);
		AppHost.settle();
	}

	/** Time passes and the scroll's animation ends, as drawing its frames ends it. */
	private static void finishScroll(ScrollView view) {
		// Advances the main looper's clock by one second; computeScroll then moves the view to
		// where the scroller ends, since no frames are drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.computeScroll();
	}

	private static void chooseView(Activity reader, int position) {
		reader.findViewById(R.id.btnOpen).performClick();
		reader.findViewById(R.id.btnChangeView).performClick();
		ListView menu = reader.findViewById(R.id.lstMenu);
		AppHost.settle();
		// The item is clicked at its own position; the menu is settled first so its rows exist.
		menu.performItemClick(menu.getChildAt(position), position, 0);
		AppHost.settle();
	}

	private static void assertFont(Activity reader, float size) {
		// Exact match for the stored size; the article's text size is compared in pixels,
		// converted from sp with the display metrics.
		assertEquals(size, PreferencesUtils.getFontSize(reader), 0f);
		TextView article = row(reader, "Art. 1.").findViewById(R.id.tvChildDesc);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, reader.getResources().getDisplayMetrics()),
				article.getTextSize(), 0.01f);
	}

	/** The row's bookmark button, the fields (null: left as they are), then accept or erase. */
	private static void editBookmark(Activity reader, String key, String title, String desc, int button) {
		DocumentOneColumnChildRowView row = row(reader, key);
		// The bookmark button shows the row's title and description fields.
		row.findViewById(R.id.ivBookmark).performClick();
		if (title != null)
			((EditText) row.findViewById(R.id.etTitleBookmark)).setText(title);
		if (desc != null)
			((EditText) row.findViewById(R.id.etDescBookmark)).setText(desc);
		row.findViewById(button).performClick();
		AppHost.settle();
	}

	private static void assertStored(String... nameAndDesc) {
		List<Bookmark> stored = ((WiPApp) RuntimeEnvironment.getApplication()).getDatabaseHelper()
				.getAllBookmark();
		// Takes name and description pairs, so the length halved is the expected count; only the
		// first stored bookmark is compared.
		assertEquals(nameAndDesc.length / 2, stored.size());
		if (nameAndDesc.length > 0)
			assertEquals(nameAndDesc[0] + "|" + nameAndDesc[1], stored.get(0).getName() + "|" + stored.get(0).getDesc());
	}

	/** Clicks the link the app set on the words, as its CustomLinkMovementMethod does, once the row has rendered it. */
	private static void clickSpan(DocumentOneColumnChildRowView row, String words) {
		TextView view = row.findViewById(R.id.tvChildDesc);
		AppHost.settle();
		Spanned text = (Spanned) view.getText();
		ClickableSpan link = null;
		// Matches span text with its ends trimmed; the last matching span wins, and with none,
		// link stays null and onClick fails.
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class))
			if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim().equals(words))
				link = span;
		link.onClick(view);
		AppHost.settle();
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.tvText)).getText().toString();
	}

	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		texts(view, out);
		// substring(1) drops the '|' put before the first text; with no text the result is "".
		return out.length() > 0 ? out.substring(1) : "";
	}

	private static void texts(View view, StringBuilder out) {
		// Views not shown are skipped together with their children; empty TextViews add nothing.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append('|').append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	private static <T extends View> T find(View view, String text, Class<T> type) {
		// Depth-first and parent first, so a matching group is returned before any matching child
		// inside it.
		if (type.isInstance(view) && texts(view).contains(text))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), text, type);
				if (found != null)
					return found;
			}
		return null;
	}
}
