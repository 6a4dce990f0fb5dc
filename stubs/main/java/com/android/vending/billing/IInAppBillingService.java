// Stand-in for Google Play's in-app billing service interface (IInAppBillingService.aidl):
// it only lets MainActivity compile; no Google Play service exists here, so no binder ever is one.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
			throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {

		public static IInAppBillingService asInterface(IBinder binder) {
			return binder instanceof IInAppBillingService ? (IInAppBillingService) binder : null;
		}
	}
}
