/*
 * Shows one blog entry passed in the launching intent, with its author, avatar, lead, body text
 * and a user bookmark. onCreate reads the saved font size, looks up the views, wires the
 * listeners, then bindData refreshes the blog from the database and starts two background
 * RenderingText tasks that format the lead and body into spannable text. Share mode, tracked by
 * mShareActivate, is turned on by the options view and turned off by the share bar or
 * selection-view callbacks, each swapping which views are visible. Bookmark clicks save or remove
 * a BookmarkBlog through the database helper and switch the bookmark area between edit and display
 * mode.
 */
package pl.melraro.wip.kodeksy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Collection;

import pl.melraro.wip.kodeksy.db.Blog;
import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.db.BookmarkBlog;
import pl.melraro.wip.kodeksy.db.Lead;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.listeners.ChildActionInterface;
import pl.melraro.wip.kodeksy.listeners.DocumentOptionsListeners;
import pl.melraro.wip.kodeksy.listeners.HeaderInterface;
import pl.melraro.wip.kodeksy.listeners.ShareBarDecideListener;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;
import pl.melraro.wip.kodeksy.utils.TextFormat;
import pl.melraro.wip.kodeksy.utils.TextUtils;
import pl.melraro.wip.kodeksy.utils.UiUtils;
import pl.melraro.wip.kodeksy.views.CustomTextView;
import pl.melraro.wip.kodeksy.views.DocumentOptionsView;
import pl.melraro.wip.kodeksy.views.DocumentSelectionView;
import pl.melraro.wip.kodeksy.views.HeaderView;
import pl.melraro.wip.kodeksy.views.ShareBarView;

public class BlogActivity extends BaseActivity {

	private final String TAG = BlogActivity.class.getSimpleName();
	/**
	 * Size applied to the lead and body text; loaded from preferences, changed in steps of
	 * TextUtils.FONT_OFFSET and saved back on each change.
	 */
	float mFontSize;
	private CustomTextView mTvTitle;
	private CustomTextView mTvLogin;
	private CustomTextView mTvAuthorJob;
	private CustomTextView mTvLead;
	private CustomTextView mTvText;
	private HeaderView mHeaderView;
	private DocumentOptionsView mDocumentOptionsView;
	private ScrollView mBlogScroll;
	private DocumentSelectionView mDocumentSelectionView;
	private RelativeLayout mRllShareInstruction;
	/**
	 * True while share mode is on; set by the share option and cleared by every share-ending
	 * callback.
	 */
	private boolean mShareActivate = false;
	private ShareBarView mShareBarView;
	private ImageView mIvBookmark;
	private EditText mEtBookmarkDesc;
	private EditText mEtBookmarkTitle;
	private CustomTextView mTxtBookmarkDesc;
	private CustomTextView mTxtBookmarkTitle;
	private ImageButton mBtnAccepted;
	private ImageButton mBtnCancel;
	private ImageButton mBtnErase;
	private LinearLayout mLlButtons;
	private LinearLayout mLlEdittexts;
	/**
	 * Blog currently shown, set only by bindData; the bookmark handlers read and update it.
	 */
	private Blog mBlog;
	/**
	 * Created in bindData before either rendering task starts, because
	 * RenderingText.doInBackground reads it.
	 */
	private TextFormat textFormat;
	/**
	 * Running or pending rendering tasks, kept so they can be cancelled on rebinding and in
	 * onDestroy.
	 */
	private RenderingText renderingLead;
	private RenderingText renderingText;
	private ProgressBar mProgressBar;
	private ImageView mIvAvatar;
	private CustomTextView mTvUpdateTimeInfo;

	/**
	 * Change scroll position action
	 */
	ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

