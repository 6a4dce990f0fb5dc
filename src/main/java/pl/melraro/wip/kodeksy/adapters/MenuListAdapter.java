/*
 * Fills the menu list from MenuItem objects, inflating list_item_menu rows and recycling them.
 * changeStatePos sets the selected flag on every item and redraws, so each row's icon is read
 * again from getIconState.
 */
package pl.melraro.wip.kodeksy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.models.MenuItem;

public class MenuListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MenuItem> mItems;

	public MenuListAdapter(Context context, List<MenuItem> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public MenuItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params without adding it to the parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_menu, parent, false);
		}
		MenuItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.tvRow)).setText(item.getName());
		((ImageView) convertView.findViewById(R.id.imgIcon)).setImageResource(item.getIconState());
		return convertView;
	}

	/**
	 * Marks the chosen menu item, the others lose their mark
	 */
	public void changeStatePos(int pos) {
		// A position outside the list, such as -1, leaves every item unselected.
		for (int i = 0; i < mItems.size(); i++) {
			mItems.get(i).setSelected(i == pos);
		}
		notifyDataSetChanged();
	}

}
