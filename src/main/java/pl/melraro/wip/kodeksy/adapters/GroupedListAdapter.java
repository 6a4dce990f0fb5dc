/*
 * Base for the expandable lists, keeping group names and their child lists as two parallel lists
 * that are shared by reference with the caller. The two lists must stay the same length and in the
 * same order. Subclasses add items through addToGroup and supply the row views.
 */
package pl.melraro.wip.kodeksy.adapters;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of one kind grouped under a name, for the expandable lists
 */
public abstract class GroupedListAdapter<T> extends BaseExpandableListAdapter {

	protected Context mContext;
	protected List<String> mGroups;
	protected List<List<T>> mChildren;

	public GroupedListAdapter(Context context, List<String> groups, List<List<T>> children) {
		mContext = context;
		mGroups = groups;
		mChildren = children;
	}

	/**
	 * Adds the item to the group of that name, opening the group when it is not there yet
	 */
	protected void addToGroup(T item, String group) {
		// Matching uses equals, so groups are found by their text. Example: groups [A] with
		// children [[x]], adding y to B, gives [A, B] and [[x], [y]].
		int groupPos = mGroups.indexOf(group);
		if (groupPos < 0) {
			mGroups.add(group);
			mChildren.add(new ArrayList<T>());
			groupPos = mGroups.size() - 1;
		}
		mChildren.get(groupPos).add(item);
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
	public T getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, because the first child of every group has id 0, so
		// hasStableIds stays false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
