/*
 * Callbacks for a page being scrolled to and a page being set, both given by page number.
 */
package pl.melraro.wip.kodeksy.listeners;

public interface ChangePageInterface {

	public void onScrollingPage(int page);

	public void onSetPage(int page);

}
