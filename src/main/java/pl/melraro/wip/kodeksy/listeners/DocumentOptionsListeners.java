/*
 * Callbacks for document options: sharing, shrinking or enlarging the font, and switching the
 * document view mode.
 */
package pl.melraro.wip.kodeksy.listeners;

import pl.melraro.wip.kodeksy.ReadDocumentActivity;

public interface DocumentOptionsListeners {

	public void onShareClickListeners();

	public void onReduceFontSize();

	public void onEnlargeFontSize();

	public void onChangeView(ReadDocumentActivity.DocumentShowEnum documentShowEnum);

}
