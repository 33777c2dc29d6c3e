package com.ralvodor.tvincaperu.iab;

import com.ralvodor.tvincaperu.util.PrefsManager;

/**
 * Checks that a purchase belongs to the signed-in user: BillingHelper buys with the user code as
 * developer payload.
 */
public class PurchaseVerifier {

    public static boolean verify(Purchase purchase) {
        return String.valueOf(PrefsManager.getUserCode()).equals(purchase.getDeveloperPayload());
    }
}
