/*
 * Feeds RemoteMessages to MyFirebaseMessagingService and checks the effect through the
 * PrefsManager getters and the notification manager. receive starts the service with Robolectric,
 * delivers one message built from a data map and an optional notification, and returns the
 * service. The data test sends three actions in order, so each assertion sees the state the
 * earlier messages left.
 */
package com.ralvodor.tvincaperu;

import static com.ralvodor.tvincaperu.util.PrefsManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 13 and 14: push messages and token refreshes. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private static MyFirebaseMessagingService receive(Map<String, String> data, RemoteMessage.Notification n) {
        var service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("fcm", data, n));
        return service;
    }

    /** The data actions update the stored licence and account state. */
    @Test
    public void dataActionsUpdateStoredState() {
        // newlicence carries the end date in FHFin; the service stores it and records a paid
        // licence of type 1.
        receive(Map.of("action", "newlicence", "FHFin", "31/01/2030"), null);
        assertEquals("31/01/2030", getUserFhEnd());
        assertTrue(getSuscriptionPay());
        assertEquals(1, getLicenseType());
        receive(Map.of("action", "suspendAccount"), null);
        assertEquals("Desactivo", getUserState());
        // endlicence clears the paid flag and sets the licence type back to 0.
        receive(Map.of("action", "endlicence"), null);
        assertFalse(getSuscriptionPay());
        assertEquals(0, getLicenseType());
    }

    /** A notification payload is shown with its title and text. */
    @Test
    public void notificationIsShown() {
        // The data map is empty; getSystemService on the returned service gives the manager that
        // received the notification.
        var all = shadowOf(receive(Map.of(), new RemoteMessage.Notification("Aviso", "Hoy"))
                .getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("Aviso", all.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hoy", all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A token refresh stores this install's push token. */
    @Test
    public void tokenRefreshStoresToken() {
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        // The stored token must equal the one Firebase reports for this install.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), getUserToken());
    }
}
