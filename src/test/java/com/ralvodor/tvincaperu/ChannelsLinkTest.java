/*
 * Drives InicioActivity, where a signed-in user types the channels link. save fills the text field
 * and presses save; accept presses the dialog's positive button and returns the class of the
 * screen that opened. The link test walks one sequence in which state builds up: first ValidKeys
 * is stored, then the user is marked verified, which changes where accept leads.
 */
package com.ralvodor.tvincaperu;

import static com.ralvodor.tvincaperu.util.PrefsManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralvodor.tvincaperu.act.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Job 4: the channels-link screen. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsLinkTest {
    private InicioActivity act;

    @Before
    public void setUp() {
        TestSupport.signIn("u4", "ana@x.pe");
        act = Robolectric.buildActivity(InicioActivity.class).setup().get();
    }

    private void save(String link) {
        ((TextView) act.findViewById(R.id.txtInputKey)).setText(link);
        act.findViewById(R.id.btnSaveData).performClick();
    }

    private String accept() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
    }

    /** Greeting; wrong link refused; spaces, pipes and case ignored; accept stores the flag. */
    @Test
    public void linkChecked() {
        assertEquals("Hola ana@x.pe", "" + ((TextView) act.findViewById(R.id.txtSaludo)).getText());
        save("tvincaperu.com");
        assertEquals("Link de canales no válida", ShadowToast.getTextOfLatestToast());
        // Spaces, the pipe and mixed case are ignored, so this input counts as the valid link; the
        // flag stays false until the dialog is accepted.
        save(" TvInca | Peru.PE ");
        assertFalse(getValidKeys());
        assertEquals(VerifyAccountActivity.class.getName(), accept());
        assertTrue(getValidKeys());
        // With the link already valid and the user now verified, accepting leads to MainActivity
        // instead of VerifyAccountActivity.
        setUserVerified(1);
        save("tvincaperu.pe");
        assertEquals(MainActivity.class.getName(), accept());
    }

    /** Google+ and Facebook buttons open their pages. */
    @Test
    public void socialButtonsOpenPages() {
        act.findViewById(R.id.btnGoGooglePlus).performClick();
        act.findViewById(R.id.btnGoFacebook).performClick();
        // getNextStartedActivity hands back the most recent start first, so the Facebook page is
        // checked before the Google+ one.
        assertEquals(act.getString(R.string.urlFacebookPost), shadowOf(act).getNextStartedActivity().getDataString());
        assertEquals(act.getString(R.string.urlGooglePlus), shadowOf(act).getNextStartedActivity().getDataString());
    }
}
