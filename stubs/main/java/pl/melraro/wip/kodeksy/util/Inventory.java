// Stand-in for Google Play in-app billing's Inventory: the purchases the IabHelper stand-in has sold
// and not yet consumed.
package pl.melraro.wip.kodeksy.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	boolean removePurchase(Purchase purchase) {
		return purchase != null && mPurchases.remove(purchase.getSku()) != null;
	}
}
