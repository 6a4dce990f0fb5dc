/*
 * Robolectric tests that drive the blog screens as a user would. The first test buys the full
 * version from the free one, lists the posts served by the local server AppHost starts, then opens
 * one post and bookmarks it. The second searches posts. The third checks rendering after a pause,
 * then the bookmark's default name, editing and erasing. Each test starts from a fresh app via
 * AppHost.prepare and settles after every step that starts requests or background work.
 */
package pl.melraro.wip.kodeksy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.melraro.wip.kodeksy.util.IabHelper;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;

/** The blog of the full version, bought through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
	}

	@After
	public void tearDown() {
		// Without this, the next test's app would keep using this test's database helper.
		AppHost.release();
	}

	@Test
	public void boughtVersionListsReadsAndBookmarksBlogPosts() throws Exception {
		MainActivity main = AppHost.startWithDocuments();
		main.findViewById(R.id.tvBlog).performClick();
		Dialog choose = ShadowDialog.getLatestDialog();
		assertTrue("free version: the Blog tab offers the full version", choose.isShowing());
		assertEquals(View.GONE, main.findViewById(R.id.bvBlogs).getVisibility());

		// the purchase checks the blog again: since then post 1 changed and post 3 was deleted
		PreferencesUtils.setBlogTimeStamp(main, 1401000000);
		// Turned on only after the free-version checks above, so the earlier tab click stayed in
		// the free version.
		IabHelper.setSelling(true);
		choose.findViewById(R.id.btnBuyApp).performClick();
		AppHost.settle();
		assertTrue("both taken in: the check is done", PreferencesUtils.getBlogTimeStamp(main) > 1401000000);
		assertFalse(choose.isShowing());
		assertEquals(main.getString(R.string.buy_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, main.findViewById(R.id.buyInfoView).getVisibility());

		main.findViewById(R.id.tvBlog).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.bvBlogs).getVisibility());
		ListView list = (ListView) main.findViewById(R.id.bvBlogs).findViewById(R.id.lvDocuments);
		// The list fills from a background load, so rows are read only after settling.
		AppHost.settle();
		// Newest first, and only the two posts left after the check.
		assertEquals("[Jeden wzór karty czytelnika w całym kraju|Anna Kowalska|2014-06-10, "
				+ "Czy biblioteka może pobierać opłaty?|Piotr Nowak|2014-05-22]", rows(list).toString());

		BlogActivity blog = open(main, row(list, 0));
		assertEquals("Jeden wzór karty czytelnika w całym kraju", text(blog, R.id.tvTitle));
		assertEquals("Anna Kowalska", text(blog, R.id.tvLogin));
		assertEquals("radca prawny", text(blog, R.id.tvAuthorJob));
		assertTrue(text(blog, R.id.tvDesc).startsWith("Od 20 czerwca biblioteki gminne"));
		String whole = text(blog, R.id.tvText);
		assertTrue(whole, whole.contains("Rozporządzenie w sprawie wzoru karty czytelnika")
				&& whole.contains("Dotychczasowe karty") && whole.endsWith("także z ich filii."));

		// An empty bookmark form opens; accepting it saves the title and description and shows
		// them on the post.
		blog.findViewById(R.id.ivBookmark).performClick();
		((EditText) blog.findViewById(R.id.etTitleBookmark)).setText("Karta");
		((EditText) blog.findViewById(R.id.etDescBookmark)).setText("do klienta");
		blog.findViewById(R.id.btnAccept).performClick();
		assertEquals("Karta", text(blog, R.id.tvBookmarkTitle));
		assertEquals("do klienta", text(blog, R.id.tvBookmarkDesc));

		// Tapping the saved row (index 0) starts the post again, and the rebuilt screen must show
		// the bookmark.
		assertEquals("[Karta]", blogBookmarks(main, 0));
		BlogActivity again = build(main);
		assertEquals("Jeden wzór karty czytelnika w całym kraju", text(again, R.id.tvTitle));
		assertEquals("Karta", text(again, R.id.tvBookmarkTitle));
	}

	@Test
	public void searchFindsBlogPostsByAuthorOrTitle() throws Exception {
		MainActivity main = boughtWithBlog();
		((EditText) main.findViewById(R.id.etSearch)).setText("nowak");
		// Typing alone starts the search screen, with no button pressed; the lowercase query must
		// still match the author's capitalised name.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchBlogActivity.class.getName(), intent.getComponent().getClassName());
		SearchBlogActivity search = Robolectric.buildActivity(SearchBlogActivity.class, intent).setup().get();
		ListView found = (ListView) search.findViewById(R.id.lvResult);
		AppHost.settle();
		assertEquals("[Czy biblioteka może pobierać opłaty?|Piotr Nowak|2014-05-22]", rows(found).toString());

		((EditText) search.findViewById(R.id.etSearch)).setText("karty czytelnika");
		AppHost.settle();
		assertEquals("[Jeden wzór karty czytelnika w całym kraju|Anna Kowalska|2014-06-10]", rows(found).toString());

		((EditText) search.findViewById(R.id.etSearch)).setText("");
		assertTrue("an emptied search goes back", search.isFinishing());
	}

	@Test
	public void blogBookmarkEditedKeepsOneAndErased() throws Exception {
		MainActivity main = boughtWithBlog();
		ListView list = (ListView) main.findViewById(R.id.bvBlogs).findViewById(R.id.lvDocuments);
		// left before its texts are rendered, and back: they are rendered
		CountDownLatch rendering = new CountDownLatch(1);
		// The runnable goes onto AsyncTask's default serial executor, so work the activity queues
		// there waits until countDown. The activity is paused while that work is blocked and
		// resumed after it is released, and its text must still appear.
		AsyncTask.execute(() -> {
			try {
				rendering.await();
			} catch (InterruptedException e) {
			}
		});
		row(list, 1).performClick();
		ActivityController<BlogActivity> left = Robolectric.buildActivity(BlogActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().pause();
		rendering.countDown();
		left.resume();
		AppHost.settle();
		assertTrue(text(left.get(), R.id.tvText).length() > 0);

		BlogActivity blog = open(main, row(list, 1));
		blog.findViewById(R.id.ivBookmark).performClick();
		// Accepted with the title field left as it opened.
		blog.findViewById(R.id.btnAccept).performClick();
		blog = open(main, row(list, 1));
		assertEquals("no name given: the post's title", "Czy biblioteka może pobierać opłaty?", text(blog, R.id.tvBookmarkTitle));

		blog.findViewById(R.id.ivBookmark).performClick();
		assertEquals("Czy biblioteka może pobierać opłaty?", text(blog, R.id.etTitleBookmark));
		((EditText) blog.findViewById(R.id.etTitleBookmark)).setText("Opłaty");
		blog.findViewById(R.id.btnAccept).performClick();
		blog = open(main, row(list, 1));
		assertEquals("Opłaty", text(blog, R.id.tvBookmarkTitle));
		// -1 lists the saved rows without tapping any.
		assertEquals("[Opłaty]", blogBookmarks(main, -1));

		blog.findViewById(R.id.ivBookmark).performClick();
		// Erasing hides the bookmark title at once, and it stays hidden when the post is reopened.
		blog.findViewById(R.id.btnErase).performClick();
		assertEquals(View.GONE, blog.findViewById(R.id.tvBookmarkTitle).getVisibility());
		blog = open(main, row(list, 1));
		assertEquals(View.GONE, blog.findViewById(R.id.tvBookmarkTitle).getVisibility());
		// With no bookmarks, the list holds one row, the empty-list message, which is read as a
		// plain TextView and then tapped.
		assertEquals("[Brak zakładek]", blogBookmarks(main, 0));
		assertNull("the empty list's message opens nothing", shadowOf(main).getNextStartedActivity());
	}

	/** A first run that buys the full version in the choose-version dialog; the Blog tab shown with the served posts. */
	private static MainActivity boughtWithBlog() {
		// Selling is enabled before MainActivity is built, so the first click on the buy button
		// completes the purchase.
		IabHelper.setSelling(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnBuyApp).performClick();
		AppHost.settle();
		main.findViewById(R.id.tvBlog).performClick();
		AppHost.settle();
		return main;
	}

	/** The rows in the blog tab of the main screen's bookmarks dialog; the row at click (if any) is tapped. */
	private static String blogBookmarks(MainActivity main, int click) {
		main.findViewById(R.id.imgBookmarks).performClick();
		AppHost.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Switches the dialog to its blog tab before the rows are read.
		dialog.findViewById(R.id.tvBlog).performClick();
		AppHost.settle();
		ListView saved = (ListView) dialog.findViewById(R.id.lvBookmarksBlog);
		ListView acts = (ListView) dialog.findViewById(R.id.elvBookmarks);
		// The acts list's first child must belong to that list, not be a row view shared with the
		// blog list.
		assertSame("each list keeps its own first row", acts, acts.getChildAt(0).getParent());
		List<String> names = new ArrayList<>();
		for (int i = 0; i < saved.getAdapter().getCount(); i++) {
			// Rows come fresh from the adapter, so names are read even for rows not laid out. A
			// plain TextView row carries its text directly; other rows keep it in tvChild.
			View row = saved.getAdapter().getView(i, null, saved);
			names.add(row instanceof TextView ? ((TextView) row).getText().toString() : text(row, R.id.tvChild));
		}
		if (click >= 0) {
			// Tapping needs a laid-out child, so a real down/up touch pair is sent to the list at
			// the row's centre, letting the list's own item-click handling run.
			View row = saved.getChildAt(click);
			float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
			long now = SystemClock.uptimeMillis();
			saved.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			saved.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
			// Advances the main looper's clock by a second, so the click handling the list posts
			// after the tap gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		dialog.dismiss();
		return names.toString();
	}

	private static BlogActivity open(Activity from, View row) {
		row.performClick();
		return build(from);
	}

	private static BlogActivity build(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(BlogActivity.class.getName(), intent.getComponent().getClassName());
		BlogActivity blog = Robolectric.buildActivity(BlogActivity.class, intent).setup().get();
		// Settles so the post's content, loaded in the background, is in place before the test
		// reads it.
		AppHost.settle();
		return blog;
	}

	/**
	 * With a null convertView the row is fresh and not attached to the list, so its own click
	 * handler is what starts BlogActivity in open.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Each row as the list shows it: title|author|date. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			rows.add(text(row, R.id.txtTitle) + "|" + text(row, R.id.txtShortDesc) + "|" + text(row, R.id.txtDate));
		}
		return rows;
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
