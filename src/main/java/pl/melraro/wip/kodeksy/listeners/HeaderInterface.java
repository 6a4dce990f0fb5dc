/*
 * Search header callbacks with empty bodies, so subclasses override only the ones they need.
 */
package pl.melraro.wip.kodeksy.listeners;

public abstract class HeaderInterface {

	public void onSearchTextListener(String searchText) {
	}

	public void onSearchBtnClick() {
	}

	public void onCloseSearchBtnClick() {
	}

}
