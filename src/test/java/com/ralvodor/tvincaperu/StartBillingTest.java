/*
 * Robolectric tests of SplashActivity's start-up check of Play Store purchases. setUp stores the
 * preferences of a synced, active, returning user with code 7 who is flagged as a Google
 * subscriber, then signs a user in. Each test may register a billing binder for the store's bind
 * Intent, then builds the screen, idles the main looper and expects InicioActivity to start next.
 * Two tests also expect SuscriptionGoogle to be cleared. The binder is either PlayStoreService's
 * or an inline IInAppBillingService.Stub.
 */
package com.ralvodor.tvincaperu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayStoreService;
import com.google.firebase.auth.FirebaseAuth;
import com.ralvodor.tvincaperu.act.InicioActivity;
import com.ralvodor.tvincaperu.act.SplashActivity;
import com.ralvodor.tvincaperu.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 15: the start-up Play Store check counts only a verified purchase. */
@RunWith(RobolectricTestRunner.class)
public class StartBillingTest {
    /**
     * Assigned only in startAndAssertMovesOn, so tearDown needs every test to build the screen
     * through it.
     */
    private ActivityController<SplashActivity> screen;

    @Before
    public void setUp() {
        TestSupport.runTasksInPlace();
        // commit writes the values before the screen reads them. SuscriptionGoogle starts true, so
        // finding it false afterwards is the check's doing. UserCode 7 matches the purchase's
        // developerPayload below.
        TestSupport.prefs().edit().putBoolean("UserSynced", true).putString("UserState", "Activo")
                .putBoolean("IsFirst", false).putBoolean("ValidKeys", false).putInt("UserCode", 7)
                .putBoolean("SuscriptionGoogle", true).commit();
        FirebaseAuth.getInstance().signOut();
        TestSupport.signIn("s-1", "sol@mail.pe");
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    /** Without a store no Google subscription is recorded and the app moves on. */
    @Test
    public void noStoreMovesOn() {
        // No billing binder is registered in this test.
        assertNoGoogleAndMovesOn();
    }

    /** The store's purchase for this user fails its signature check: still none. */
    @Test
    public void unsignedPurchaseNotCounted() {
        bindStore(Robolectric.setupService(PlayStoreService.class).onBind(null));
        // The purchase names monthlyPlan and payload "7", the user code from setUp, so only its
        // signature can make it fail.
        PlayStoreService.addPurchase("{\"productId\":\"" + Constants.monthlyPlan
                + "\",\"developerPayload\":\"7\"}", "anysignature");
        assertNoGoogleAndMovesOn();
    }

    /** The store cannot list the purchases: the app still moves on. */
    @Test
    public void failedQueryMovesOn() {
        bindStore(new IInAppBillingService.Stub() {
            // 0 is the billing API's OK answer, so billing is reported as supported.
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle reply = new Bundle();
                // 6 is the billing API's error code, and the reply has no purchase lists.
                reply.putInt("RESPONSE_CODE", 6);
                return reply;
            }

            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                return null;
            }
        });
        // Only the move to InicioActivity is checked here; the preference is not.
        startAndAssertMovesOn();
    }

    /**
     * Registers the binder for the explicit Intent with the store's BIND action and package, so a
     * bind with that Intent connects to it under PlayStoreService's name. It must run before the
     * screen is built.
     */
    private void bindStore(IBinder store) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName(app, PlayStoreService.class), store);
    }

    private void assertNoGoogleAndMovesOn() {
        startAndAssertMovesOn();
        // The default true makes a missing key fail as well.
        assertFalse(TestSupport.prefs().getBoolean("SuscriptionGoogle", true));
    }

    private void startAndAssertMovesOn() {
        screen = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the posted results of the check and the screen's move before the next activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InicioActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
