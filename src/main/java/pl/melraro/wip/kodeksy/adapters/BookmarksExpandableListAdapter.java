/*
 * Shows bookmarks in an expandable list, with one group per title string stored on the bookmark.
 * Storage and group lookup come from GroupedListAdapter. The view methods reuse a recycled row
 * only when it is the matching row class and otherwise build a new one. A group row gets the group
 * name, child count and expanded state, and a child row gets the bookmark itself.
 */
package pl.melraro.wip.kodeksy.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.views.BookmarksChildRowView;
import pl.melraro.wip.kodeksy.views.BookmarksGroupRowView;

public class BookmarksExpandableListAdapter extends GroupedListAdapter<Bookmark> {

	public BookmarksExpandableListAdapter(Context context, List<String> groups, List<List<Bookmark>> children) {
		super(context, groups, children);
	}

	/**
	 * Adds the bookmark to the group of its act title
	 */
	public void addItem(Bookmark bookmark) {
		// A null title is also a usable group key, since the group lookup uses List.indexOf.
		addToGroup(bookmark, bookmark.getTitle());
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

}
