// Stand-in for Google Play in-app billing's Purchase: a product sold by the IabHelper stand-in.
package pl.melraro.wip.kodeksy.util;

public class Purchase {

	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
