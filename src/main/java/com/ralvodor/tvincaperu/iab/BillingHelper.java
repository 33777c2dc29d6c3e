package com.ralvodor.tvincaperu.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.util.AppUtils;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.PrefsManager;

/**
 * Buys the monthly subscription through Google Play for BuyActivity. The user code is sent as
 * developer payload, which PurchaseVerifier checks at the next start.
 */
public class BillingHelper {
    private static final int REQUEST_CODE = 10001;

    private final Activity activity;
    private IabHelper iabHelper;
    private boolean ready;

    public BillingHelper(Activity activity) {
        this.activity = activity;
    }

    public void setup() {
        iabHelper = new IabHelper(activity, activity.getString(R.string.keyPublic));
        iabHelper.startSetup(new IabHelper.SetupListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                ready = result.isSuccess();
            }
        });
    }

    /**
     * Opens the store's buy screen. Without billing, or when the store answers an error, only a
     * toast is shown.
     */
    public void purchase() {
        try {
            if (ready) {
                Bundle reply = iabHelper.service.getBuyIntent(3, activity.getPackageName(), Constants.monthlyPlan, "subs",
                        String.valueOf(PrefsManager.getUserCode()));
                if (reply.getInt("RESPONSE_CODE") == 0) {
                    PendingIntent pi = reply.getParcelable("BUY_INTENT");
                    activity.startIntentSenderForResult(pi.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
                    return;
                }
            }
        } catch (Exception e) {
            AppUtils.logDebug("Purchase failed: " + e);
        }
        AppUtils.showToast(activity, "Google Play no disponible, inténtalo más tarde.");
    }
}
