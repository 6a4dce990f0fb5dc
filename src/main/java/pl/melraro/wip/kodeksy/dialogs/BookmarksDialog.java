/*
 * A title-less dialog with two tabs: act bookmarks in an expandable list grouped by the adapter,
 * and blog bookmarks in a flat list. setBookamarksData reads both kinds from the database helper
 * on a new thread and builds both adapters. On the UI thread it then adds a placeholder header to
 * whichever list is empty and attaches the adapters. The tab labels restyle themselves and swap
 * which list is visible. Clicking an entry opens the reading or blog screen through
 * NavigationUtils, and only one act group stays open at a time.
 */
package pl.melraro.wip.kodeksy.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.adapters.BookmarksExpandableListAdapter;
import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.db.BookmarkBlog;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.TextUtils;
import pl.melraro.wip.kodeksy.views.CustomTextView;

public class BookmarksDialog extends Dialog {

	/**
	 * Shown by default; the tab listener switches it with mLvBookmarksBlog by toggling VISIBLE and
	 * GONE.
	 */
	ExpandableListView mElvBookmarks;
	ListView mLvBookmarksBlog;
	private ImageButton mBtnClose;
	private int mPreviousExpandPos;

	// Adapters
	private BookmarksExpandableListAdapter mBookmarksAdapter;
	private ArrayAdapter<BookmarkBlog> mAdapterBlog;
	/**
	 * Index 0 is the empty-list header for the acts list and index 1 is the one for the blog list;
	 * a view can be a header in only one list, so each list gets its own.
	 */
	private CustomTextView[] mTvNoBookmarksInfo = new CustomTextView[2];
	private CustomTextView mBtnActsLegaly, mBtnBlog;

