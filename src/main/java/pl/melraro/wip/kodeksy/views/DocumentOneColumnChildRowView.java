/*
 * Shows one section of a document as a child row of an expandable list: its text, article number
 * and optional bookmark, with inline bookmark editing and text sharing. bindData fills the row
 * from a Section. If the section has no cached TextFormat, it shows the HTML text first and starts
 * a RenderingText task. That task's spanned result replaces the text and is handed back through
 * AddBookmark.onSetTextFormat, so later binds reuse it. Bookmark changes are written through the
 * application's database helper and reported to the adapter callback and the ChildActionInterface.
 * Selection flags shared by the listeners, share and setTextSelectable decide what gets shared and
 * when a rebind may replace the content.
 */
package pl.melraro.wip.kodeksy.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.adapters.DocumentExpandableListAdapter;
import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.listeners.ChildActionInterface;
import pl.melraro.wip.kodeksy.listeners.SelectionCallback;
import pl.melraro.wip.kodeksy.manager.DocumentManager;
import pl.melraro.wip.kodeksy.utils.TextFormat;
import pl.melraro.wip.kodeksy.utils.TextUtils;
import pl.melraro.wip.kodeksy.utils.UiUtils;

public class DocumentOneColumnChildRowView extends LinearLayout {

	private final String TAG = DocumentOneColumnChildRowView.class.getSimpleName();

	private CustomTextView mTxtTitle;
	private ImageView mIvBookmark;
	private CustomTextView mTxtBookmarkDesc;
	private CustomTextView mTxtBookmarkTitle;
	private CustomTextView mTxtArtNo;
	private EditText mEtBookmarkTitle;
	private EditText mEtBookmarkDesc;

	private ProgressBar mProgressBarReadData;
	private LinearLayout mLlButtons;
	private LinearLayout mLlEdittexts;
	private ImageButton mBtnAccepted;
	private ImageButton mBtnErase;
	private ImageButton mBtnCancel;

	/**
	 * Adapter callback given in bindData; accept and erase write to the database only when it is
	 * set.
	 */
	DocumentExpandableListAdapter.AddBookmark mAddBookmark;
	private Section mSection;

	private ChildActionInterface mChildActionInterface;
	private int mColorSelectedText;
	private boolean mBookmarkDescIsSelected = false;
	private boolean mArtIsSelected = false;
	/**
	 * While true, bindData leaves the content unchanged and the bookmark icon shows a toast
	 * instead of opening the editor.
	 */
	private boolean mTextIsSelectable = false;

	/**
	 * Positions from the last bind, passed back to the adapter in every callback so it can find
	 * this row's item.
	 */
	int groupPos, childPos;
	TextFormat mTextFormat;
	private RenderingText renderingText;

	/**
	 * Holds the last spanned text produced by RenderingText.
	 */
	private SpannableStringBuilder mSppanedText = null;

	public DocumentOneColumnChildRowView(Context context) {
		super(context);
		init();
	}

