package pl.melraro.wip.kodeksy.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.views.BookmarksChildRowView;
import pl.melraro.wip.kodeksy.views.BookmarksGroupRowView;

public class BookmarksExpandableListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<String> mGroups;
	private List<List<Bookmark>> mChildren;

	public BookmarksExpandableListAdapter(Context context, List<String> groups, List<List<Bookmark>> children) {
		mContext = context;
		mGroups = groups;
		mChildren = children;
	}

	/**
	 * Adds the bookmark to the group of its act title
	 */
	public void addItem(Bookmark bookmark) {
		int groupPos = mGroups.indexOf(bookmark.getTitle());
		if (groupPos < 0) {
			mGroups.add(bookmark.getTitle());
			mChildren.add(new ArrayList<Bookmark>());
			groupPos = mGroups.size() - 1;
		}
		mChildren.get(groupPos).add(bookmark);
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildren.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Bookmark getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		BookmarksGroupRowView rowView;
		if (convertView instanceof BookmarksGroupRowView) {
			rowView = (BookmarksGroupRowView) convertView;
		} else {
			rowView = new BookmarksGroupRowView(mContext);
		}
		rowView.bindData(getGroup(groupPosition), getChildrenCount(groupPosition), isExpanded);
		return rowView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		BookmarksChildRowView rowView;
		if (convertView instanceof BookmarksChildRowView) {
			rowView = (BookmarksChildRowView) convertView;
		} else {
			rowView = new BookmarksChildRowView(mContext);
		}
		rowView.bindData(getChild(groupPosition, childPosition));
		return rowView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
