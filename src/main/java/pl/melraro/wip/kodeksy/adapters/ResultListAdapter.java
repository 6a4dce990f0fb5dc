/*
 * Shows search result sections together with the searched text, optionally capped at a limit. Both
 * changeDataSource and setLimit trigger a redraw.
 */
package pl.melraro.wip.kodeksy.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.views.SearchedResultInDocumentRowView;

public class ResultListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts as an empty list so getCount works before any data arrives.
	 */
	private List<Section> mSections = new ArrayList<Section>();
	private String mSearchText;
	private int mLimit = -1;

	public ResultListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Limit of shown results, -1 shows all
	 */
	public void setLimit(int limit) {
		mLimit = limit;
		notifyDataSetChanged();
	}

	public void changeDataSource(List<Section> sections, String searchText) {
		mSections = sections;
		mSearchText = searchText;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: limit 3 with 10 sections shows 3, limit 20 or -1 shows all 10, and limit 0
		// shows none.
		if (mLimit >= 0 && mLimit < mSections.size()) {
			return mLimit;
		}
		return mSections.size();
	}

	@Override
	public Section getItem(int position) {
		// Positions come from getCount, so items past the limit are never requested.
		return mSections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Section section = getItem(position);
		// a row fills its text in a thread, so only a row of the same section is reused
		if (convertView instanceof SearchedResultInDocumentRowView
				&& ((SearchedResultInDocumentRowView) convertView).getDocuments() == section) {
			return convertView;
		}
		// The match is by reference, so after changeDataSource with new Section objects every row
		// is built fresh.
		SearchedResultInDocumentRowView rowView = new SearchedResultInDocumentRowView(mContext);
		rowView.bindData(section, mSearchText);
		return rowView;
	}

}
