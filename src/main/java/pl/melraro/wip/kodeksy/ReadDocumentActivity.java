/*
 * Shows one Act loaded from the app's database in a reading screen. On creation it binds views to
 * listener fields and reads the title, id and an optional bookmark or label target from the
 * launching intent. It then loads the act on a worker thread and builds the shared DocumentManager
 * on the UI thread. The listener fields run a share mode that swaps the header, options, share bar
 * and instruction views and, where UiUtils.isNewApi() holds, replaces the one-column view with a
 * selection view. Label jumps store the last visible key, so the next back press returns there
 * before leaving.
 */
package pl.melraro.wip.kodeksy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import pl.melraro.wip.kodeksy.adapters.DocumentExpandableListAdapter;
import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.db.Paragraph;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.listeners.ChildActionInterface;
import pl.melraro.wip.kodeksy.listeners.DocumentOptionsListeners;
import pl.melraro.wip.kodeksy.listeners.HeaderInterface;
import pl.melraro.wip.kodeksy.listeners.ShareBarDecideListener;
import pl.melraro.wip.kodeksy.manager.DocumentManager;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;
import pl.melraro.wip.kodeksy.utils.TextUtils;
import pl.melraro.wip.kodeksy.utils.UiUtils;
import pl.melraro.wip.kodeksy.views.DocumentHeaderView;
import pl.melraro.wip.kodeksy.views.DocumentOneColumnView;
import pl.melraro.wip.kodeksy.views.DocumentOptionsView;
import pl.melraro.wip.kodeksy.views.DocumentSelectionView;
import pl.melraro.wip.kodeksy.views.HeaderView;
import pl.melraro.wip.kodeksy.views.ShareBarView;

public class ReadDocumentActivity extends BaseActivity {
	/**
	 * Identifies the search activity launch; onActivityResult acts only on results with this code
	 * and RESULT_OK.
	 */
	private final int REQUEST_CODE = 1234;
	/**
	 * onChangeView handles COLUMN and TREE; PAGINATION only gets the shared steps that leave share
	 * mode and toggle the options view.
	 */
	public enum DocumentShowEnum {
		COLUMN, TREE, PAGINATION
	}

	/**
	 * Holds the DocumentManager singleton captured in onPause and handed back to
	 * DocumentManager.setInstance in onResume.
	 */
	DocumentManager mDocumentManager;
	private final String TAG = ReadDocumentActivity.class.getSimpleName();

	/**
	 * Read from preferences in onCreate; the reduce and enlarge handlers keep later values
	 * strictly between 10 and 22.
	 */
	float mFontSize;

	private RelativeLayout mRlProgress;

	/**
	 * Stays empty when no title extra is given, and is passed to getDocument together with the id
	 * either way.
	 */
	private String mDocName = "";
	/**
	 * Written on the loader thread from the act, then used on the UI thread to query bookmarks for
	 * this document.
	 */
	private int mDocServerId;
	private DocumentOneColumnView mDocumentOneColumnView;
	private DocumentOptionsView mDocumentOptionsView;
	private RelativeLayout mRllShareInstruction;
	private ShareBarView mShareBarView;
	private DocumentSelectionView mDocumentSelectionView;
	private HeaderView mHeaderView;
	/**
	 * Stays 0 when the intent has no id extra.
	 */
	private int mIdDocument;
	/**
	 * A bookmark key to jump to after loading; in bindData it takes precedence over mSearchLabel.
	 */
	private String mSearchBookmark = null;
	private String mSearchLabel = null;

