/*
 * Bridges an ActionMode to SelectionCallbackInterfce. It builds the two-item menu, forwards clicks
 * to the listener and closes the mode after either item is clicked. The listener gets
 * onCreateSelection first and onDestroyActionMode last. onDestroyActionMode also arrives when the
 * mode ends by other means, such as the back key.
 */
package pl.melraro.wip.kodeksy.listeners;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import pl.melraro.wip.kodeksy.R;

/**
 * Action mode of a text selection: replaces the system items with
 * accept (share) and cancel
 */
public class SelectionCallback implements ActionMode.Callback {

	private Context mContext;
	private SelectionCallbackInterfce mSelectionCallbackInterfce;

	public SelectionCallback(Context context, SelectionCallbackInterfce selectionCallbackInterfce) {
		mContext = context;
		mSelectionCallbackInterfce = selectionCallbackInterfce;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// clear removes the system's own selection items before the two custom items are added.
		menu.clear();
		menu.add(Menu.NONE, R.id.accepted, Menu.NONE, mContext.getString(R.string.share))
				.setIcon(R.drawable.ic_accept).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(Menu.NONE, R.id.cancel, Menu.NONE, mContext.getString(R.string.cancel))
				.setIcon(R.drawable.ic_cancel).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		mSelectionCallbackInterfce.onCreateSelection();
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells Android the menu was not changed, so nothing is rebuilt.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.accepted:
			mSelectionCallbackInterfce.onAcceptedClick();
			mode.finish();
			return true;
		case R.id.cancel:
			mSelectionCallbackInterfce.onCancelClick();
			mode.finish();
			return true;
		}
		// Other ids are left to Android's default handling.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		mSelectionCallbackInterfce.onDestroyActionMode();
	}

	public interface SelectionCallbackInterfce {

		public void onCreateSelection();

		public void onAcceptedClick();

		public void onCancelClick();

		public void onDestroyActionMode();

	}

}
