/*
 * Robolectric test of the buy screen. setUp signs in a test user, opens BuyActivity, presses the
 * buy button and keeps the choice dialog that appears. Each test then optionally checks a list
 * item and presses accept, then checks the toast or dialog that follows.
 */
package com.ralvodor.tvincaperu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.*;

import com.ralvodor.tvincaperu.act.BuyActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Job 11: the buy screen. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    private BuyActivity act;
    private AlertDialog choice;

    @Before
    public void setUp() {
        TestSupport.signIn("u11", "bea@x.pe");
        act = Robolectric.buildActivity(BuyActivity.class).setup().get();
        // The buy button opens the payment choice dialog, which is kept as choice for the tests.
        act.findViewById(R.id.btnBuySuscription).performClick();
        choice = ShadowAlertDialog.getLatestAlertDialog();
    }

    private void accept() {
        // -1 is AlertDialog.BUTTON_POSITIVE; idling the main looper runs the work the click posted
        // before the assertions read the result.
        choice.getButton(-1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Shows the user; Google Play without a user code asks to sync. */
    @Test
    public void googlePlayNeedsUserCode() {
        // The name view shows the email in upper case, and the email view shows a fixed label.
        assertEquals("BEA@X.PE", "" + ((TextView) act.findViewById(R.id.txtNombreUsuario)).getText());
        assertEquals("Usuario", "" + ((TextView) act.findViewById(R.id.txtEmailUsuario)).getText());
        accept();
        assertEquals(act.getString(R.string.mensajeSyncToBuy), ShadowToast.getTextOfLatestToast());
    }

    /** Bank deposit shows the accounts view. */
    @Test
    public void bankDepositShowsAccounts() {
        ((ListView) shadowOf(choice).getView()).setItemChecked(1, true);
        accept();
        // The second dialog's custom view is a TextView, and only its opening words are checked.
        TextView accounts = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(("" + accounts.getText()).startsWith("Depósito por banco"));
    }
}
