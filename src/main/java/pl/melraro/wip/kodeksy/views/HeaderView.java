/*
 * Builds a header bar with back, info, search and bookmark buttons, a search field and a bookmark
 * list, and passes user actions to a HeaderInterface that the host sets. Each constructor inflates
 * the layout, then looks up the child views, then wires the listeners, and every later method
 * relies on the fields filled in that order. Two flags, search active and bookmark active, are
 * shared by the click listeners and the public show/hide methods. Every change to either flag ends
 * with a divider recolour. Search text reaches the interface when Enter is released and on each
 * edit that passes a length rule.
 */
package pl.melraro.wip.kodeksy.views;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.listeners.HeaderInterface;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.UiUtils;

/**
 * Holds no data of its own beyond view references and the two state flags; bookmarks, click
 * handling for list items and search callbacks come from the host.
 */
public class HeaderView extends LinearLayout {

	// **************************************************************************************
	// constants
	// **************************************************************************************
	private final String TAG = HeaderView.class.getSimpleName();

	// **************************************************************************************
	// field variables
	// **************************************************************************************
	private RelativeLayout mRllMainLayout;
	private BookmarksListView mBlvListBookmarks;
	private ImageView mImgSearch;
	private ImageView mImgCloseSearch;
	private ImageView mImgBookmarks;
	private EditText mEtSearch;
	private RelativeLayout mSearchLayout;
	/**
	 * Stays null until setSearchHeaderListner is called; the key listener and the text watcher
	 * skip their callbacks while it is null.
	 */
	private HeaderInterface mHeaderInterface;
	/**
	 * Set together with the search icon's active look and read by changeDivaiderBackground.
	 */
	private boolean mSearchActivate = false;
	/**
	 * Changed only by the bookmark toggle listener and hideBookmarkList, so replacing the bookmark
	 * click listener leaves it false unless hideBookmarkList resets it.
	 */
	private boolean mBookmarkActivate = false;
	private ImageView mImgDividerSearch;
	private ImageView mImgBack;
	private LinearLayout mLlBack;
	private ImageView mIvInfo;