	public DocumentOneColumnChildRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		// Attaching to this layout makes the inflated views children of this view, which
		// findViewById in initControls relies on.
		LayoutInflater.from(getContext()).inflate(R.layout.expandable_list_child_document_layout, this, true);
		mColorSelectedText = getContext().getResources().getColor(R.color.color_text_selected_background);
		initControls();
		initEvents();

	}

	private void initControls() {
		mTxtTitle = (CustomTextView) findViewById(R.id.tvChildDesc);
		mLlButtons = (LinearLayout) findViewById(R.id.llAcceptedButtons);
		mLlEdittexts = (LinearLayout) findViewById(R.id.llBookmarEditTexts);

		mIvBookmark = (ImageView) findViewById(R.id.ivBookmark);
		mBtnAccepted = (ImageButton) findViewById(R.id.btnAccept);
		mBtnErase = (ImageButton) findViewById(R.id.btnErase);
		mBtnCancel = (ImageButton) findViewById(R.id.btnCancel);

		mTxtBookmarkDesc = (CustomTextView) findViewById(R.id.tvBookmarkDesc);
		mTxtBookmarkTitle = (CustomTextView) findViewById(R.id.tvBookmarkTitle);
		mEtBookmarkDesc = (EditText) findViewById(R.id.etDescBookmark);
		mEtBookmarkTitle = (EditText) findViewById(R.id.etTitleBookmark);
		mTxtArtNo = (CustomTextView) findViewById(R.id.tvChildArtNumber);

		// Default formatter, replaced in bindData by the section's cached one when it has one.
		mTextFormat = new TextFormat(getContext(), DocumentManager.getInstance().getClickTextInterface());

		mProgressBarReadData = (ProgressBar) findViewById(R.id.progressBar);

	}

	private void initEvents() {
		mBtnAccepted.setOnClickListener(onClickListener);
		mBtnCancel.setOnClickListener(onClickListener);
		mBtnErase.setOnClickListener(onClickListener);
		mIvBookmark.setOnClickListener(onClickListener);
		// Newer APIs use native text selection with a custom action mode; older ones toggle a
		// highlighted selection on long click.
		if (UiUtils.isNewApi()) {
			setCustomModeCallback();
		} else {
			mTxtTitle.setOnLongClickListener(onLongClickListener);
		}
		mTxtBookmarkDesc.setOnClickListener(onClickListener);
		// Needed so that clickable spans in the formatted text react to touches.
		mTxtTitle.setMovementMethod(new CustomTextView.CustomLinkMovementMethod());
	}

	@SuppressLint("NewApi")
	private void setCustomModeCallback() {
		mTxtTitle.setCustomSelectionActionModeCallback(new SelectionCallback(getContext(), selectionCallbackInterfce));
	}

	public void bindData(Section document, float fontSize, ChildActionInterface childActionInterface, int groupPosition, int childPosition, DocumentExpandableListAdapter.AddBookmark addBookmark) {
		mProgressBarReadData.setVisibility(View.GONE);
		this.groupPos = groupPosition;
		this.childPos = childPosition;
		this.mAddBookmark = addBookmark;
		// Rows are reused, so each bind overwrites text, bookmark and positions, but not while a
		// selection is in progress.
		if (!mTextIsSelectable) {
			mSection = document;
			mTxtTitle.setText("");
			if (mSection.getTextFormat() == null) {
				mTxtTitle.setText(mSection.getTextInHtml());
				// Cancelling the earlier task keeps its late result from overwriting a reused row,
				// since a cancelled AsyncTask does not run onPostExecute.
				if (renderingText != null) {
					renderingText.cancel(true);
					renderingText = null;
				}
				renderingText = new RenderingText(groupPosition, childPosition);
				renderingText.execute(document);

			} else {
				// The cached format is used directly, so any render still pending for this row is
				// cancelled.
				if (renderingText != null) {
					renderingText.cancel(true);
				}
				mTextFormat = mSection.getTextFormat();
				mTxtTitle.setText(mTextFormat.getSectionSpanned());
			}

			changeFontsize(fontSize);
			mChildActionInterface = childActionInterface;
			mTxtArtNo.setText(String.valueOf(document.getKey()));
			// On older APIs a selected row keeps its highlight background across rebinds.
			if (!UiUtils.isNewApi() && mArtIsSelected) {
				setBookmarkDescColor(mTxtTitle, mColorSelectedText);
			}
			mTextIsSelectable = false;
			if (document.getBookmark() != null) {

				// setBookmark hides the title when it equals the article number.
				setBookmark(document.getBookmark().getName(), document.getBookmark().getDesc(), View.VISIBLE);

				mIvBookmark.setImageResource(R.drawable.ic_bookmark_active);
			} else {
				mTxtBookmarkDesc.setText("");
				mTxtBookmarkTitle.setText("");
				mTxtBookmarkDesc.setVisibility(View.GONE);
				mTxtBookmarkTitle.setVisibility(View.GONE);
				mIvBookmark.setImageResource(R.drawable.ic_bookmark_no_active);

			}
		}

	}

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			 Log.d(TAG, "onClick " + v.getId() + "  text " + R.id.tvBookmarkDesc);

			switch (v.getId()) {
			// The bookmark icon opens the editor unless a text selection is in progress.
			case R.id.ivBookmark:
				if (!mTextIsSelectable) {
					setEditBookmark(true);
				} else {
					String text = getContext().getString(R.string.not_available_function);
					showInfoToast(text);

				}
				break;
			case R.id.btnAccept:
				if (mAddBookmark != null) {
					// An existing bookmark is updated in place; otherwise a new one is created for
					// this section.
					Bookmark bookmark;

					if (mSection.getBookmark() == null) {
						bookmark = new Bookmark();
					} else {
						bookmark = mSection.getBookmark();
					}

					bookmark.setDesc(mEtBookmarkDesc.getText().toString());

					String name = mEtBookmarkTitle.getText().toString();
					// An empty title falls back to the article number, e.g. art "12" with no title
					// stores the name "12".
					if (name.length() > 0) {
						bookmark.setName(name);
					} else {
						bookmark.setName(mTxtArtNo.getText().toString());
					}
					bookmark.setSection(mSection);
					bookmark.setAct(mSection.getAct());
					bookmark.setTitle(mSection.getAct().getTitle());

					mSection.setBookmark(bookmark);
					((WiPApp) ((Activity) getContext()).getApplication()).getDatabaseHelper().addBookmark(bookmark);
					mAddBookmark.onAddBookmark(groupPos, childPos, bookmark);
					mChildActionInterface.updateBookmark(bookmark);
				}
				// Uses the typed values, not the stored name, so an empty title stays hidden. It
				// must run before setEditBookmark(false), which clears the edit fields.
				setBookmark(mEtBookmarkTitle.getText().toString(), mEtBookmarkDesc.getText().toString(), View.VISIBLE);
				setEditBookmark(false);
				mIvBookmark.setImageResource(R.drawable.ic_bookmark_active);
				UiUtils.forceKeyboardCloseOnFocusedItem(getContext());
				break;
			case R.id.btnCancel:
				setEditBookmark(false);
				UiUtils.forceKeyboardCloseOnFocusedItem(getContext());
				break;
			// Removes the stored bookmark, tells the adapter the row now has none (null), and
			// clears the displayed texts.
			case R.id.btnErase:
				if (mAddBookmark != null) {
					((WiPApp) ((Activity) getContext()).getApplication()).getDatabaseHelper().removeBookmark(mSection.getBookmark());
					mAddBookmark.onAddBookmark(groupPos, childPos, null);
					mChildActionInterface.removeBookmark(mSection.getBookmark());
				}
				mIvBookmark.setImageResource(R.drawable.ic_bookmark_no_active);
				setEditBookmark(false);
				removeBookMark();
				UiUtils.forceKeyboardCloseOnFocusedItem(getContext());
				break;
			// During selection, tapping the description toggles whether it is shared. A second tap
			// calls diseableSelection, which also clears the article selection.
			case R.id.tvBookmarkDesc:
				if (mTextIsSelectable) {
					Log.d(TAG, "change desc selectable " + mBookmarkDescIsSelected);
					if (!mBookmarkDescIsSelected) {
						mBookmarkDescIsSelected = true;
						setBookmarkDescColor(mTxtBookmarkDesc, mColorSelectedText);
					} else {
						mBookmarkDescIsSelected = false;
						diseableSelection();
					}
				}
				break;

			}

		}
	};

	private OnLongClickListener onLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// Returning false leaves the long click unconsumed.
			if (mTextIsSelectable) {
				createSelection();
			}

			return false;
		}
	};

	public void changeFontsize(float fontSize) {
		TextUtils.changeFontSize(mTxtTitle, fontSize);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Reports the new size to the host listener once a bind has supplied one.
		if (mChildActionInterface != null) {
			mChildActionInterface.onSizeChangeView(w, h, oldh, oldw);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void removeBookMark() {
		// Empty strings make setBookmark hide both texts and clear them.
		setBookmark("", "", View.GONE);
		mTxtBookmarkDesc.setVisibility(View.GONE);
		mTxtBookmarkTitle.setVisibility(View.GONE);
	}

	/**
	 * switch between bookmark edit mode and display mode
	 * @param edit
	 */
	private void setEditBookmark(boolean edit) {

		// Only display texts that hold something are shown again when leaving edit mode; empty
		// ones stay hidden.
		if (mTxtBookmarkDesc.getText().length() > 0) {
			mTxtBookmarkDesc.setVisibility(edit ? View.GONE : View.VISIBLE);
		}
		if (mTxtBookmarkTitle.getText().length() > 0) {

			mTxtBookmarkTitle.setVisibility(edit ? View.GONE : View.VISIBLE);
		}

		mLlButtons.setVisibility(edit ? View.VISIBLE : View.GONE);
		mLlEdittexts.setVisibility(edit ? View.VISIBLE : View.GONE);
		mIvBookmark.setVisibility(edit ? View.GONE : View.VISIBLE);
		// The edit fields are prefilled from the displayed texts and cleared again when leaving
		// edit mode.
		mEtBookmarkTitle.setText(mTxtBookmarkTitle.getText().toString());
		mEtBookmarkDesc.setText(mTxtBookmarkDesc.getText().toString());

		if (edit) {
			mBtnErase.setVisibility(View.VISIBLE);
		} else {
			mBtnErase.setVisibility(View.GONE);
			mEtBookmarkDesc.setText("");
			mEtBookmarkTitle.setText("");
		}

	}

	/**
	 * set bookmark in TextView
	 * @param title
	 * @param desc
	 * @param visible
	 */
	private void setBookmark(String title, String desc, int visible) {

		// The title is shown only if it is non-empty and differs from the article number ignoring
		// case, e.g. "12" against art "12" is hidden.
		if (title.length() > 0 && !title.equalsIgnoreCase(mTxtArtNo.getText().toString())) {
			mTxtBookmarkTitle.setVisibility(visible);
			mTxtBookmarkTitle.setText(title);
		} else {
			mTxtBookmarkTitle.setVisibility(View.GONE);
			mTxtBookmarkTitle.setText("");
		}
		if (desc.length() > 0) {
			mTxtBookmarkDesc.setVisibility(visible);
			mTxtBookmarkDesc.setText(desc);
		} else {
			mTxtBookmarkDesc.setVisibility(View.GONE);
			mTxtBookmarkDesc.setText("");
		}
	}

	public void setTextSelectable(boolean selectable, boolean share) {

		// On older APIs, switching with share set first shares the highlighted article, while the
		// old selection flags still hold.
		if (!UiUtils.isNewApi()) {
			Log.e(TAG, "nie nowe api share " + share + " " + mArtIsSelected);
			if (share && mArtIsSelected) {
				share();
			}
		}
		mTextIsSelectable = selectable;
		if (UiUtils.isNewApi()) {
			setTextselectableNewApi(selectable);
		}
		// Leaving selection mode clears all selection flags and highlights.
		if (!mTextIsSelectable) {
			diseableSelection();

		}

	}

	@SuppressLint("NewApi")
	private void setTextselectableNewApi(boolean selectable) {

		mTxtTitle.setTextIsSelectable(selectable);
	}

	public Section getDocument() {
		return mSection;
	}

	public boolean isArtSelected() {
		return mArtIsSelected;
	}

	/**
	 * Builds the shared text from the selected bookmark description plus a newline, then the
	 * selected title text. It notifies the listener, clears the selection and returns the text.
	 */
	public String share() {
		String textToShare = "";
		if (mBookmarkDescIsSelected) {
			mBookmarkDescIsSelected = false;
			textToShare = mTxtBookmarkDesc.getText().toString();
			textToShare += "\n";
		}

		if (UiUtils.isNewApi()) {

			// Selection ends may be reversed, so min and max order them, e.g. start 10 and end 4
			// give subSequence(4, 10).
			textToShare += mTxtTitle.getText().subSequence(Math.min(mTxtTitle.getSelectionStart(), mTxtTitle.getSelectionEnd()), Math.max(mTxtTitle.getSelectionStart(), mTxtTitle.getSelectionEnd())).toString();

		} else {

			// Older APIs have no partial selection, so the whole section text is shared.
			textToShare += mTxtTitle.getText().toString();

		}

		if (mChildActionInterface != null) {
			mChildActionInterface.onShareDisable();
		}
		mChildActionInterface.onShareText(textToShare);
		diseableSelection();
		mArtIsSelected = false;

		return textToShare;

	}

	/**
	 * Toggles the article selection and reports it to the adapter. On select, a visible bookmark
	 * description is included at once.
	 */
	private void createSelection() {
		if (mArtIsSelected) {
			mArtIsSelected = false;
			mAddBookmark.onSelected(groupPos, childPos, false);
			diseableSelection();
		} else {
			mArtIsSelected = true;
			mAddBookmark.onSelected(groupPos, childPos, true);

			if (mChildActionInterface != null) {
				mChildActionInterface.onStartSelected();
			}

			if (mTxtBookmarkDesc.getVisibility() == View.VISIBLE) {
				mBookmarkDescIsSelected = true;
				setBookmarkDescColor(mTxtBookmarkDesc, mColorSelectedText);
			}

			if (!UiUtils.isNewApi()) {
				setBookmarkDescColor(mTxtTitle, mColorSelectedText);

			}

		}
	}

	/**
	 * The title background is reset only on older APIs; newer ones show native selection instead
	 * of a background.
	 */
	private void diseableSelection() {
		mArtIsSelected = false;
		mBookmarkDescIsSelected = false;
		setBookmarkDescColor(mTxtBookmarkDesc, Color.TRANSPARENT);
		if (!UiUtils.isNewApi()) {
			setBookmarkDescColor(mTxtTitle, Color.TRANSPARENT);
		}
	}

	private void setBookmarkDescColor(TextView textView, int color) {
		textView.setBackgroundColor(color);
	}

	/**
	 * Receives events from the custom selection action mode on newer APIs.
	 */
	private SelectionCallback.SelectionCallbackInterfce selectionCallbackInterfce = new SelectionCallback.SelectionCallbackInterfce() {

		@Override
		public void onDestroyActionMode() {
			
		}

		@Override
		public void onCreateSelection() {
			Log.d(TAG, "create selection");
			createSelection();

		}

		@Override
		public void onCancelClick() {
			if (mChildActionInterface != null) {
				mChildActionInterface.onShareDisable();
			}
			diseableSelection();

		}

		@Override
		public void onAcceptedClick() {
			// Shares only when part of the title is actually selected; otherwise it shows a hint.
			if (mTxtTitle.hasSelection()) {
				share();
			} else {
				UiUtils.showToast(getContext(), R.string.not_selected_text);
			}

		}
	};

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Consuming Back before the input method sees it keeps Back from reaching the keyboard or
		// later dispatch while this row has focus.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEventPreIme(event);

	}

	/**
	 * Shows a short toast with a custom styled text view in place of the default toast layout.
	 */
	private void showInfoToast(String text) {
		Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
		CustomTextView textView = new CustomTextView(getContext());
		textView.setText(text);
		textView.setBackgroundColor(getContext().getResources().getColor(R.color.color_yellow_light));
		textView.setCustomFont(getContext(), "Roboto-Regular");
		int offset = (int) getContext().getResources().getDimension(R.dimen.offset_medium);
		textView.setPadding(offset, offset, offset, offset);
		TextUtils.changeFontSizeInPx(textView, getContext().getResources().getDimension(R.dimen.font_small));
		textView.setTextColor(getContext().getResources().getColor(R.color.color_gray_light));
		toast.setView(textView);
		toast.show();
	}

	public int getTopToString(String key) {
		int startIndex = mTxtTitle.getText().toString().indexOf(key);
		final int line = mTxtTitle.getLayout().getLineForOffset(startIndex);

		return mTxtTitle.getLineHeight() * line;

	}

	public String getArtNo() {
		return mTxtArtNo.getText().toString();
	}

	/**
	 * render text in Async task
	 */
	private class RenderingText extends AsyncTask<Section, SpannableStringBuilder, SpannableStringBuilder> {
		/**
		 * Each task has its own formatter, which is the one handed to the adapter for caching.
		 */
		TextFormat textFormat;
		int groupPos, childPos;

		public RenderingText(int groupPosition, int chiledPos) {
			groupPos = groupPosition;
			childPos = chiledPos;
			textFormat = new TextFormat(getContext(), DocumentManager.getInstance().getClickTextInterface());
		}

		@Override
		protected SpannableStringBuilder doInBackground(Section... params) {

			// Runs on a worker thread, so the slow span building does not block the UI.
			return textFormat.getSectionSpannedText(params[0], 0, false);
		}

		@Override
		protected void onPostExecute(SpannableStringBuilder result) {
			// Runs on the UI thread. Passing the formatter to the adapter lets the next bindData
			// take the cached branch.
			mSppanedText = result;
			mTxtTitle.setText(mSppanedText, TextView.BufferType.SPANNABLE);
			mAddBookmark.onSetTextFormat(groupPos, childPos, textFormat);
			mProgressBarReadData.setVisibility(View.GONE);
			super.onPostExecute(result);
		}

	}

}
