/*
 * A bookmark list that switches between a normal adapter and a disabled placeholder. With an empty
 * list, it shows one non-clickable "no bookmarks" entry in a separate row layout. The disabled
 * state of the list marks that placeholder mode, and addBookmark checks it. setDocumentsToList
 * must run before addBookmark, removeBookmark or getBookmark, since they use mAdapter. onMeasure
 * caps the list's height at a dimension resource.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.db.Bookmark;

public class BookmarksListView extends LinearLayout {
	private final String TAG = BookmarksListView.class.getSimpleName();
	private ListView mLvBookmakrs;
	private ArrayAdapter<Bookmark> mAdapter;

	public BookmarksListView(Context context) {
		super(context);
		init();
	}

	public BookmarksListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_bookmarks_list,
				this, true);
		initControls();
	}

	private void initControls() {
		mLvBookmakrs = (ListView) findViewById(R.id.lvBookmarks);
	}

	public void setDocumentsToList(List<Bookmark> bookmarks) {
		mLvBookmakrs.setEnabled(true);
		// ArrayAdapter keeps the given list as its backing store and shows each item's toString in
		// txtAction. Adds and removes therefore also change the caller's list.
		mAdapter = new ArrayAdapter<Bookmark>(getContext(),
				R.layout.list_item_bookmark, R.id.txtAction, bookmarks);
		mLvBookmakrs.setAdapter(mAdapter);

		if (bookmarks.size() == 0) {
			mAdapter = new ArrayAdapter<Bookmark>(getContext(),
					R.layout.list_item_bookmark_not_enable, R.id.txtAction,
					bookmarks);
			mLvBookmakrs.setAdapter(mAdapter);

			// The placeholder Bookmark goes into the caller's empty list, because the adapter
			// wraps that list.
			mAdapter.add(new Bookmark(getContext().getString(
					R.string.no_bookmark_on_list)));
			mLvBookmakrs.setEnabled(false);

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		float maxH = getContext().getResources().getDimension(
				R.dimen.bookmark_list_in_document_height);
		// getHeight is the size from the last layout pass, so the cap applies on a later pass.
		// With a 200 px dimension, a list laid out at 350 px gets a height of 200.
		if (getHeight() > maxH) {

			getLayoutParams().height = (int) maxH;
		}

	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		mLvBookmakrs.setOnItemClickListener(onItemClickListener);
	}

	public void addBookmark(Bookmark bookmark) {
		// A disabled list means the placeholder is showing. A fresh empty adapter replaces it so
		// the placeholder entry does not stay next to the first real bookmark.
		if (!mLvBookmakrs.isEnabled()) {
			mAdapter = new ArrayAdapter<Bookmark>(getContext(),
					R.layout.list_item_bookmark, R.id.txtAction,
					new ArrayList<Bookmark>());
			mLvBookmakrs.setAdapter(mAdapter);
			mLvBookmakrs.setEnabled(true);
		}

		mAdapter.add(bookmark);
		mAdapter.notifyDataSetChanged();
	}

	public void removeBookmark(Bookmark bookmark) {
		// remove matches by Bookmark equals. Removing the last bookmark does not bring the
		// placeholder back.
		mAdapter.remove(bookmark);
		mAdapter.notifyDataSetChanged();
	}

	public Bookmark getBookmark(int pos) {
		// pos must be below the adapter count. In placeholder mode, position 0 returns the
		// placeholder Bookmark.
		return mAdapter.getItem(pos);
	}

}
