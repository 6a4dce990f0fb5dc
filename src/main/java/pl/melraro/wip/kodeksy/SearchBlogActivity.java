/*
 * Runs a blog search and lists the results. The search text comes from the launching intent or
 * from the header's search field. Each search shows a progress overlay, queries the database
 * helper on a new background thread and swaps the results into the list adapter back on the UI
 * thread. onCreate must call initControls before initEvents and bindData, because both use the
 * views and adapter created there. Clearing the search, closing it or pressing back ends the
 * screen with RESULT_CANCELED.
 */
package pl.melraro.wip.kodeksy;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.adapters.BlogListAdapter;
import pl.melraro.wip.kodeksy.db.Blog;
import pl.melraro.wip.kodeksy.dialogs.BookmarksDialog;
import pl.melraro.wip.kodeksy.listeners.HeaderInterface;
import pl.melraro.wip.kodeksy.utils.NavigationUtils;
import pl.melraro.wip.kodeksy.views.HeaderView;
import pl.melraro.wip.kodeksy.views.SearchedMoreButton;

public class SearchBlogActivity extends BaseActivity {

	private final String 	TAG 			= SearchBlogActivity.class.getSimpleName();
	
	private ListView 		mLvResult;
	private HeaderView 		mHeaderView;
	
	private ScrollView 		mScrollView;
	private RelativeLayout 	mRlProgress;
	
	private BookmarksDialog mBookmarksDialog;
	/**
	 * Starts with an empty list; getListBlog replaces its data after each query.
	 */
	BlogListAdapter 		mAdapter;
	
	private SearchedMoreButton 		mBtnSearchDesc;
   
	
	/*
	 ************************************************************
	 * 	LISTENERS
	 ************************************************************
	 */	
	private HeaderInterface mHeaderSearchInterface = new HeaderInterface() {
		
		@Override
		public void onSearchTextListener(String searchText) {
			// A non-empty string re-runs the query, while an empty one closes the screen instead
			// of listing anything.
			if (searchText.length() > 0) {
				bindData(searchText);
			} else {
	        	setResult(RESULT_CANCELED);
	        	finish();
			}			
		}

		@Override
		public void onCloseSearchBtnClick() {
        	setResult(RESULT_CANCELED);
        	finish();
		}
	};	
	
	private View.OnClickListener onSearchInDescClickListener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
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

		initControls();
		initEvents();
		// Without the extra, bindData still runs once with an empty string; only the header
		// listener treats empty text as a reason to finish.
		String searchText = "";
		if (getIntent().hasExtra(NavigationUtils.EXTRA_SEARCH_TEXT)) {
			searchText = getIntent().getStringExtra(NavigationUtils.EXTRA_SEARCH_TEXT);
			mHeaderView.setSearchText(searchText);
		}
		
		mLvResult.setVisibility(View.VISIBLE);

		bindData(searchText);
	}
	
	private void initControls() {
		mHeaderView = (HeaderView) findViewById(R.id.header);
		mRlProgress = (RelativeLayout) findViewById(R.id.progressLayout);

		mHeaderView.showSearchedLayout();
		mHeaderView.setSearchHint(R.string.search_in_doc_hint);
		mHeaderView.setOnClickListenerForBookmarsImg(onBtnHeaderBookmarksClick);
		
		mScrollView = (ScrollView)findViewById(R.id.scrollView1);
		// Results appear only in the list, so the scroll view from the shared layout stays hidden.
		mScrollView.setVisibility(View.GONE);

		// Built once here, so the header's bookmark button only has to show it.
		mBookmarksDialog = new BookmarksDialog(this);
		mBookmarksDialog.setBookamarksData(this);
		
		mBtnSearchDesc = new SearchedMoreButton(this);

		mLvResult = (ListView) findViewById(R.id.lvResult);
		mLvResult.setVisibility(View.VISIBLE);
		
		// An empty adapter is attached up front so the list has valid data before the first query
		// returns.
		mAdapter = new BlogListAdapter(this, new ArrayList<Blog>());
		mLvResult.setAdapter(mAdapter);
	}
	
	private void initEvents() {
		mHeaderView.setSearchHeaderListner(mHeaderSearchInterface);
		mBtnSearchDesc.setOnClickListener(onSearchInDescClickListener);		
	}	
	
	private void bindData(String searchText) {
		// Hidden again by the UI-thread callback in getListBlog once the results arrive.
		mRlProgress.setVisibility(View.VISIBLE);

		getListBlog(searchText);	
	}
	
	private void getListBlog(final String searchText) {
        // Each call starts its own thread and nothing cancels it, so when searches overlap,
        // whichever finishes last sets the list.
        Thread thread = new Thread(new Runnable() {
            public void run() {
            	final List<Blog> blogs = ((WiPApp)getApplication()).
            			getDatabaseHelper().getSearchBlogByAuthor(searchText);
            	
            	// The adapter and the progress view are touched only on the UI thread.
            	runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mAdapter.changeDataSource(blogs);
						mRlProgress.setVisibility(View.GONE);
					}
				});
            }
        });
        thread.start();
	}
	
	/*
	 ************************************************************
	 * 	ON CLICK LISTENERS
	 ************************************************************
	 */	
	
	private View.OnClickListener onBtnHeaderBookmarksClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mBookmarksDialog.show();
		}
	};
	
	@Override
	public void onBackPressed() {
		// Back reports the same RESULT_CANCELED as the close button.
		setResult(RESULT_CANCELED);
    	super.onBackPressed();
	}
}