	// **************************************************************************************
	// constructors
	// **************************************************************************************
	public HeaderView(Context context) {
		super(context);
		init();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// **************************************************************************************
	// private/protected methods
	// **************************************************************************************
	protected void init() {
		// The layout is attached to this view, so findViewById in initControls can find its
		// children; initControls must therefore run after this call and before initEvents.
		LayoutInflater.from(getContext()).inflate(R.layout.view_header, this,
				true);
		initControls();
		initEvents();
	}

	private void initControls() {
		mIvInfo = (ImageView) findViewById(R.id.imgInfo);
		mImgBack = (ImageView) findViewById(R.id.imgBack);
		mImgBookmarks = (ImageView) findViewById(R.id.imgBookmarks);
		mImgSearch = (ImageView) findViewById(R.id.imgSearch);
		mImgCloseSearch = (ImageView) findViewById(R.id.imgCloseSearch);
		mEtSearch = (EditText) findViewById(R.id.etSearch);
		mSearchLayout = (RelativeLayout) findViewById(R.id.rllSearch);
		mRllMainLayout = (RelativeLayout) findViewById(R.id.rllMenu);
		mBlvListBookmarks = (BookmarksListView) findViewById(R.id.blvBookmarks);
		mImgDividerSearch = (ImageView) findViewById(R.id.ivSearchDivider);
		mLlBack = (LinearLayout) findViewById(R.id.llBack);
	}

	/**
	 * The search and bookmark handlers set here are replaced if the host later calls
	 * setOnClickListenerForSearchImg or setOnClickListenerForBookmarsImg.
	 */
	private void initEvents() {
		mLlBack.setOnClickListener(onBackClick);
		mImgCloseSearch.setOnClickListener(onCloseSearchClickListener);
		mImgSearch.setOnClickListener(onSearchClick);
		mEtSearch.setOnKeyListener(onKeyListener);
		mImgBookmarks.setOnClickListener(onBookmarkClickListener);
		mEtSearch.addTextChangedListener(textWatcher);
		mIvInfo.setOnClickListener(onInfoClickListener);
	}

	// **************************************************************************************
	// public methods
	// **************************************************************************************
	public void setHeaderText(String text) {

	}

	public void setSearchText(String text) {
		// setText fires the text watcher, so a host with an interface set is called back with this
		// text.
		mEtSearch.setText(text);
		// Puts the cursor after the last character so further typing appends.
		mEtSearch.setSelection(mEtSearch.length());
	}

	public void setOnBookmarkItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {
		mBlvListBookmarks.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Hands the whole list to the bookmark list view; addBookmarkToList and removeBookmark change
	 * single entries afterwards.
	 */
	public void setBookamrkList(List<Bookmark> list) {
		mBlvListBookmarks.setDocumentsToList(list);
	}

	public void addBookmarkToList(Bookmark bookmark) {
		mBlvListBookmarks.addBookmark(bookmark);
	}

	public void removeBookmark(Bookmark bookmark) {
		mBlvListBookmarks.removeBookmark(bookmark);
	}

	/**
	 * Resets the bookmark button to its inactive look; the search state is left unchanged.
	 */
	public void hideBookmarkList() {
		mBlvListBookmarks.setVisibility(View.GONE);
		mImgBookmarks.setImageResource(R.drawable.ic_bookmark_actionbar);
		mImgBookmarks.setBackgroundColor(getContext().getResources().getColor(
				R.color.color_white));
		mBookmarkActivate = false;
		changeDivaiderBackground();
	}

	public Bookmark getBookmark(int pos) {
		return mBlvListBookmarks.getBookmark(pos);
	}

	public void hideBookmarkIcon() {
		mImgBookmarks.setVisibility(View.GONE);
	}

	/**
	 * Replaces the internal toggle, so the list's visibility, the icon and the bookmark flag no
	 * longer change on tap unless the new listener does it.
	 */
	public void setOnClickListenerForBookmarsImg(OnClickListener listener) {
		mImgBookmarks.setOnClickListener(listener);
	}

	public void setOnClickListenerForSearchImg(OnClickListener listener) {
		mImgSearch.setOnClickListener(listener);
	}

	/**
	 * Applies the same state change as tapping the search icon, but without calling
	 * onSearchBtnClick.
	 */
	public void showSearchedLayout() {
		mSearchLayout.setVisibility(View.VISIBLE);
		mImgSearch.setImageResource(R.drawable.ic_search_actionbar_active);
		mImgSearch.setBackgroundColor(getContext().getResources().getColor(
				R.color.color_yellow_dark));
		mSearchActivate = true;
		changeDivaiderBackground();
	}

	/**
	 * Undoes showSearchedLayout; unlike the close button it leaves the typed text and the keyboard
	 * as they are and does not notify the interface.
	 */
	public void hideSearchedLayout() {
		mSearchLayout.setVisibility(View.GONE);
		mImgSearch.setImageResource(R.drawable.ic_search_actionbar);
		mImgSearch.setBackgroundColor(getContext().getResources().getColor(
				R.color.color_white));
		mSearchActivate = false;
		changeDivaiderBackground();
	}

	public void hideButtons() {
		RelativeLayout rllButtons = (RelativeLayout) findViewById(R.id.rllButtons);
		rllButtons.setVisibility(View.GONE);
	}

	public void setSearchHint(int hintId) {
		mEtSearch.setHint(hintId);
	}

	public void clearSearchText() {
		// An empty text passes the watcher's zero-length branch, so the interface receives "" and
		// can reset its results.
		mEtSearch.setText("");
		changeDivaiderBackground();
	}

	public void setSearchHeaderListner(HeaderInterface headerSearchInterface) {
		mHeaderInterface = headerSearchInterface;
	}

	public void showInfoButton() {
		mIvInfo.setVisibility(View.VISIBLE);
		ImageView ivDivider = (ImageView) findViewById(R.id.ivInfoDivider);
		ivDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the inner menu layout changes; super.setVisibility is not called, so this view itself
	 * keeps its own visibility. On GONE the search layout is hidden too, but VISIBLE does not
	 * bring it back and the search flag is left as it was.
	 */
	@Override
	public void setVisibility(int visibility) {
		mRllMainLayout.setVisibility(visibility);
		if (visibility == View.GONE) {
			mSearchLayout.setVisibility(visibility);
		}

	}

	/**
	 * The divider turns yellow only when search and bookmarks are both active; for example, with
	 * search open and bookmarks closed it is white.
	 */
	private void changeDivaiderBackground() {
		if (mSearchActivate && mBookmarkActivate) {
			mImgDividerSearch.setBackgroundColor(getContext().getResources()
					.getColor(R.color.color_yellow_dark));
		} else {
			mImgDividerSearch.setBackgroundColor(getContext().getResources()
					.getColor(R.color.color_white));
		}
	}

	public void setBackButtonVisibility(int visibility) {
		mImgBack.setVisibility(visibility);
		// Hiding the arrow also makes the surrounding layout stop taking clicks, so onBackClick
		// only fires while the arrow shows.
		mLlBack.setClickable(visibility == View.VISIBLE);
	}
	
	// **************************************************************************************
	// listeners
	// **************************************************************************************

	private OnClickListener onBackClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Casts the context to Activity; any exception here, such as a context that is not an
			// Activity, is swallowed and the tap does nothing.
			try {
				((Activity) getContext()).setResult(Activity.RESULT_OK);
				((Activity) getContext()).onBackPressed();
			} catch (Exception e) {
			}
		}
	};
	
	private OnClickListener onInfoClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			NavigationUtils.goToInfoActivity(getContext());
		}
	};

	private OnClickListener onCloseSearchClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The keyboard closes and the interface is told before the text is cleared; clearing
			// then fires the watcher, which sends "" to the interface after onCloseSearchBtnClick.
			UiUtils.forceKeyboardCloseOnFocusedItem(getContext());
			mHeaderInterface.onCloseSearchBtnClick();
			mSearchLayout.setVisibility(View.GONE);
			mEtSearch.setText("");
			mImgSearch.setImageResource(R.drawable.ic_search_actionbar);
			mImgSearch.setBackgroundColor(getContext().getResources().getColor(
					R.color.color_white));
			mSearchActivate = false;
			changeDivaiderBackground();
		}
	};

	private OnClickListener onSearchClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mHeaderInterface.onSearchBtnClick();
			mSearchLayout.setVisibility(View.VISIBLE);
			mImgSearch.setImageResource(R.drawable.ic_search_actionbar_active);
			mImgSearch.setBackgroundColor(getContext().getResources().getColor(
					R.color.color_yellow_dark));
			mSearchActivate = true;
			changeDivaiderBackground();
		}
	};

	private OnKeyListener onKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Reacting only to ACTION_UP gives one callback per Enter press instead of one for the
			// press and one for the release.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& KeyEvent.ACTION_UP == event.getAction()) {
				UiUtils.forceKeyboardCloseOnFocusedItem(getContext());
				if (mHeaderInterface != null) {
					mHeaderInterface.onSearchTextListener(mEtSearch.getText()
							.toString());
				}
			}
			// Returning false leaves the key unconsumed, so the EditText still handles it as
			// usual.
			return false;
		}
	};

	OnClickListener onBookmarkClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Flips the list between GONE and VISIBLE; the icon, background and flag below follow
			// the new visibility.
			mBlvListBookmarks
					.setVisibility(mBlvListBookmarks.getVisibility() == View.GONE ? View.VISIBLE
							: View.GONE);
			if (mBlvListBookmarks.getVisibility() != View.GONE) {
				mImgBookmarks
						.setImageResource(R.drawable.ic_bookmark_actionbar_active);
				mImgBookmarks.setBackgroundColor(getContext().getResources()
						.getColor(R.color.color_yellow_dark));
				mBookmarkActivate = true;
			} else {
				mImgBookmarks.setImageResource(R.drawable.ic_bookmark_actionbar);
				mImgBookmarks.setBackgroundColor(getContext().getResources()
						.getColor(R.color.color_white));
				mBookmarkActivate = false;
			}
			changeDivaiderBackground();
		}
	};

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d(TAG, "search text " + s.toString());
			if (mHeaderInterface != null) {
				// Digits-only text is sent at any length, for example "5", so a number can be
				// searched from its first digit.
				if (s.length() > 0 && TextUtils.isDigitsOnly(s)) {
					mHeaderInterface.onSearchTextListener(mEtSearch.getText()
							.toString());
				} else if (s.length() > 1) {
					mHeaderInterface.onSearchTextListener(mEtSearch.getText()
							.toString());
				} else if (s.length() == 0) {
					mHeaderInterface.onSearchTextListener(mEtSearch.getText()
							.toString());
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

}
