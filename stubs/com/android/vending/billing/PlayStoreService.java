/*
 * Stand-in for the Play Store app's billing service (not the real store). It answers as for an
 * unpaid user: billing is supported, nothing is owned, and a buy is never completed. Only a test's
 * own addPurchase call gives it a purchase. The app's manifest does not declare it; a test
 * registers its binder with Robolectric.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class PlayStoreService extends Service {
    private static final ArrayList<String> purchases = new ArrayList<>();
    private static final ArrayList<String> signatures = new ArrayList<>();

    /** Test hook: the store reports this purchase (JSON and its signature) from now on. */
    public static synchronized void addPurchase(String json, String signature) {
        purchases.add(json);
        signatures.add(signature);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle reply = new Bundle();
                reply.putInt("RESPONSE_CODE", 0);
                synchronized (PlayStoreService.class) {
                    reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
                    reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
                }
                return reply;
            }

            /** The buy screen's intent; nothing answers it, so no purchase is ever added. */
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Intent buy = new Intent("com.android.vending.billing.PURCHASE");
                Bundle reply = new Bundle();
                reply.putInt("RESPONSE_CODE", 0);
                reply.putParcelable("BUY_INTENT",
                        PendingIntent.getActivity(PlayStoreService.this, 0, buy, PendingIntent.FLAG_IMMUTABLE));
                return reply;
            }
        };
    }
}
