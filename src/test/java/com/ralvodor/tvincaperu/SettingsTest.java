/*
 * Robolectric test of the settings screen. It signs a user in against the local backend, opens
 * ConfiguracionActivity and clicks its list rows by position. After each click it checks the
 * PrefsManager values, the latest toast or the next started activity. AsyncTasks run on the
 * calling thread, so a row's work finishes once the main looper idles.
 */
package com.ralvodor.tvincaperu;

import static com.ralvodor.tvincaperu.util.PrefsManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.ralvodor.tvincaperu.act.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Job 12: the settings list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ConfiguracionActivity act;

    @Before
    public void setUp() {
        TestSupport.runTasksInPlace();
        TestSupport.startBackend();
        TestSupport.signIn("u12", "ivo@x.pe");
        // The user is signed in before setup() drives create, start and resume, so the screen
        // starts with a current user.
        act = Robolectric.buildActivity(ConfiguracionActivity.class).setup().get();
    }

    /**
     * Passing a null view and id 0 is enough to fire the list's item-click listener for pos.
     * Idling then runs the toasts and task results that the click posted.
     */
    private void row(int pos) {
        ((ListView) act.findViewById(R.id.lstConfiguracion)).performItemClick(null, pos, 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the next started activity off the shadow's queue and returns its class name; if
     * nothing was started, getNextStartedActivity is null and this throws.
     */
    private String next() {
        return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
    }

    /** Refused sync stores no licence (Google subscribers are told); row 1 buys; row 2 logs out. */
    @Test
    public void rows() {
        // Type 1 is set first, so the 0 read afterwards shows that row 0 cleared it.
        setLicenseType(1);
        row(0);
        assertEquals(0, getLicenseType());
        assertFalse(hasLicense());
        setSuscriptionGoogle(true);
        row(0);
        assertEquals(act.getString(R.string.AccountGoogleLicence), ShadowToast.getTextOfLatestToast());
        row(1);
        assertEquals(BuyActivity.class.getName(), next());
        // The flag is set before logging out, so its clearing can be seen.
        setUserSynced(true);
        row(2);
        assertEquals(SplashActivity.class.getName(), next());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(isUserSynced());
    }
}
