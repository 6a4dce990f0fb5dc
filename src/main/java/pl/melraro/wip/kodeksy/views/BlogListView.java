/*
 * A titled list of blogs. It starts with an adapter over an empty list. setBlogsToList loads every
 * blog through the app's database helper on a background AsyncTask and hands the result to the
 * adapter on the UI thread. Only the latest load is kept: starting a new one cancels the one
 * before. addBlog does not use its argument and just triggers a full reload.
 */
package pl.melraro.wip.kodeksy.views;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.adapters.BlogListAdapter;
import pl.melraro.wip.kodeksy.db.Blog;

public class BlogListView extends LinearLayout {
	private final String TAG = BlogListView.class.getSimpleName();
	private ListView mLvBlogs;
	private CustomTextView mTvTitle;

	public BlogListView(Context context) {
		super(context);
		init();
	}

	public BlogListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_blog_list, this,
				true);
		initControls();
	}

	private void initControls() {
		mTvTitle = (CustomTextView) findViewById(R.id.tvTitleOfList);
		mLvBlogs = (ListView) findViewById(R.id.lvDocuments);
		mAdapter = new BlogListAdapter(getContext(),
				new ArrayList<Blog>());

		mLvBlogs.setAdapter(mAdapter);
		// The default title comes from the blog_writes string, and either overload of
		// setTitleForList can replace it.
		setTitleForList(R.string.blog_writes);
	}

	public void setTitleForList(int ressurceId) {
		setTitleForList(getContext().getString(ressurceId));
	}

	public void setTitleForList(String title) {
		// The title is made visible on every call, in case the layout starts with it hidden.
		mTvTitle.setVisibility(View.VISIBLE);
		mTvTitle.setText(title);
	}

	BlogListAdapter mAdapter;
	private GetBlogFromDb mBlogFromDb;

	public void setBlogsToList() {

		// Cancelling an AsyncTask stops its onPostExecute from running. This keeps an older,
		// slower query from overwriting the adapter after a newer load has started.
		if (mBlogFromDb != null) {
			mBlogFromDb.cancel(true);
			mBlogFromDb = null;
		}
		mBlogFromDb = new GetBlogFromDb();
		mBlogFromDb.execute();

	}

	/***
	 * Async Task for getting blogs from the DB.
	 * 
	 */
	private class GetBlogFromDb extends AsyncTask<Integer, Integer, List<Blog>> {

		@Override
		protected List<Blog> doInBackground(Integer... params) {
			// getting blogs from db
			List<Blog> blogs = ((WiPApp) ((Activity) getContext())
					.getApplication()).getDatabaseHelper().getBlogAll();

			return blogs;
		}

		@Override
		protected void onPostExecute(List<Blog> result) {
			// set new blogs to adapter
			mAdapter.changeDataSource(result);

			super.onPostExecute(result);
		}
	}

	public void addBlog(Blog blog) {

		setBlogsToList();

	}

}