	/**
	 * True while share mode is on; onShareClickListeners uses it to decide whether to enter or
	 * leave the mode.
	 */
	private boolean mShareActivate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_document);
		// Views must be found before listeners are set and before initByExtras writes the header
		// text.
		initControls();
		initEvents();
		initByExtras();
		mFontSize = PreferencesUtils.getFontSize(this);
		// Runs after initByExtras because the loader reads mDocName and mIdDocument.
		bindData(mIdDocument);
	}

	private void initByExtras() {
		if (getIntent().hasExtra(NavigationUtils.EXTRA_READ_DOC_TITLE)) {
			mDocName = getIntent().getStringExtra(NavigationUtils.EXTRA_READ_DOC_TITLE);
			// The title is also shown in the header.
			mHeaderView.setHeaderText(mDocName);
		}

		if (getIntent().hasExtra(NavigationUtils.EXTRA_READ_DOC_ID)) {
			mIdDocument = getIntent().getIntExtra(NavigationUtils.EXTRA_READ_DOC_ID, 0);
		}

		if (getIntent().hasExtra(NavigationUtils.EXTRA_READ_DOC_SHOW_BOOKMARK)) {
			// An extra that is present but null leaves the field null, so no jump happens.
			if (getIntent().getStringExtra(
					NavigationUtils.EXTRA_READ_DOC_SHOW_BOOKMARK) != null) {
				Log.e(TAG, "show bookmark");
				mSearchBookmark = getIntent().getStringExtra(
						NavigationUtils.EXTRA_READ_DOC_SHOW_BOOKMARK);
			}
		}

		if (getIntent().hasExtra(NavigationUtils.EXTRA_READ_DOC_SHOW_LABEL)) {
			if (getIntent().getStringExtra(
					NavigationUtils.EXTRA_READ_DOC_SHOW_LABEL) != null) {
				Log.e(TAG, "show label");
				mSearchLabel = getIntent().getStringExtra(
						NavigationUtils.EXTRA_READ_DOC_SHOW_LABEL);
			}
		}

	}

	private void initControls() {
		mHeaderView = (HeaderView) findViewById(R.id.header);
		mDocumentOptionsView = (DocumentOptionsView) findViewById(R.id.options);
		mDocumentOneColumnView = (DocumentOneColumnView) findViewById(R.id.docvDocument);
		mRllShareInstruction = (RelativeLayout) findViewById(R.id.rllInfo);
		mShareBarView = (ShareBarView) findViewById(R.id.shareBar);
		mDocumentSelectionView = (DocumentSelectionView) findViewById(R.id.docSelection);
		mRlProgress = (RelativeLayout) findViewById(R.id.progressLayoutMain);
		// Kept hidden until bindData or searchByLabel shows it.
		mRlProgress.setVisibility(View.GONE);
	}

	private void initEvents() {
		mHeaderView.setSearchHeaderListner(mHeaderSearchInterface);

		mDocumentOptionsView.setOptionsListener(documentOptionsListeners);
		mShareBarView.setShareBarDecideListener(shareBarDecideListener);
		mHeaderView.setOnBookmarkItemClickListener(onItemClickListener);
		// The selection view gets the child callbacks only on the newer API path; on older ones
		// onStartSelected shows the share bar instead.
		if (UiUtils.isNewApi()) {
			mDocumentSelectionView.setChildActionInterface(childActionInterface);
		}
		mDocumentOneColumnView.setDocumentScroll(documentScroll);
	}

	/**
	 * Hides the options view while isDown is true and shows it otherwise.
	 */
	DocumentOneColumnView.DocumentScroll documentScroll = new DocumentOneColumnView.DocumentScroll() {
		@Override
		public void onDownOfDocument(boolean isDown) {
			if(isDown){
				mDocumentOptionsView.setVisibility(View.GONE);
			}else{
				mDocumentOptionsView.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * The database lookup runs on a new thread and all view work is posted back with
	 * runOnUiThread; when no act is found, only the progress layout is hidden and the document
	 * stays empty.
	 */
	private void bindData(final int id) {
		mRlProgress.setVisibility(View.VISIBLE);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				final Act act = ((WiPApp) getApplication()).getDatabaseHelper()
						.getDocument(mDocName, mIdDocument);
				if (act != null) {
					mDocServerId = act.getServerId();
					ReadDocumentActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The manager must hold the act and adapter before setDocument fills
							// the list; expandAll(false) matches the TREE choice of onChangeView.
							createDocumentManager(act);
							mDocumentOneColumnView.setDocument();
							mDocumentOneColumnView.expandAll(false);
							// A bookmark key wins; the label is searched only when no bookmark was
							// passed.
							if (mSearchBookmark != null)
								mDocumentOneColumnView.setSelectedPos(
										mSearchBookmark, null);
							else if (mSearchLabel != null) {
								searchByLabel(mSearchLabel);
							}
							// The bookmark list is filled after the document is set up, using the
							// server id stored on the worker thread.
							mHeaderView
									.setBookamrkList(((WiPApp) getApplication())
											.getDatabaseHelper()
											.getBookmarksForDocument(
													mDocServerId));
							mRlProgress.setVisibility(View.GONE);
						}
					});

				} else {
					ReadDocumentActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mRlProgress.setVisibility(View.GONE);
						}
					});
				}
			}

		});
		thread.start();
	}

	private HeaderInterface mHeaderSearchInterface = new HeaderInterface() {
		@Override
		public void onSearchTextListener(String searchText) {
			// The flag stops a second search launch until onResume clears it, and empty text is
			// ignored.
			if (!mSearchActivityRun && searchText.length() > 0) {
				mSearchActivityRun = true;
				NavigationUtils.goToSearchDocumentActivityForResult(
						ReadDocumentActivity.this, 2, searchText,
						REQUEST_CODE, mIdDocument);
			}
		}

		@Override
		public void onSearchBtnClick() {
			// Only closes the options view; an already closed one is left as is.
			changeStateForOptions();
		}
	};

	private boolean mSearchActivityRun = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Allows the next search and clears the old query on returning from the search screen.
		mSearchActivityRun = false;
		if (mHeaderView != null)
			mHeaderView.clearSearchText();
		DocumentManager.setInstance(mDocumentManager);
	}

	@Override
	protected void onPause() {
		// Captures the current singleton before pausing so onResume can hand the same manager
		// back.
		mDocumentManager = DocumentManager.getInstance();
		super.onPause();
	}

	private void createDocumentManager(Act act) {
		// Configures the shared instance: the adapter starts with empty lists and setDocument then
		// receives a new list of the act's sections.
		DocumentManager documentManager = DocumentManager.getInstance();
		documentManager.setAct(act);

		DocumentHeaderView docHeaderView = new DocumentHeaderView(this);
		docHeaderView.setPadding(0, 0, 0, (int) getResources()
				.getDimension(R.dimen.offset_medium));
		docHeaderView.bindData(act.getActDescriptor().getTitle(),
				act.getType(), act.getActDescriptor().getDate(), act
						.getActDescriptor().getPublishTimestamp(),
				act.getDateStart(), act.getActDescriptor().getPublicator(),
				act.getAuthor(), act.getPreamble());
		documentManager.setDocumentHeaderView(docHeaderView);
		documentManager.setDocumentAdapter(new DocumentExpandableListAdapter(
				this, new ArrayList<Section>(), new ArrayList<Paragraph>(), PreferencesUtils.getFontSize(this), childActionInterface));
		documentManager.setDocument(new ArrayList<Section>(act.getSections()));
		// Text clicks in the document are routed to the one-column view's handler.
		documentManager.setClickTextInterface(mDocumentOneColumnView.clickTextInterface);
	}

	/**
	 * Passed both to the adapter and, on the newer API path, to the selection view.
	 */
	private ChildActionInterface childActionInterface = new ChildActionInterface() {

		@Override
		public void onSizeChangeView(int width, int height,
				int oldWidth, int oldHeight) {
		}

		@Override
		public void onShareDisable() {
			Log.d(TAG, "onShareDisable");
			mRllShareInstruction.setVisibility(View.GONE);
			mDocumentOneColumnView.setTextIsSelectable(false, false);
			mDocumentSelectionView.setVisibility(View.GONE);
			mDocumentOneColumnView.setVisibility(View.VISIBLE);
			mDocumentOptionsView.setVisibility(View.VISIBLE);
			mHeaderView.setVisibility(View.VISIBLE);
			mShareActivate = false;
		}

		@Override
		public void onStartSelected() {
			Log.d(TAG, "onStartSelected");
			// Hiding the instruction marks that a selection began; onAcceptedShare relies on this.
			mRllShareInstruction.setVisibility(View.GONE);

			if(!UiUtils.isNewApi()) {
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
			mHeaderView.setBookamrkList(((WiPApp) getApplication())
					.getDatabaseHelper().getBookmarksForDocument(mDocServerId));
		}

		@Override
		public void removeBookmark(Bookmark bookmark) {
			mHeaderView.setBookamrkList(((WiPApp) getApplication())
					.getDatabaseHelper().getBookmarksForDocument(mDocServerId));
		}

		@Override
		public void linkToLabel(String element) {
			searchByLabel(element);
		}
	};

	private DocumentOptionsListeners documentOptionsListeners = new DocumentOptionsListeners() {

		@Override
		public void onShareClickListeners() {
			if (!mShareActivate) {
				mShareActivate = true;

				mRllShareInstruction.setVisibility(View.VISIBLE);
				mDocumentOptionsView.changeState();
				mDocumentOneColumnView.setTextIsSelectable(true, false);

				mHeaderView.setVisibility(View.GONE);
				mDocumentOptionsView.setVisibility(View.GONE);
				mDocumentOptionsView.changeState();

				if (UiUtils.isNewApi()) {
					mDocumentSelectionView
							.bindData(mDocumentOneColumnView.getfirstVisibleItem());
					mDocumentSelectionView.setVisibility(View.VISIBLE);
					mDocumentOneColumnView.setVisibility(View.GONE);
				}
			} else {
				// Leaving undoes every visibility change made on entry and turns text selection
				// off.
				mShareActivate = false;

				mHeaderView.setVisibility(View.VISIBLE);
				mShareBarView.setVisibility(View.GONE);
				mRllShareInstruction.setVisibility(View.GONE);
				mDocumentOneColumnView.setTextIsSelectable(false, false);
				mDocumentOptionsView.setVisibility(View.VISIBLE);
				mDocumentOptionsView.changeState();

				if (UiUtils.isNewApi()) {
					mDocumentSelectionView.setVisibility(View.GONE);
					mDocumentOneColumnView.setVisibility(View.VISIBLE);
				}
			}

		}

		@Override
		public void onReduceFontSize() {
			// Shrinks only when the result stays above 10; for example, with size 12 and an offset
			// of 2, 10 is not above 10, so nothing changes or is saved.
			if ((mFontSize - TextUtils.FONT_OFFSET) > 10) {
				mFontSize -= TextUtils.FONT_OFFSET;

				mDocumentOneColumnView.setFontSize(mFontSize);
				if (UiUtils.isNewApi()) {
					mDocumentSelectionView.setFontSize(mFontSize);
				}
				PreferencesUtils.setFontSize(ReadDocumentActivity.this, mFontSize);
			}
		}

		@Override
		public void onEnlargeFontSize() {

			// Grows only while the result stays below 22, and the new size is saved only when it
			// changes.
			if ((mFontSize + TextUtils.FONT_OFFSET) < 22) {
				mFontSize += TextUtils.FONT_OFFSET;
				mDocumentOneColumnView.setFontSize(mFontSize);
				if (UiUtils.isNewApi()) {
					mDocumentSelectionView.setFontSize(mFontSize);
				}
				PreferencesUtils.setFontSize(ReadDocumentActivity.this, mFontSize);
			}
		}

		@Override
		public void onChangeView(DocumentShowEnum documentShowEnum) {
			mDocumentSelectionView.setVisibility(View.GONE);
			mShareActivate = false;
			mShareBarView.setVisibility(View.GONE);
			mRllShareInstruction.setVisibility(View.GONE);
			switch (documentShowEnum) {
			case COLUMN:
				mDocumentOneColumnView.setVisibility(View.VISIBLE);
				mDocumentOneColumnView.expandAll(true);
				break;
			case TREE:
				mDocumentOneColumnView.setVisibility(View.VISIBLE);
				mDocumentOneColumnView.expandAll(false);
				break;
			default:
				break;
			}

			mDocumentOptionsView.changeState();
		}
	};

	private void changeStateForOptions() {
		// Closes the options view only when it is open.
		if (mDocumentOptionsView.isOpen()) {
			mDocumentOptionsView.changeState();
		}
	}

	ShareBarDecideListener shareBarDecideListener = new ShareBarDecideListener() {

		@Override
		public void onDismissShare() {
			// Cancels sharing by restoring header and options and turning text selection off.
			mHeaderView.setVisibility(View.VISIBLE);
			mShareBarView.setVisibility(View.GONE);
			mRllShareInstruction.setVisibility(View.GONE);
			mDocumentOneColumnView.setTextIsSelectable(false, false);
			mDocumentOptionsView.setVisibility(View.VISIBLE);
			mShareActivate = false;
		}

		@Override
		public void onAcceptedShare() {
			mShareBarView.setVisibility(View.GONE);
			mHeaderView.setVisibility(View.VISIBLE);
			mDocumentOptionsView.setVisibility(View.VISIBLE);
			// A visible instruction means no selection started, so a toast is shown instead of the
			// share call with true as its second argument.
			if (mRllShareInstruction.getVisibility() == View.GONE)
				mDocumentOneColumnView.setTextIsSelectable(false, true);
			else
				UiUtils.showToast(ReadDocumentActivity.this,
						R.string.not_selected_text);
			mShareActivate = false;
		}
	};

	/**
	 * Looks up a section by label first, then a paragraph, walking up parent paragraphs to its
	 * section's key; both lookups run on the calling thread, so the progress layout is shown and
	 * hidden within this one call.
	 */
	private void searchByLabel(String label) {
		String posFound = "";
		mRlProgress.setVisibility(View.VISIBLE);
		Section s = ((WiPApp) getApplication()).getDatabaseHelper()
				.getSectionByLabel(label);
		if (s != null)
			posFound = s.getKey();
		else {
			Paragraph p = ((WiPApp) getApplication()).getDatabaseHelper()
					.getParagraphByLabel(label);
			if (p != null) {
				// walk up nested paragraphs to the owning section
				while (p.getSection() == null) {
					p = p.getParagraph();
				}
				posFound = p.getSection().getKey();
			}
		}
		// An empty key means neither lookup matched, and the link_invalid message is shown.
		if (posFound.length() > 0) {
			try {
				// Saves the current position for onBackPressed; if reading it throws, the earlier
				// saved key is kept.
				mLastKEyDocument = mDocumentOneColumnView.getKeyLastVisible();
			} catch (Exception e) {
			}

			mDocumentOneColumnView.setSelectedPos(posFound, label);
		} else
			mDocumentOneColumnView.showToast(getString(R.string.link_invalid));
		mRlProgress.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			Log.d(TAG, "result from search activity");
			// Cleared first, so a result without a bookmark extra causes no jump.
			mSearchBookmark = null;
			if (data != null) {
				if (data.hasExtra(NavigationUtils.EXTRA_READ_DOC_SHOW_BOOKMARK)) {
					Log.e(TAG, "show bookmark");
					mSearchBookmark = data
							.getStringExtra(NavigationUtils.EXTRA_READ_DOC_SHOW_BOOKMARK);
				}
				Log.d(TAG, "search key " + mSearchBookmark);
				if (mSearchBookmark != null) {

					mDocumentOneColumnView
							.setSelectedPos(mSearchBookmark, null);
				}
			}
		}
	}

	/**
	 * Set by label jumps and used once by onBackPressed to return to where the reader was.
	 */
	private String mLastKEyDocument = null;

	@Override
	public void onBackPressed() {
		// With the selection view showing, back leaves share mode; otherwise a saved key is jumped
		// to once and cleared, and only then does back close the activity.
		if (mDocumentSelectionView.getVisibility() == View.GONE) {
			if (mLastKEyDocument != null) {
				mDocumentOneColumnView.setSelectedPos(mLastKEyDocument, "");
				mLastKEyDocument = null;
			} else
				super.onBackPressed();
		} else
			documentOptionsListeners.onShareClickListeners();
	};

	/**
	 * Hides the bookmark list and jumps to the section key of the clicked bookmark, with no label.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.d(TAG, "onClick in bookmark");
			mHeaderView.hideBookmarkList();
			Bookmark bookmark = mHeaderView.getBookmark(position);

			mDocumentOneColumnView.setSelectedPos(bookmark.getSection()
					.getKey(), null);

		}
	};
}
