/*
 * Robolectric tests of VerifyAccountActivity for a user signed in as "u5". The screen is built
 * after sign-in and the main looper is idled. Then fields are filled and buttons clicked, and the
 * test checks the latest toast, the PrefsManager values and the next started activity. codeChecks
 * gets the user's real code by sending /inituser to the local backend itself through ApiClient. It
 * then enters that code plus one, then the code.
 */
package com.ralvodor.tvincaperu;

import static com.ralvodor.tvincaperu.util.PrefsManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralvodor.tvincaperu.act.VerifyAccountActivity;
import com.ralvodor.tvincaperu.util.ApiClient;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Job 5: the account-verification screen. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountTest {
    private VerifyAccountActivity act;

    @Before
    public void setUp() {
        TestSupport.runTasksInPlace();
        TestSupport.startBackend();
        TestSupport.signIn("u5", "eva@x.pe");
        act = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        // Work posted during start-up finishes before any test reads the screen.
        idle();
    }

    private void idle() {
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        idle();
    }

    /**
     * Concatenating with "" turns the int or string into field text, so save("") tests an empty
     * entry.
     */
    private void save(Object code) {
        ((TextView) act.findViewById(R.id.txtinputCodUsuario)).setText("" + code);
        click(R.id.btnSave);
    }

    private void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void assertMain() {
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /** Serial shows the uid; empty and wrong codes refused; the server's code verifies. */
    @Test
    public void codeChecks() throws Exception {
        assertEquals("Su serial: u5", "" + ((TextView) act.findViewById(R.id.txtSerial)).getText());
        save("");
        assertToast("Debe ingresar su código de usuario.");
        // The reply's CodUsuario is saved as the user code once idling runs the callback; the next
        // saves compare against it.
        new ApiClient(act).sendRequest("/inituser", new JSONObject().put("Uid", "u5"),
                (ok, reply) -> setUserCode(reply.optInt("CodUsuario")));
        idle();
        // One more than the real code never matches, e.g. 12 when the code is 11.
        save(getUserCode() + 1);
        assertToast("Código de usuario incorrecto.");
        save(getUserCode());
        assertTrue(getUserVerified());
        assertMain();
    }

    /** Mail request once, then a message; "later, don't ask again" is stored and goes on. */
    @Test
    public void mailOnceThenLater() {
        click(R.id.btnGoGmail);
        // The first tap starts a SENDTO mail intent.
        assertEquals("android.intent.action.SENDTO", shadowOf(act).getNextStartedActivity().getAction());
        click(R.id.btnGoGmail);
        // The second tap starts nothing and shows textSendMail instead.
        assertNull(shadowOf(act).getNextStartedActivity());
        assertToast(act.getString(R.string.textSendMail));
        // The box is ticked before "later", so ShowAgain is stored as false.
        click(R.id.chkNoPreguntar);
        click(R.id.btnMasTarde);
        assertFalse(getShowAgain());
        assertMain();
    }
}
