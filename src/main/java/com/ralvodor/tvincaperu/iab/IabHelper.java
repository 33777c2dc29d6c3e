package com.ralvodor.tvincaperu.iab;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the Play Store's billing service (API version 3) for subscriptions: binds it, checks
 * that subscriptions are supported, and lists the owned ones whose signature matches the app's
 * public key.
 */
public class IabHelper {
    private static final int BILLING_UNAVAILABLE = 3;

    private final Context context;
    private final String publicKey;
    /** Set once the store answers; BillingHelper uses it to buy. */
    IInAppBillingService service;
    private ServiceConnection connection;

    public interface SetupListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.publicKey = base64PublicKey;
    }

    /**
     * Binds the store's billing service. Setup fails when nothing can be bound, when no service
     * answers, or when the store does not support subscriptions.
     */
    public void startSetup(final SetupListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                int response = BILLING_UNAVAILABLE;
                try {
                    if (service != null) {
                        response = service.isBillingSupported(3, context.getPackageName(), "subs");
                    }
                } catch (RemoteException e) {
                    // The store went away: billing stays unavailable.
                }
                listener.onIabSetupFinished(response == 0 ? new IabResult(0, "setup successful")
                        : new IabResult(response, "billing unavailable"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_UNAVAILABLE, "billing unavailable"));
        }
    }

    /** Unbinds the store's billing service; the helper is not used after this. */
    public void dispose() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
    }

    /**
     * Asks the store for the owned subscriptions off the main thread and reports on the main
     * thread. Purchases whose signature does not verify are left out.
     */
    public void queryInventoryAsync(final InventoryListener listener) {
        final Inventory inventory = new Inventory();
        new AsyncTask<Void, Void, IabResult>() {
            @Override
            protected IabResult doInBackground(Void... params) {
                try {
                    Bundle reply = service.getPurchases(3, context.getPackageName(), "subs", null);
                    int response = reply.getInt("RESPONSE_CODE");
                    if (response != 0) {
                        return new IabResult(response, "could not list purchases");
                    }
                    ArrayList<String> data = reply.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatures = reply.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    for (int i = 0; i < data.size(); i++) {
                        Purchase purchase = new Purchase(data.get(i), signatures.get(i));
                        if (isSigned(purchase.getOriginalJson(), purchase.getSignature())) {
                            inventory.add(purchase);
                        }
                    }
                    return new IabResult(0, "inventory loaded");
                } catch (Exception e) {
                    return new IabResult(BILLING_UNAVAILABLE, "could not list purchases: " + e);
                }
            }

            @Override
            protected void onPostExecute(IabResult result) {
                listener.onQueryInventoryFinished(result, inventory);
            }
        }.execute();
    }

    /** True when the signature is the store's SHA1withRSA signature of the JSON under publicKey. */
    private boolean isSigned(String json, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(json.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
