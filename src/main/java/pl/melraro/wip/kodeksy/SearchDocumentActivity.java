/*
 * Searches legal acts or the sections of one act, depending on an intent extra read in onCreate.
 * Mode 1 lists matching acts in a documents list. Mode 2 lists matching sections of the document
 * given by EXTRA_READ_DOC_ID and offers that document's bookmarks in the header. Each search first
 * classifies the text with setSearchType, then runs the database queries on a new thread and
 * updates the lists, footer buttons and progress overlay on the UI thread. The first pass shows at
 * most seven results, and a footer button re-runs the same search without the limit. Choosing a
 * section or bookmark finishes with RESULT_OK and that section's key.
 */
package pl.melraro.wip.kodeksy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.adapters.ResultListAdapter;
import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.dialogs.BookmarksDialog;
import pl.melraro.wip.kodeksy.listeners.HeaderInterface;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.views.DocumentsListView;
import pl.melraro.wip.kodeksy.views.HeaderView;
import pl.melraro.wip.kodeksy.views.SearchedMoreButton;

public class SearchDocumentActivity extends BaseActivity {

	private final String 	TAG 			= SearchDocumentActivity.class.getSimpleName();
	
	private ListView 		mLvResult;
	private HeaderView 		mHeaderView;
	private ResultListAdapter 		mResultListAdapter;
	private BookmarksDialog mBookmarksDialog;
	
	/*
	 * 1 - search in documents list, 2 - search inside a single document
	 */
	private int 			mWhereSearch 	= 1;
	private SearchedMoreButton 		mBtnMoreResult;
	private SearchedMoreButton 		mBtnSearchDesc;
    private DocumentsListView mLvDocuments;
    
	/**
	 * Last searched text, reused by the footer buttons to repeat the search.
	 */
	private String 			mSearchText;
	/**
	 * Id of the document searched in mode 2; it stays 0 when the intent has no search-text extra,
	 * since it is only read alongside that extra.
	 */
	private int 			mDocId;
	/**
	 * Set by setSearchType before each search; getInDocument copies it when the search starts.
	 */
	private SEARCH_TYPE 	mSearchType;	
	private RelativeLayout mRlProgress;
    
