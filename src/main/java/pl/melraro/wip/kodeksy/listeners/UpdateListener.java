/*
 * Callbacks to show or hide an update view and to handle a click on it.
 */
package pl.melraro.wip.kodeksy.listeners;

public interface UpdateListener {

	public void onShowUpdateView(boolean isShow);

	public void onClickUpdate();

}