	public BookmarksDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_bookmarks);
		initControls();
		initEvents();
	}

	/* Listeners */
	private OnGroupExpandListener onGroupExpandListener = new OnGroupExpandListener() {

		@Override
		public void onGroupExpand(int groupPosition) {
			// Same single-open-group rule as in the attachments dialog: the previously stored
			// group is collapsed unless the same group is reopened.
			if (groupPosition != mPreviousExpandPos)
				mElvBookmarks.collapseGroup(mPreviousExpandPos);
			mPreviousExpandPos = groupPosition;
		}
	};
	private OnChildClickListener onChildClickListener = new OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// mBookmarksAdapter is only set once data has loaded, but child rows exist only after
			// that. The bookmark's section and that section's act must be loaded, because the act
			// id and section key are read from them.
			Bookmark bookmark = mBookmarksAdapter.getChild(groupPosition, childPosition);
			NavigationUtils.goToReadDocumentActivity(getContext(), bookmark.getName(), bookmark.getSection().getAct().getId(), bookmark.getSection().getKey());
			// Returning false reports the click as not consumed, so the list's own child-click
			// handling still runs after navigation starts.
			return false;
		}
	};

	/* Init */
	private void initControls() {
		mElvBookmarks = (ExpandableListView) findViewById(R.id.elvBookmarks);
		mBtnClose = (ImageButton) findViewById(R.id.btnClose);

		// All placeholders share the same font, size, colour and empty-bookmarks text.
		for (int i = 0; i < mTvNoBookmarksInfo.length; i++) {
			mTvNoBookmarksInfo[i] = new CustomTextView(getContext());
			TextUtils.changeFontSizeInPx(mTvNoBookmarksInfo[i], getContext().getResources().getDimension(R.dimen.font_med));
			mTvNoBookmarksInfo[i].setCustomFont(getContext(), "Roboto-Regular.ttf");
			mTvNoBookmarksInfo[i].setEllipsize(TruncateAt.END);
			mTvNoBookmarksInfo[i].setTextColor(getContext().getResources().getColor(R.color.color_black));
			mTvNoBookmarksInfo[i].setText(R.string.bookmarks_empty);
			mTvNoBookmarksInfo[i].setGravity(Gravity.CENTER_HORIZONTAL);
		}

		// The tab labels are CustomTextViews used as buttons so the dialog can swap their fonts at
		// run time.
		mBtnActsLegaly = (CustomTextView) findViewById(R.id.tvActsLegaly);
		mBtnBlog = (CustomTextView) findViewById(R.id.tvBlog);
		mLvBookmarksBlog = (ListView) findViewById(R.id.lvBookmarksBlog);
	}

	private void initEvents() {
		mElvBookmarks.setOnGroupExpandListener(onGroupExpandListener);
		mElvBookmarks.setOnChildClickListener(onChildClickListener);
		mBtnClose.setOnClickListener(onCloseClickListener);
		mBtnActsLegaly.setOnClickListener(onBtnTabClickListener);
		mBtnBlog.setOnClickListener(onBtnTabClickListener);
		mLvBookmarksBlog.setOnItemClickListener(onItemClickListener);
	}

	public void setBookamarksData(final Activity activity) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Add bookmarks to adapter
				mBookmarksAdapter = new BookmarksExpandableListAdapter(getContext(), new ArrayList<String>(), new ArrayList<List<Bookmark>>());
				List<Bookmark> bookmarks = ((WiPApp) activity.getApplication()).getDatabaseHelper().getAllBookmark();
				for (Bookmark bookmark : bookmarks) {
					mBookmarksAdapter.addItem(bookmark);
				}

				List<BookmarkBlog> bookmarkBlogs = ((WiPApp) activity.getApplication()).getDatabaseHelper().getAllBookmarkBlog();
				// ArrayAdapter puts each BookmarkBlog's toString() into the tvChild view of the
				// bookmark row layout.
				mAdapterBlog = new ArrayAdapter<BookmarkBlog>(getContext(), R.layout.expandable_list_child_bookamrk_layout, R.id.tvChild, bookmarkBlogs);

				// Set Adapter to Expandable List
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The acts placeholder is added as an ordinary, selectable header, unlike
						// the blog one below.
						if (mBookmarksAdapter.getGroupCount() > 0)
							mElvBookmarks.removeHeaderView(mTvNoBookmarksInfo[0]);
						else
							mElvBookmarks.addHeaderView(mTvNoBookmarksInfo[0]);

						mElvBookmarks.setAdapter(mBookmarksAdapter);

						if (mAdapterBlog.getCount() > 0)
							mLvBookmarksBlog.removeHeaderView(mTvNoBookmarksInfo[1]);
						else
							mLvBookmarksBlog.addHeaderView(mTvNoBookmarksInfo[1], null, false);

						mLvBookmarksBlog.setAdapter(mAdapterBlog);
					}
				});

			}
		}).start();
	}

	/* Click listeners */
	View.OnClickListener onCloseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	private View.OnClickListener onBtnTabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The chosen tab gets a white background, dark grey text and the regular font; the
			// other gets the disabled colours and the light font. Then only the matching list is
			// left visible.
			switch (v.getId()) {
			case R.id.tvActsLegaly:

				setBackgroundBtn(mBtnActsLegaly, getContext().getResources().getColor(R.color.color_white));
				mBtnActsLegaly.setTextColor(getContext().getResources().getColor(R.color.color_gray_dark));

				mBtnBlog.setTextColor(getContext().getResources().getColor(R.color.color_text_on_disable_button));
				setBackgroundBtn(mBtnBlog, getContext().getResources().getColor(R.color.color_disable_button_main));

				mBtnBlog.setCustomFont(getContext(), "Roboto-Light.ttf");
				mBtnActsLegaly.setCustomFont(getContext(), "Roboto-Regular.ttf");

				// Acts tab: the expandable list is shown and the blog list is hidden.
				mElvBookmarks.setVisibility(View.VISIBLE);
				mLvBookmarksBlog.setVisibility(View.GONE);
				break;
			case R.id.tvBlog:

				mBtnActsLegaly.setCustomFont(getContext(), "Roboto-Light.ttf");
				mBtnBlog.setCustomFont(getContext(), "Roboto-Regular.ttf");

				setBackgroundBtn(mBtnActsLegaly, getContext().getResources().getColor(R.color.color_disable_button_main));
				setBackgroundBtn(mBtnBlog, getContext().getResources().getColor(R.color.color_white));

				mBtnBlog.setTextColor(getContext().getResources().getColor(R.color.color_gray_dark));
				mBtnActsLegaly.setTextColor(getContext().getResources().getColor(R.color.color_text_on_disable_button));

				// Blog tab: the expandable list is hidden and the blog list is shown.
				mElvBookmarks.setVisibility(View.GONE);
				mLvBookmarksBlog.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	};
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The position is used directly as the adapter index. This holds because the blog
			// header is present only when the adapter is empty, and it cannot be clicked.
			NavigationUtils.goToBlogActivity(getContext(), mAdapterBlog.getItem(position).getBlog());
		}
	};

	private void setBackgroundBtn(CustomTextView textView, int color) {
		textView.setBackgroundColor(color);
	}
}
