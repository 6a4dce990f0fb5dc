/*
 * Callbacks for accepting or dismissing a share.
 */
package pl.melraro.wip.kodeksy.listeners;

public interface ShareBarDecideListener {

	public void onDismissShare();

	public void onAcceptedShare();

}
