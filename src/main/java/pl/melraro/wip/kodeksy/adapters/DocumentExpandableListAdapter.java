/*
 * Feeds an expandable list with an act's sections, putting each run of consecutive sections that
 * share a heading under one group row. addItem builds the two parallel lists the superclass reads:
 * one heading per group, and one section list per group. getGroupView and getChildView then build
 * or reuse the row views. Child rows report back through the private AddBookmark callback, which
 * writes bookmarks to the section and the database and keeps the chosen text format on the
 * section.
 */
package pl.melraro.wip.kodeksy.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.db.Bookmark;
import pl.melraro.wip.kodeksy.db.Paragraph;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.listeners.ChildActionInterface;
import pl.melraro.wip.kodeksy.utils.TextFormat;
import pl.melraro.wip.kodeksy.views.DocumentOneColumnChildRowView;
import pl.melraro.wip.kodeksy.views.DocumentOneColumnGroupRowView;

/**
 * Sections of an act grouped under their heading
 */
public class DocumentExpandableListAdapter extends GroupedListAdapter<Section> {

	private float mFontSize;
	private ChildActionInterface mChildActionInterface;

	/**
	 * Sections are added one by one in list order, so the order of the given list decides which of
	 * them share a group.
	 */
	public DocumentExpandableListAdapter(Context context, List<Section> sections, List<Paragraph> paragraphs, float fontSize,
			ChildActionInterface childActionInterface) {
		super(context, new ArrayList<String>(), new ArrayList<List<Section>>());
		mFontSize = fontSize;
		mChildActionInterface = childActionInterface;
		for (Section section : sections) {
			addItem(section);
		}
	}

	/**
	 * Adds the section to the last group, or opens a new group when its heading changes
	 */
	public void addItem(Section section) {
		// A null heading counts as the empty string, so sections without one group together. Only
		// the last group is compared: headings A, A, B, A give three groups, A with two sections,
		// B with one and A again with one.
		String heading = section.getHeading() != null ? section.getHeading() : "";
		if (mGroups.isEmpty() || !mGroups.get(mGroups.size() - 1).equals(heading)) {
			// mGroups and mChildren grow together, so index i in both always names the same group.
			mGroups.add(heading);
			mChildren.add(new ArrayList<Section>());
		}
		mChildren.get(mChildren.size() - 1).add(section);
		notifyDataSetChanged();
	}

	public void setChildActionInterface(ChildActionInterface childActionInterface) {
		mChildActionInterface = childActionInterface;
	}

	public ChildActionInterface getChildActionInterface() {
		return mChildActionInterface;
	}

	public void setFontSize(float fontSize) {
		mFontSize = fontSize;
		// Rebinding the visible rows is what applies the new size, since child rows receive
		// mFontSize only in getChildView.
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		DocumentOneColumnGroupRowView rowView;
		// A recycled view is reused only when it is a group row; any other view is replaced by a
		// fresh row.
		if (convertView instanceof DocumentOneColumnGroupRowView) {
			rowView = (DocumentOneColumnGroupRowView) convertView;
		} else {
			rowView = new DocumentOneColumnGroupRowView(mContext);
		}
		rowView.bindData(getGroup(groupPosition), groupPosition, mChildActionInterface, isExpanded);
		return rowView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		DocumentOneColumnChildRowView rowView;
		if (convertView instanceof DocumentOneColumnChildRowView) {
			rowView = (DocumentOneColumnChildRowView) convertView;
		} else {
			rowView = new DocumentOneColumnChildRowView(mContext);
		}
		rowView.bindData(getChild(groupPosition, childPosition), mFontSize, mChildActionInterface, groupPosition, childPosition,
				mAddBookmark);
		return rowView;
	}

	/**
	 * Passed to every child row, so a row can write back to its own section by group and child
	 * position.
	 */
	private AddBookmark mAddBookmark = new AddBookmark() {

		@Override
		public void onAddBookmark(int groupPosition, int childPosition, Bookmark bookmark) {
			// the section keeps its bookmark (null when erased) for the next opening of the act
			Section section = getChild(groupPosition, childPosition);
			// The database write below needs mContext to be an Activity whose application is
			// WiPApp, or the casts fail.
			section.setBookmark(bookmark);
			((WiPApp) ((Activity) mContext).getApplication()).getDatabaseHelper().updateSection(section);
		}

		@Override
		public void onSelected(int groupPosition, int childPosition, boolean isSelected) {
			// the row keeps its own selection state
		}

		@Override
		public void onSetTextFormat(int groupPosition, int childPosition, TextFormat textFormat) {
			// The format is set on the section object only; unlike a bookmark, no database call
			// follows.
			getChild(groupPosition, childPosition).setTextFormat(textFormat);
		}
	};

	public interface AddBookmark {

		public void onAddBookmark(int groupPosition, int childPosition, Bookmark bookmark);

		public void onSelected(int groupPosition, int childPosition, boolean isSelected);

		public void onSetTextFormat(int groupPosition, int childPosition, TextFormat textFormat);

	}

}
