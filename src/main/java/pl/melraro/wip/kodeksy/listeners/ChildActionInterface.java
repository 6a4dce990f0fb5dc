/*
 * Callbacks from document rows to their screen, with empty default bodies so a listener overrides
 * only the events it handles.
 */
package pl.melraro.wip.kodeksy.listeners;

import pl.melraro.wip.kodeksy.db.Bookmark;

public abstract class ChildActionInterface {

	public void onSizeChangeView(int width, int height, int oldWidth, int oldHeight) {
	}

	public void onShareDisable() {
	}

	public void onStartSelected() {
	}

	public void onDestroyActionMode() {
	}

	public void onShareText(String text) {
	}

	public void updateBookmark(Bookmark bookmark) {
	}

	public void removeBookmark(Bookmark bookmark) {
	}

	public void linkToLabel(String element) {
	}

}
