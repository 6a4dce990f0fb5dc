/*
 * Shows attachments in an expandable list, grouped under a paragraph key string that the caller
 * passes in. Grouping and storage come from GroupedListAdapter, and this class only adds items and
 * builds rows. A recycled row is reused only when it is of the matching row class.
 */
package pl.melraro.wip.kodeksy.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.melraro.wip.kodeksy.db.Attachment;
import pl.melraro.wip.kodeksy.views.AttachmentChildRowView;
import pl.melraro.wip.kodeksy.views.AttachmentGroupRowView;

public class AttachmentExpandableListAdapter extends GroupedListAdapter<Attachment> {

	public AttachmentExpandableListAdapter(Context context, List<String> groups, List<List<Attachment>> children) {
		super(context, groups, children);
	}

	/**
	 * Adds the attachment to the group of its paragraph key
	 */
	public void addItem(Attachment attachment, String key) {
		// The key is used as given, so attachments with equal key strings share one group, and a
		// new key opens a group at the end.
		addToGroup(attachment, key);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		AttachmentGroupRowView rowView;
		if (convertView instanceof AttachmentGroupRowView) {
			rowView = (AttachmentGroupRowView) convertView;
		} else {
			rowView = new AttachmentGroupRowView(mContext);
		}
		rowView.bindData(getGroup(groupPosition), getChildrenCount(groupPosition), isExpanded);
		return rowView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		AttachmentChildRowView rowView;
		if (convertView instanceof AttachmentChildRowView) {
			rowView = (AttachmentChildRowView) convertView;
		} else {
			rowView = new AttachmentChildRowView(mContext);
		}
		rowView.bindData(getChild(groupPosition, childPosition));
		return rowView;
	}

}