		@Override
		public void onScrollChanged() {
			// diff is how far the bottom of the content lies below the bottom of the visible area,
			// e.g. bottom 2000, height 800, scrollY 1195 gives 5.
			View view = mBlogScroll.getChildAt(mBlogScroll
					.getChildCount() - 1);
			int diff = (view.getBottom() - (mBlogScroll.getHeight() + mBlogScroll
					.getScrollY()));
			// Within 10 pixels of the end the options bar is hidden so it does not cover the last
			// lines.
			if (diff < 10) {
				Log.d(TAG, "ScrollView: Bottom has been reached");
				mDocumentOptionsView.setVisibility(View.GONE);
			} else {
				mDocumentOptionsView.setVisibility(View.VISIBLE);
			}
		};
	};
	/**
	 * Listener on document options view
	 */
	private DocumentOptionsListeners documentOptionsListeners = new DocumentOptionsListeners() {

		@Override
		public void onShareClickListeners() {
			// On newer APIs sharing works by swapping the scroll view for the selection view; each
			// call flips all four views, so two calls restore the reading layout.
			if (UiUtils.isNewApi()) {
				mBlogScroll.setVisibility(mBlogScroll.getVisibility() == View.GONE ? View.VISIBLE
						: View.GONE);
				mDocumentSelectionView
						.setVisibility(mDocumentSelectionView.getVisibility() == View.GONE ? View.VISIBLE
								: View.GONE);
				mDocumentOptionsView
						.setVisibility(mDocumentOptionsView.getVisibility() == View.GONE ? View.VISIBLE
								: View.GONE);
				mHeaderView
						.setVisibility(mHeaderView.getVisibility() == View.GONE ? View.VISIBLE
								: View.GONE);
			} else {
				setTextIsSelectable(true, true);
			}

			// Entering share mode shows the instructions and hands the current blog to the
			// selection view; a second click leaves it.
			if (mShareActivate) {

				mShareActivate = false;
				mRllShareInstruction.setVisibility(View.GONE);
			} else {
				mShareActivate = true;
				mRllShareInstruction.setVisibility(View.VISIBLE);
				mDocumentSelectionView.bindBlog(mBlog);
			}
		}

		@Override
		public void onReduceFontSize() {
			// Shrinks only while the result stays above 10: with size 12 and offset 2 the result
			// 10 is not above 10, so the size stays 12.
			if (mFontSize - TextUtils.FONT_OFFSET > 10) {
				mFontSize -= TextUtils.FONT_OFFSET;
				changeSizeFont(mFontSize);
				// Saved so the next opening starts from this size in onCreate.
				PreferencesUtils.setFontSize(BlogActivity.this, mFontSize);
			}
		}

		@Override
		public void onEnlargeFontSize() {
			// Grows only while the result stays strictly below 22.
			if (mFontSize + TextUtils.FONT_OFFSET < 22) {
				mFontSize += TextUtils.FONT_OFFSET;
				changeSizeFont(mFontSize);
				PreferencesUtils.setFontSize(BlogActivity.this, mFontSize);
			}
		}

		@Override
		public void onChangeView(ReadDocumentActivity.DocumentShowEnum showEnum) {
			// The showEnum argument is not used; only the options view's own state is flipped.
			mDocumentOptionsView.changeState();
		}

	};
	private HeaderInterface mHeaderSearchInterface = new HeaderInterface() {

		@Override
		public void onSearchTextListener(String searchText) {
			// An empty query is ignored.
			if (searchText.length() > 0) {
				NavigationUtils.goToSearchDocumentActivity(BlogActivity.this,
						1, searchText);
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "onClick");
			switch (v.getId()) {
			case R.id.ivBookmark:
				setEditBookmark(true);
				break;
			case R.id.btnAccept:
				// Reuses the blog's existing bookmark object when there is one, otherwise starts a
				// new one.
				BookmarkBlog bookmarkBlog = mBlog.getBookmarkBlog() != null ? mBlog.getBookmarkBlog() : new BookmarkBlog();
				bookmarkBlog.setDesc(mEtBookmarkDesc.getText().toString());
				String name = mEtBookmarkTitle.getText().toString();

				if (name.length() > 0) {
					bookmarkBlog.setName(name);
				} else {
					bookmarkBlog.setName(mBlog.getTitle()); // no name entered,
															// fall back to the
															// blog title
				}

				bookmarkBlog.setTitle(mBlog.getTitle());
				// The blog and bookmark are linked both ways before the bookmark is stored.
				mBlog.setBookmarkBlog(bookmarkBlog);
				bookmarkBlog.setBlog(mBlog);
				WiPApp app = (WiPApp) getApplication();
				app.getDatabaseHelper().addBookmarkBlog(bookmarkBlog);
				// setBookmark must fill the text views first, because setEditBookmark only shows
				// views that already contain text.
				setBookmark(bookmarkBlog.getName(), bookmarkBlog.getDesc(),
						View.VISIBLE);
				setEditBookmark(false);
				mIvBookmark.setImageResource(R.drawable.ic_bookmark_active);
				UiUtils.forceKeyboardCloseOnFocusedItem(BlogActivity.this);

				break;
			case R.id.btnCancel:
				setEditBookmark(false);
				UiUtils.forceKeyboardCloseOnFocusedItem(BlogActivity.this);
				break;
			case R.id.btnErase:
				// The database delete runs only if a bookmark exists; the UI is reset either way.
				if (mBlog.getBookmarkBlog() != null) {
					((WiPApp) getApplication()).getDatabaseHelper().removeBookmarkBlog(
							mBlog.getBookmarkBlog());
				}
				mIvBookmark.setImageResource(R.drawable.ic_bookmark_no_active);
				setEditBookmark(false);
				// Runs after setEditBookmark, which may have made the old texts visible, so the
				// cleared views end hidden.
				removeBookMark();
				UiUtils.forceKeyboardCloseOnFocusedItem(BlogActivity.this);
				break;
			default:
				break;
			}
		}
	};

	private ChildActionInterface childActionInterface = new ChildActionInterface() {

		@Override
		public void onShareDisable() {
			Log.d(TAG, "onShareDisable");

			// Restores the normal reading layout and leaves share mode.
			mRllShareInstruction.setVisibility(View.GONE);
			setTextIsSelectable(false, false);
			mDocumentSelectionView.setVisibility(View.GONE);
			mBlogScroll.setVisibility(View.VISIBLE);
			mDocumentOptionsView.setVisibility(View.VISIBLE);
			mHeaderView.setVisibility(View.VISIBLE);

			mShareActivate = false;
		}

		@Override
		public void onStartSelected() {
			Log.d(TAG, "onStartSelected");
			mRllShareInstruction.setVisibility(View.GONE);

			// The share bar is used only on older APIs; newer ones use the selection view's own
			// action mode.
			if (!UiUtils.isNewApi()) {
				mShareBarView.setVisibility(View.VISIBLE);
			}

			mHeaderView.setVisibility(View.GONE);
		}

		@Override
		public void onDestroyActionMode() {
			mDocumentOptionsView.setVisibility(View.VISIBLE);
		}

		@Override
		public void updateBookmark(Bookmark bookmark) {

		}

		@Override
		public void removeBookmark(Bookmark bookmark) {

		}

	};

	ShareBarDecideListener shareBarDecideListener = new ShareBarDecideListener() {

		@Override
		public void onDismissShare() {
			mHeaderView.setVisibility(View.VISIBLE);
			mShareBarView.setVisibility(View.GONE);
			mRllShareInstruction.setVisibility(View.GONE);
			mDocumentOptionsView.setVisibility(View.VISIBLE);
			mShareActivate = false;
		}

		@Override
		public void onAcceptedShare() {
			mShareBarView.setVisibility(View.GONE);
			mHeaderView.setVisibility(View.VISIBLE);
			mDocumentOptionsView.setVisibility(View.VISIBLE);

			// The instructions are still visible only if no selection was started, since
			// onStartSelected hides them, so the user is told nothing was selected.
			if (mRllShareInstruction.getVisibility() == View.VISIBLE) {
				UiUtils.showToast(BlogActivity.this, R.string.not_selected_text);
			}

			mShareActivate = false;
		}
	};

	TextFormat.ClickTextInterface clickTextInterface = new TextFormat.ClickTextInterface() {

		@Override
		public void onClickLink(Text text) {
			// empty
		}

		@Override
		public void onClickSubscript(Text text) {
			// empty
		}

		@Override
		public void onClickSuperscript(Text text) {
			Log.e(TAG, text.toString());
		}

		@Override
		public void onCommentsText(SpannableStringBuilder sb) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blog);
		// Read before initControls, which applies this size to the text views.
		mFontSize = PreferencesUtils.getFontSize(this);
		initControls();
		// Listeners are attached only after initControls has found every view they use.
		initEvents();

		Intent intent = getIntent();
		// Read blog from list
		if (intent.hasExtra(NavigationUtils.EXTRA_BLOG_OBJECT)) {
			Blog blog = (Blog) intent
					.getSerializableExtra(NavigationUtils.EXTRA_BLOG_OBJECT);
			bindData(blog);
		}
	}

	private void initControls() {
		mHeaderView = (HeaderView) findViewById(R.id.header);
		mDocumentOptionsView = (DocumentOptionsView) findViewById(R.id.options);
		mTvUpdateTimeInfo = (CustomTextView) findViewById(R.id.tvUpdateTime);
		mDocumentOptionsView.hideChangeView();
		mTvLead = (CustomTextView) findViewById(R.id.tvDesc);
		mTvTitle = (CustomTextView) findViewById(R.id.tvTitle);
		mTvText = (CustomTextView) findViewById(R.id.tvText);
		mTvLogin = (CustomTextView) findViewById(R.id.tvLogin);
		mTvAuthorJob = (CustomTextView) findViewById(R.id.tvAuthorJob);
		mBlogScroll = (ScrollView) findViewById(R.id.svBlog);
		mDocumentSelectionView = (DocumentSelectionView) findViewById(R.id.documentSelectionView1);
		// Requires mTvLead and mTvText, found just above.
		changeSizeFont(mFontSize);

		mHeaderView.hideBookmarkIcon();
		mHeaderView.hideButtons();

		mRllShareInstruction = (RelativeLayout) findViewById(R.id.rllInfo);
		mShareBarView = (ShareBarView) findViewById(R.id.shareBar);
		mIvBookmark = (ImageView) findViewById(R.id.ivBookmark);

		mBtnAccepted = (ImageButton) findViewById(R.id.btnAccept);
		mBtnErase = (ImageButton) findViewById(R.id.btnErase);
		mBtnCancel = (ImageButton) findViewById(R.id.btnCancel);

		mTxtBookmarkDesc = (CustomTextView) findViewById(R.id.tvBookmarkDesc);
		mTxtBookmarkTitle = (CustomTextView) findViewById(R.id.tvBookmarkTitle);

		mEtBookmarkDesc = (EditText) findViewById(R.id.etDescBookmark);
		mEtBookmarkTitle = (EditText) findViewById(R.id.etTitleBookmark);

		mLlButtons = (LinearLayout) findViewById(R.id.llAcceptedButtons);
		mLlEdittexts = (LinearLayout) findViewById(R.id.llBookmarEditTexts);
		mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
	}

	private void initEvents() {
		mHeaderView.setSearchHeaderListner(mHeaderSearchInterface);
		mDocumentOptionsView.setOptionsListener(documentOptionsListeners);
		mShareBarView.setShareBarDecideListener(shareBarDecideListener);

		// bookmarks
		mBtnAccepted.setOnClickListener(onClickListener);
		mBtnCancel.setOnClickListener(onClickListener);
		mBtnErase.setOnClickListener(onClickListener);
		mIvBookmark.setOnClickListener(onClickListener);

		// Selection callbacks are registered only on newer APIs, matching the branch in
		// onShareClickListeners.
		if (UiUtils.isNewApi()) {
			mDocumentSelectionView.setChildActionInterface(childActionInterface);
		}

		mBlogScroll.getViewTreeObserver().addOnScrollChangedListener(
				onScrollChangedListener);
	}

	@Override
	protected void onDestroy() {
		// A task cancelled with cancel(true) does not get onPostExecute, so it will not write into
		// views of a destroyed activity.
		if (renderingLead != null) {
			renderingLead.cancel(true);
			renderingLead = null;
		}
		if (renderingText != null) {
			renderingText.cancel(true);
			renderingText = null;
		}
		super.onDestroy();
	}

	/**
	 * Refreshes the blog from the database and shows it.
	 */
	private void bindData(Blog blog) {
		WiPApp app = (WiPApp) getApplication();
		// The refreshed object replaces the copy that came through the intent.
		blog = app.getDatabaseHelper().refreshBlog(blog);
		mBlog = blog; // set blog
		mTvLogin.setText(blog.getAutor());
		mTvAuthorJob.setText(blog.getAuthorJob());

		textFormat = new TextFormat(this, clickTextInterface);

		// Any previous task is cancelled first so an older result cannot overwrite the new text.
		if (renderingText != null) {
			renderingText.cancel(true);
			renderingText = null;
		}

		renderingText = new RenderingText(mTvText);
		// Without texts the task is never executed and stays PENDING, which the check below relies
		// on.
		if (blog.getBlogTexts() != null) {
			// render text to text view
			renderingText
					.execute(blog.getBlogTexts());

		}

		if (renderingLead != null) {
			renderingLead.cancel(true);
			renderingLead = null;
		}
		// Each task's onPostExecute hides the bar, so it disappears when the first of the two
		// tasks finishes.
		mProgressBar.setVisibility(View.VISIBLE);

		renderingLead = new RenderingText(mTvLead);
		Lead lead = blog.getLead();
		if (lead != null) {
			lead = app.getDatabaseHelper().refreshLead(lead);
			if (lead.getLead() != null) {
				renderingLead.execute(lead.getLead());
			}
		}
		// Both PENDING means neither task was started, e.g. a blog with no texts and no lead, so
		// the bar is hidden at once.
		if (renderingText.getStatus() == AsyncTask.Status.PENDING
				&& renderingLead.getStatus() == AsyncTask.Status.PENDING) {
			mProgressBar.setVisibility(View.GONE); // nothing to render
		}

		mTvTitle.setText(blog.getTitle());
		mTvUpdateTimeInfo.setText(blog.getDatePublic());

		// A null picture leaves the avatar as laid out; an empty array or any exception while
		// decoding or combining shows the default avatar.
		if (blog.getPicture() != null) {
			if (blog.getPicture().length > 0) {
				try {
					mIvAvatar.setImageBitmap(overlayCreate(BitmapFactory
							.decodeByteArray(blog.getPicture(), 0,
									blog.getPicture().length), BitmapFactory
							.decodeResource(getResources(),
									R.drawable.avatar_maska)));
				} catch (Exception e) {
					mIvAvatar.setImageResource(R.drawable.ic_avatar);
				}
			} else {
				mIvAvatar.setImageResource(R.drawable.ic_avatar);
			}
		}

		// The bookmark is looked up by the blog's server id and replaces whatever refreshBlog
		// attached.
		blog.setBookmarkBlog(app.getDatabaseHelper()
				.getBookmarkByIdserver(blog.getIdServer()));

		// bookmark info
		if (blog.getBookmarkBlog() != null) {
			setBookmark(blog.getBookmarkBlog().getName(), blog.getBookmarkBlog()
					.getDesc(), View.VISIBLE);
			setEditBookmark(false);
			mIvBookmark.setImageResource(R.drawable.ic_bookmark_active);
		}

	}

	/**
	 * Scales src to the size of overlay and draws overlay on top of it.
	 */
	public Bitmap overlayCreate(Bitmap src, Bitmap overlay) {
		// The result takes the overlay's size and pixel config, so the overlay's dimensions decide
		// the avatar size.
		Bitmap bmOverlay = Bitmap.createBitmap(overlay.getWidth(),
				overlay.getHeight(), overlay.getConfig());
		Canvas canvas = new Canvas(bmOverlay);

		// src is stretched without filtering to exactly the overlay's size, so both layers line
		// up.
		Bitmap bitmap = Bitmap.createScaledBitmap(src, overlay.getWidth(),
				overlay.getHeight(), false);

		// Drawn first at the origin with an identity matrix, so the overlay painted next covers
		// it.
		canvas.drawBitmap(bitmap, new Matrix(), null);
		canvas.drawBitmap(overlay, 0, 0, null);
		return bmOverlay;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any query left in the header from a previous search.
		if (mHeaderView != null) {
			mHeaderView.clearSearchText();
		}
	}

	/**
	 * Formats a collection of Text on a background thread and sets the result on the given
	 * TextView on the UI thread.
	 */
	private class RenderingText extends
			AsyncTask<Collection<Text>, Integer, Spannable> {

		private TextView mTextView;

		public RenderingText(TextView mTextView) {
			super();
			this.mTextView = mTextView;
		}

		@Override
		protected Spannable doInBackground(Collection<Text>... params) {
			// Only the first collection passed to execute is formatted.
			return textFormat.getTextFormatted(params[0], false, 0,
					true);
		}

		@Override
		protected void onPostExecute(Spannable result) {
			// SPANNABLE keeps the formatting spans editable on the view.
			mTextView.setText(result, TextView.BufferType.SPANNABLE);
			mProgressBar.setVisibility(View.GONE);
			super.onPostExecute(result);
		}

	}

	/**
	 * Change font size
	 * 
	 * @param fontSize
	 */
	private void changeSizeFont(float fontSize) {
		// Only the lead and body change size; title and author views keep their layout sizes.
		TextUtils.changeFontSize(mTvLead, fontSize);
		TextUtils.changeFontSize(mTvText, fontSize);
	}

	/**
	 * Switches the bookmark area between edit and display mode.
	 */
	private void setEditBookmark(boolean isEdit) {
		// Title and description are toggled only when they hold text; empty ones stay hidden in
		// both modes.
		if (mTxtBookmarkDesc.getText().length() > 0) {
			mTxtBookmarkDesc.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		}

		if (mTxtBookmarkTitle.getText().length() > 0) {
			mTxtBookmarkTitle.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		}

		mLlButtons.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		mLlEdittexts.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		mIvBookmark.setVisibility(isEdit ? View.GONE : View.VISIBLE);

		// Edit fields start from the displayed bookmark, so editing keeps the saved values unless
		// changed.
		mEtBookmarkTitle.setText(mTxtBookmarkTitle.getText().toString());
		mEtBookmarkDesc.setText(mTxtBookmarkDesc.getText().toString());

		// Leaving edit mode also clears the fields, so cancelled input is not shown next time.
		if (isEdit) {
			mBtnErase.setVisibility(View.VISIBLE);
		} else {
			mBtnErase.setVisibility(View.GONE);
			mEtBookmarkDesc.setText("");
			mEtBookmarkTitle.setText("");
		}
	}

	/**
	 * Shows the bookmark title and description; an empty value is hidden.
	 */
	private void setBookmark(String title, String desc, int visibility) {
		// An empty value is hidden whatever visibility is passed: setBookmark("", "x",
		// View.VISIBLE) hides the title and shows the description.
		mTxtBookmarkTitle.setVisibility(title.length() > 0 ? visibility : View.GONE);
		mTxtBookmarkTitle.setText(title);

		mTxtBookmarkDesc.setVisibility(desc.length() > 0 ? visibility : View.GONE);
		mTxtBookmarkDesc.setText(desc);
	}

	/**
	 * Remove bookmark from UI
	 */
	private void removeBookMark() {
		// Empty strings leave both texts empty, so later setEditBookmark calls will not show them
		// again.
		setBookmark("", "", View.GONE);
		mTxtBookmarkDesc.setVisibility(View.GONE);
		mTxtBookmarkTitle.setVisibility(View.GONE);
	}

	public void setTextIsSelectable(boolean selectable, boolean isShare) {
	}
}
