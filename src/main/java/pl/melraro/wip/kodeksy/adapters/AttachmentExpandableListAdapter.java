package pl.melraro.wip.kodeksy.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.db.Attachment;
import pl.melraro.wip.kodeksy.views.AttachmentChildRowView;
import pl.melraro.wip.kodeksy.views.AttachmentGroupRowView;

public class AttachmentExpandableListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<String> mGroups;
	private List<List<Attachment>> mChildren;

	public AttachmentExpandableListAdapter(Context context, List<String> groups, List<List<Attachment>> children) {
		mContext = context;
		mGroups = groups;
		mChildren = children;
	}

	/**
	 * Adds the attachment to the group of its paragraph key
	 */
	public void addItem(Attachment attachment, String key) {
		int groupPos = mGroups.indexOf(key);
		if (groupPos < 0) {
			mGroups.add(key);
			mChildren.add(new ArrayList<Attachment>());
			groupPos = mGroups.size() - 1;
		}
		mChildren.get(groupPos).add(attachment);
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
	public Attachment getChild(int groupPosition, int childPosition) {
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

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