	/**
	 * In getInDocument only ACT_NUMBER selects the section-key query; TITLE and PUBLICATOR both
	 * use the text query.
	 */
	private enum SEARCH_TYPE {
		TITLE 		, 
		PUBLICATOR 	, 
		ACT_NUMBER 	;
	}

	
	/*
	 ************************************************************
	 * 	LISTENERS
	 ************************************************************
	 */	
	private HeaderInterface mHeaderSearchInterface = new HeaderInterface() {
		
		@Override
		public void onSearchTextListener(String searchText) {
			mSearchText = searchText;
			
			if (searchText.length() > 0) {
				bindData(searchText);
			} else {
	        	// Clearing the text returns RESULT_OK, unlike the close button, which cancels.
	        	setResult(RESULT_OK);
	        	finish();
			}
		}

		@Override
		public void onCloseSearchBtnClick() {
        	setResult(RESULT_CANCELED);
        	finish();
		}
	};
	private View.OnClickListener onMoreResultClickListener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Repeats the last search with withLimits false, so every result is listed and the
			// more-results footer is removed.
			switch (mWhereSearch) {
			case 1:
				getListDocuments(mSearchText, false);				
				break;
			case 2:
				getInDocument(mSearchText, false);				
				break;

			default:
				break;
			}
		}
	};
	
	private View.OnClickListener onSearchInDescClickListener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Forces the text query, so a number that first matched section keys is searched as
			// text instead; that pass also removes this footer again.
			mSearchType = SEARCH_TYPE.TITLE;
			getInDocument(mSearchText, true);
		}
	};	
	
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.d(TAG, "onItemClick");
			// In mode 2 the clicked row's section key is returned for the caller to show; in mode
			// 1 the result carries no data.
			if (mWhereSearch == 2) {
				Intent intent = new Intent();
				intent.putExtra(NavigationUtils.EXTRA_READ_DOC_SHOW_BOOKMARK, 
						mResultListAdapter.getItem(position).getKey());
				setResult(RESULT_OK, intent);
			} else {
	        	setResult(RESULT_OK);
			}
			
			finish();
		}
	};
	
	
	
    private AdapterView.OnItemClickListener onBookmarkItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.d(TAG, "onItemClick");
			if (mWhereSearch == 2) {
				Log.d(TAG, "onClick in bookmark");
				// The bookmark list is closed before finishing, and the position is looked up in
				// the header's own bookmark list, not in the result adapter.
				mHeaderView.hideBookmarkList();
				Bookmark bookmark =  mHeaderView.getBookmark(position);
				Intent intent = new Intent();
				intent.putExtra(NavigationUtils.EXTRA_READ_DOC_SHOW_BOOKMARK, 
						    bookmark.getSection().getKey());

				setResult(RESULT_OK, intent);
			} else {
	        	setResult(RESULT_OK);
			}
			
			finish();
		}
	};	
	/*
	 ************************************************************
	 * 	ACTIVITY TEMPLATE METHODS
	 ************************************************************
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_document);
		
		if (getIntent().hasExtra(NavigationUtils.EXTRA_SEARCH_TYPE)) {
			// Must be read before initControls, which chooses the more-results button and the
			// header listeners by this mode; 1 is kept when the extra is absent.
			mWhereSearch = getIntent().getIntExtra(NavigationUtils.EXTRA_SEARCH_TYPE, 1);
		}		
		
		initControls();
		initEvents();
		String searchText = "";
		if (getIntent().hasExtra(NavigationUtils.EXTRA_SEARCH_TEXT)) {
			searchText = getIntent().getStringExtra(NavigationUtils.EXTRA_SEARCH_TEXT);
			mDocId = getIntent().getIntExtra(NavigationUtils.EXTRA_READ_DOC_ID, 0);
			mHeaderView.setSearchText(searchText);
			mSearchText = searchText;
		}
		
		switch(mWhereSearch) {
		case 1:
			mLvDocuments.setVisibility(View.VISIBLE);
			mLvResult.setVisibility(View.GONE);

			// Only mode 1 creates the bookmarks dialog, matching initControls, which wires the
			// header bookmark button only in that mode.
			mBookmarksDialog = new BookmarksDialog(this);
			mBookmarksDialog.setBookamarksData(this);
			break;
		
		case 2:
			mLvResult.setVisibility(View.VISIBLE);
			mLvDocuments.setVisibility(View.GONE);
			// The bookmark lookup is keyed by the document's server id, not by its local id.
			int serverId = ((WiPApp) getApplication())
					.getDatabaseHelper().getDocument("", mDocId).getServerId();
			
			mHeaderView.setBookamrkList(((WiPApp) getApplication()).
					getDatabaseHelper().getBookmarksForDocument(serverId));
			break;

		default:
			break;		
		}

		bindData(searchText);		
	}
	
	private void initControls() {
		mLvDocuments  = (DocumentsListView) findViewById(R.id.dlvSearched);
		mHeaderView = (HeaderView) findViewById(R.id.header);
		mRlProgress = (RelativeLayout) findViewById(R.id.progressLayout);

		mHeaderView.showSearchedLayout();		
		switch(mWhereSearch) {
		case 1:
			// Mode 1 uses the button from the layout, while mode 2 creates a detached one that
			// only shows once addButtonMore adds it as a list footer.
			mBtnMoreResult = (SearchedMoreButton)findViewById(R.id.smbMore);
			mHeaderView.setOnClickListenerForBookmarsImg(onBtnHeaderBookmarksClick);
			break;
		
		case 2:
			mBtnMoreResult = new SearchedMoreButton(this);
			mHeaderView.setSearchHint(R.string.search_in_doc_hint);
			mHeaderView.setOnBookmarkItemClickListener(onBookmarkItemClickListener);
			break;

		default:
			break;		
		}
		
		mBtnSearchDesc = new SearchedMoreButton(this);
		
		mLvResult = (ListView) findViewById(R.id.lvResult);
		mResultListAdapter = new ResultListAdapter(this);
		
        mLvDocuments.setInfoText(R.string.no_result);
	}
	
	private void initEvents() {
		mHeaderView.setSearchHeaderListner(mHeaderSearchInterface);
		mBtnMoreResult.setOnClickListener(onMoreResultClickListener);
		mBtnSearchDesc.setOnClickListener(onSearchInDescClickListener);
		mLvResult.setOnItemClickListener(onItemClickListener);
	}
	
	
	private void bindData(String searchText) {
		mRlProgress.setVisibility(View.VISIBLE);
		// The type must be set before dispatching, because getInDocument reads mSearchType when it
		// starts.
		setSearchType(searchText);

		switch (mWhereSearch) {
		case 1:
			getListDocuments(searchText, true);	
			break;
		
		case 2:
			getInDocument(searchText, true);
			break;

		default:
			// Any other mode falls back to the documents search.
			getListDocuments(searchText, true);
			
			break;
		}
	}
	
	private void getListDocuments(final String searchText, final boolean withLimits) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
            	// Title matches come first and publicator matches are appended after them. No
            	// de-duplication happens here, and the helper's title result must be a modifiable
            	// list for addAll.
            	final List<Act> acts = ((WiPApp) getApplication())
            			.getDatabaseHelper().getSearchActsByTitle(searchText);
            	acts.addAll(((WiPApp) getApplication())
            			.getDatabaseHelper().getSearchActsByPublicator(searchText));
            	
            	runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
	        			addButtonMore(searchText,
	        					withLimits, acts.size(), R.string.more_records);

	        			// 7 matches the cut-off in addButtonMore; -1 is passed on the unlimited
	        			// path.
	        			if (withLimits) {
		        			mLvDocuments.setLimit(7);
	        			} else {
	        				mLvDocuments.setLimit(-1);
	        			}                
						mLvDocuments.setDocumentsToList(acts);
						mRlProgress.setVisibility(View.GONE);
					}
				});
            }
        });
        thread.start();
	}	
	
	private void addButtonMore(String searchText, boolean withLimits, int listSize, int resId) {
		if (withLimits) {
			mBtnMoreResult.setTitle(resId);
			mBtnMoreResult.setText(searchText);
			
			// Removing the footer first keeps a repeated call from adding it twice.
			mLvResult.removeFooterView(mBtnMoreResult);
			// The button appears only when something is hidden: 8 results show it, exactly 7 do
			// not.
			if (7 < listSize) {
				mBtnMoreResult.setVisibility(View.VISIBLE);
				mLvResult.addFooterView(mBtnMoreResult);
			} else {
				mBtnMoreResult.setVisibility(View.GONE);
			}
			mResultListAdapter.setLimit(7);
		} else {
			mBtnMoreResult.setVisibility(View.GONE);
			mLvResult.removeFooterView(mBtnMoreResult);
			// Without limits, the adapter limit equals the full result count.
			mResultListAdapter.setLimit(listSize);
		}		
	}
	
	private void getInDocument(final String searchText, final boolean withLimits) {
		// Copied to a final local so the worker uses the type in force when the search started,
		// even if setSearchType runs again meanwhile.
		final SEARCH_TYPE searchType = mSearchType;
        Thread thread = new Thread(new Runnable() {
            public void run() {
            	List<Section> sections =  new ArrayList<Section>();
    			if (searchType != SEARCH_TYPE.ACT_NUMBER) {
    				sections =  ((WiPApp) getApplication())
    						.getDatabaseHelper().getSearchSectionByText(searchText, mDocId);
    			} else {
    				sections =  ((WiPApp) getApplication())
    						.getDatabaseHelper().getSearchSectionByKey(searchText, mDocId);            				
    			}
    			final List<Section> searchSections =  new ArrayList<Section>();
    			for (Section section : sections) {
    				// Keeps only sections whose act id equals mDocId, so results from other
    				// documents are dropped.
    				if (section.getAct().getId() == mDocId) {
    					searchSections.add(section);
    				}
    			}
    			
    			runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
	            		if (searchSections != null) {  
	            			addButtonMore(searchText, withLimits, searchSections.size(),
	            					R.string.all_records);
	            			
	            			// Text searches pass searchText to the adapter, while key searches
	            			// pass null.
	            			if (searchType != SEARCH_TYPE.ACT_NUMBER) {
	            				mResultListAdapter.changeDataSource(searchSections, searchText);
	            			}
	            			
	            			if (searchType == SEARCH_TYPE.ACT_NUMBER) {
	            				mResultListAdapter.changeDataSource(searchSections, null);
	            				// After a key search the footer offers the same text as a
	            				// description search, handled by onSearchInDescClickListener; it
	            				// is removed before being added so it never appears twice.
	            				mBtnSearchDesc.setTitle(R.string.search_in_desc);
	            				mBtnSearchDesc.setText(searchText);
	            				mLvResult.removeFooterView(mBtnSearchDesc);
	            				mLvResult.addFooterView(mBtnSearchDesc);
	            			} else {
	            				try {
	            					// Any exception from removing the footer is ignored, so the
	            					// list still updates.
	            					mLvResult.removeFooterView(mBtnSearchDesc);
	            				} catch (Exception e) {}
	            			}
	            			Log.e(TAG, "limit " + mResultListAdapter.getCount());
	            			// The adapter is set again after the footers change, so the list shows
	            			// the new footers and data together.
	            			mLvResult.setAdapter(mResultListAdapter);
	            		}
	            		
		                mRlProgress.setVisibility(View.GONE);
					}
				});
            }
        });
        thread.start();
	}
	
	@SuppressLint("DefaultLocale") 
	private void setSearchType(String text) {
		mSearchType = SEARCH_TYPE.TITLE;
		// Digits-only text means a section key in mode 2 and a publication number otherwise;
		// TextUtils.isDigitsOnly also treats an empty string as digits-only.
		if (TextUtils.isDigitsOnly(text)) {
			if (mWhereSearch == 2) {
				mSearchType = SEARCH_TYPE.ACT_NUMBER;
			} else {
				mSearchType = SEARCH_TYPE.PUBLICATOR;
			}
		} else if (text.toLowerCase().contains(
				getString(R.string.act_short).toLowerCase()) 
				&& mWhereSearch == 2) {
			// Text containing the R.string.act_short abbreviation, compared case-insensitively, is
			// a key search only in mode 2; in mode 1 the separator checks below still apply.
			mSearchType = SEARCH_TYPE.ACT_NUMBER;	
		} else if (text.contains("/")) {
			// Only the first separator present is checked, in the order slash, dot, dash:
			// "2012/45" becomes PUBLICATOR, while "2012/45.3" splits into "2012" and "45.3" and
			// stays TITLE.
			String[] separatedText = text.split("/");
			if(checkOnlyDigitsInArray(separatedText))
				mSearchType = SEARCH_TYPE.PUBLICATOR;					
		} else if (text.contains(".")) {
			String[] separatedText = text.split("\\.");
			if(checkOnlyDigitsInArray(separatedText))
				mSearchType = SEARCH_TYPE.PUBLICATOR;					
		} else if (text.contains("-")) {
			String[] separatedText = text.split("-");
			if(checkOnlyDigitsInArray(separatedText))
				mSearchType = SEARCH_TYPE.PUBLICATOR;
		}
	}

	private boolean checkOnlyDigitsInArray(String[] array) {
		boolean isDigitOnly = true;
		// String.split drops trailing empty strings. So "/" gives an empty array and is rejected
		// here, "12/" gives just "12" and passes, and "/12" passes because its leading empty part
		// counts as digits-only.
		if (array.length>0) {
			for (int i = 0; i< array.length; i++) {
				if (!TextUtils.isDigitsOnly(array[i]))
					isDigitOnly = false;
			}
			return isDigitOnly;
		}
		return false;
	}
	
	
	/*
	 ************************************************************
	 * 	ON CLICK LISTENERS
	 ************************************************************
	 */	
	
	private View.OnClickListener onBtnHeaderBookmarksClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Reached only in mode 1, the only mode that creates the dialog and wires this
			// listener.
			mBookmarksDialog.show();
		}
	};
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
    	super.onBackPressed();
	}
	
}
