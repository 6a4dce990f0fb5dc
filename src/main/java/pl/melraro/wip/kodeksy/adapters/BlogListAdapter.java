/*
 * Lists blogs in a plain list view, backed by a list that changeDataSource swaps wholesale.
 */
package pl.melraro.wip.kodeksy.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import pl.melraro.wip.kodeksy.db.Blog;
import pl.melraro.wip.kodeksy.views.BlogRowView;

public class BlogListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Blog> mBlogs;

	public BlogListAdapter(Context context, List<Blog> blogs) {
		mContext = context;
		mBlogs = blogs;
	}

	/**
	 * The list is held by reference, not copied, and notifyDataSetChanged makes the list view ask
	 * for counts and rows again.
	 */
	public void changeDataSource(List<Blog> blogs) {
		mBlogs = blogs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mBlogs.size();
	}

	@Override
	public Blog getItem(int position) {
		return mBlogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the data source changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Blog blog = getItem(position);
		// a row keeps its old avatar when the blog has no picture, so only the same blog's row is reused
		if (convertView instanceof BlogRowView && ((BlogRowView) convertView).getBlog() == blog) {
			return convertView;
		}
		// Rows are matched by object identity, so after changeDataSource with new Blog objects no
		// old row matches and every row is rebuilt.
		BlogRowView rowView = new BlogRowView(mContext);
		rowView.bindData(blog);
		return rowView;
	}

}
