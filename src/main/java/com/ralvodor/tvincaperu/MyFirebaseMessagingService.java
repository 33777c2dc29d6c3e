/*
 * Handles incoming FCM messages. A data payload's "action" value updates subscription and account
 * state in PrefsManager, and a notification payload is shown as a system notification. The two
 * payloads are checked independently, so a message carrying both does both.
 */
package com.ralvodor.tvincaperu;

import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.PrefsManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void showNotification(String title, String body) {
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSound(defaultSoundUri);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        manager.notify(0, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(Constants.appName, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // The static prefs field is set before any setter below writes through it.
            PrefsManager.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            switch (remoteMessage.getData().get("action")) {
                case "newlicence":
                    // A new licence is applied only when an end date is sent: it stores the date,
                    // marks the subscription as paid and sets licence type 1.
                    if (remoteMessage.getData().get("FHFin") != null) {
                        PrefsManager.setUserFhEnd(remoteMessage.getData().get("FHFin"));
                        PrefsManager.setSuscriptionPay(true);
                        PrefsManager.setLicenseType(1);
                    }
                    break;
                case "suspendAccount":
                    // Only the user state changes; licence and payment fields are left as they
                    // were.
                    PrefsManager.setUserState("Desactivo");
                    break;
                case "endlicence":
                    // Clears the paid flag and sets licence type 0 but keeps the stored end date.
                    // Actions not listed fall to default and change nothing.
                    PrefsManager.setSuscriptionPay(false);
                    PrefsManager.setLicenseType(0);
                    break;
                default:
                    break;
            }
            Log.d(Constants.appName, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(Constants.appName, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }

    }

}
