/*
 * Robolectric tests of SplashActivity's sign-in. Each test starts with the local backend running,
 * FirebaseAuth signed out and a fresh, fully set-up screen. A sign-in button is clicked and the
 * Intent the screen starts is taken from the shadow activity. A result carrying a token built by
 * TestSupport.idToken is then fed back through receiveResult, as the Google picker or the Facebook
 * login screen would answer. Idling the main looper runs the posted task results before
 * preferences, backend registrations, toasts and started activities are checked.
 */
package com.ralvodor.tvincaperu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.FirebaseAuth;
import com.ralvodor.tvincaperu.act.IntroActivity;
import com.ralvodor.tvincaperu.act.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the terms gate, Google or Facebook sign-in and the sync with the backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ActivityController<SplashActivity> screen;
    private SplashActivity activity;

    @Before
    public void setUp() {
        TestSupport.runTasksInPlace();
        TestSupport.startBackend();
        // FirebaseAuth's instance is shared, so signing out keeps a user signed in by another test
        // from carrying over.
        FirebaseAuth.getInstance().signOut();
        screen = Robolectric.buildActivity(SplashActivity.class).setup();
        activity = screen.get();
    }

    @After
    public void tearDown() {
        // The activity is paused and stopped after each test but not destroyed.
        screen.pause().stop();
    }

    /** Unticked terms stop both sign-in buttons; accepting the terms dialog ticks the box. */
    @Test
    public void termsGate() {
        // The Google and Facebook buttons are held to the same rule.
        for (int id : new int[] {R.id.sign_in_button, R.id.custom_fb_button}) {
            // Resetting first means the toast read belongs to this click and not to the previous
            // one.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals(activity.getString(R.string.msjTerminos), ShadowToast.getTextOfLatestToast());
        }
        // Neither refused click started a picker or login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.txtTerminos).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the box is ticked before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) activity.findViewById(R.id.chkTerminos)).isChecked());
    }

    /** With a push token, the picker's token signs in, /inituser stores name and email, the intro opens. */
    @Test
    public void googleSignInSyncsAndOpensIntro() {
        // Gives the app a push token before sign-in; noTokenStays skips this and gets the no-token
        // message instead.
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        Intent picker = tickAndClick(R.id.sign_in_button);
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, picker.getAction());
        // The picker's answer carries the ID token under EXTRA_ID_TOKEN, the extra that
        // getSignInResultFromIntent reads.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, TestSupport.idToken("g-1", "ana@mail.pe", "Ana")));
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = TestSupport.prefs();
        // 0 is the default for a missing key, so a positive value shows that a code was stored.
        assertTrue(prefs.getInt("UserCode", 0) > 0);
        assertTrue(prefs.getBoolean("UserSynced", false));
        // startBackend returns the already running server, so this reads what /inituser stored for
        // uid g-1, as "name <email>".
        assertEquals("Ana <ana@mail.pe>", TestSupport.startBackend().registered("g-1"));
        assertEquals(IntroActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without a push token a Facebook sign-in gets the no-token message and no screen opens. */
    @Test
    public void noTokenStays() {
        Intent login = tickAndClick(R.id.custom_fb_button);
        // The Facebook answer carries the token under LoginButton.EXTRA_ACCESS_TOKEN, which
        // CallbackManager.Impl reads; with RESULT_OK it counts as a success.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra(LoginButton.EXTRA_ACCESS_TOKEN, TestSupport.idToken("f-1", "bea@mail.pe", "Bea")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.notoken), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Ticks the terms box directly, clicks the button and returns the Intent it started;
     * receiveResult needs that Intent to route the answer back.
     */
    private Intent tickAndClick(int id) {
        ((CheckBox) activity.findViewById(R.id.chkTerminos)).setChecked(true);
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
