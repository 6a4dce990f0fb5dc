/*
 * Opens the act a link points to by looking it up first by the link's id, then by its new id. It
 * reloads the found act as a full document and hands its publicator, id and label (the old label,
 * else the new one) to the navigation helper.
 */
package pl.melraro.wip.kodeksy.utils;

import android.app.Activity;
import android.content.Context;

import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.DatabaseHelper;
import pl.melraro.wip.kodeksy.db.Link;

public class LinkUtils {

	/**
	 * Opens the act the link points to at the link's label
	 * 
	 * @return false when the app does not hold the act
	 */
	public static boolean parseLink(Context context, Link link) {
		// The context must be an Activity whose application is WiPApp, otherwise the casts throw
		// ClassCastException.
		DatabaseHelper db = ((WiPApp) ((Activity) context).getApplication()).getDatabaseHelper();
		Act act = null;
		if (link.getId() != null && link.getId().length() > 0)
			act = db.getActByDocId(link.getId());
		// The new id is tried only when the old id is null, empty or matched no act.
		if (act == null && link.getIdNew() != null && link.getIdNew().length() > 0)
			act = db.getActByPublicator(link.getIdNew());
		if (act == null)
			return false;
		// The act is loaded again by its id because the descriptor, which supplies the publicator,
		// is read from this result; a null result or a missing descriptor returns false.
		act = db.getDocument(null, act.getId());
		if (act == null || act.getActDescriptor() == null)
			return false;

		String label = link.getLabel();
		if (label == null || label.length() == 0)
			label = link.getLabelNew();
		NavigationUtils.goToReadDocumentActivityOnLabel(context, act.getActDescriptor().getPublicator(), act.getId(),
				label != null && label.length() > 0 ? label : null);
		return true;
	}
}
