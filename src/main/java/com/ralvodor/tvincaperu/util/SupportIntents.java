/*
 * Builds and starts the intents behind the app's settings, share, store, social and support
 * actions, all from the one Activity given at construction. Link actions go through view, which
 * turns a string resource into an ACTION_VIEW intent. Support mail goes through mail, which
 * addresses a mailto URI to the support address resource and fills in the subject and an optional
 * body.
 */
package com.ralvodor.tvincaperu.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.act.ConfiguracionActivity;

/**
 * Opens the settings screen and the app's store, social and support links.
 */
public class SupportIntents {
    private final Activity activity;

    public SupportIntents(Activity activity) {
        this.activity = activity;
    }

    private void view(int urlResId) {
        // The URL comes from resources, so changing a link means changing the string, not this
        // class.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlResId))));
    }

    private void mail(String subject, String body) {
        // ACTION_SENDTO with a mailto URI restricts the handlers to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.supportEmail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // A null body leaves EXTRA_TEXT out, so the mail opens with only the subject filled in.
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        activity.startActivity(intent);
    }

    public void openSettings() {
        activity.startActivity(new Intent(activity, ConfiguracionActivity.class));
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.urlStore));
        // Wrapping the intent in a chooser makes the system ask which app to share with, under the
        // given title.
        activity.startActivity(Intent.createChooser(intent, "Compartir con"));
    }

    public void rateApp() {
        view(R.string.urlStore);
    }

    public void openFacebookGroup() {
        view(R.string.urlFacebookGroup);
    }

    public void openFacebookPost() {
        view(R.string.urlFacebookPost);
    }

    public void openGooglePlusCommunity() {
        view(R.string.urlGooglePlus);
    }

    public void openYouTubeChannel() {
        view(R.string.urlYouTube);
    }

    public void openMessenger() {
        view(R.string.urlMessenger);
    }

    public void openMessengerContact() {
        view(R.string.urlMessengerContact);
    }

    public void sendSupportEmail() {
        mail("Soporte " + activity.getString(R.string.app_name), null);
    }

    /**
     * Asks support for the user code. The body carries the uid that the verification screen
     * shows as the serial.
     */
    public void requestUserCode() {
        // The uid is read from the user signed in at this moment; with nobody signed in it is
        // null, and string concatenation then writes the text null into the body.
        mail("Solicitud de código de usuario - " + activity.getString(R.string.app_name),
                "Hola, solicito mi código de usuario. Mi serial es: " + new UserInfo().getUid());
    }
}
