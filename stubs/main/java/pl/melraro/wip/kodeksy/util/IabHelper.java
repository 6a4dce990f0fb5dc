// Stand-in for Google Play in-app billing's IabHelper: no Google Play here, not the real service.
// By default billing is unavailable: setup and every purchase report a failed IabResult.
// Only a test's own call to setSelling(true) makes it sell: then setup succeeds, a purchase
// of any sku succeeds at once, the inventory holds what was sold and a consume removes it.
// Listeners are called synchronously, on the caller's thread.
package pl.melraro.wip.kodeksy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
	private static final String TAG = "IabHelper";

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static boolean sSelling = false;
	private static final Inventory sInventory = new Inventory();

	private boolean mDebugLog;

	/** For tests only: whether the stand-in sells (false by default). */
	public static void setSelling(boolean selling) {
		sSelling = selling;
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(sSelling ? ok("Setup successful (stand-in).") : unavailable());
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (!sSelling) {
			listener.onIabPurchaseFinished(unavailable(), null);
			return;
		}
		Purchase purchase = new Purchase(sku);
		sInventory.addPurchase(purchase);
		logDebug("sold " + sku);
		listener.onIabPurchaseFinished(ok("Purchase successful (stand-in)."), purchase);
	}

	/** The stand-in starts no activity, so no result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		if (sSelling)
			listener.onQueryInventoryFinished(ok("Inventory refresh successful (stand-in)."), sInventory);
		else
			listener.onQueryInventoryFinished(unavailable(), null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed = sSelling && sInventory.removePurchase(purchase);
		listener.onConsumeFinished(purchase, consumed ? ok("Consumed (stand-in).")
				: new IabResult(sSelling ? BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED
						: BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Nothing to consume (stand-in)."));
	}

	public void dispose() {
	}

	private IabResult ok(String message) {
		logDebug(message);
		return new IabResult(BILLING_RESPONSE_RESULT_OK, message);
	}

	private IabResult unavailable() {
		logDebug("billing unavailable");
		return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing unavailable: no Google Play here (stand-in).");
	}

	private void logDebug(String msg) {
		if (mDebugLog)
			Log.d(TAG, msg);
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
