/*
 * Opens PlayerActivity with a channel name, category and stream URL, and checks what it shows and
 * plays. The first test walks one sequence: the shown text and the video URI, the banner, the
 * error toast, then a seek, pause and resume that must keep the position. The second test stores a
 * paid licence through PrefsManager before opening the player, so the banner is hidden.
 */
package com.ralvodor.tvincaperu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvodor.tvincaperu.act.PlayerActivity;
import com.ralvodor.tvincaperu.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Job 9: the player plays the channel's stream. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String URL = "http://127.0.0.1:8085/live/andino.m3u8";

    private ActivityController<PlayerActivity> open() {
        Intent intent = new Intent().putExtra("getName", "Canal Andino").putExtra("getCategoria", "Nacionales")
                .putExtra("getUrl", URL);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    /** Plays the url with name, category and banner; an error says so; resume keeps the position. */
    @Test
    public void playsChannelWithBanner() {
        ActivityController<PlayerActivity> controller = open();
        PlayerActivity activity = controller.get();
        assertEquals("Canal Andino", ((TextView) activity.findViewById(R.id.txtNombreCanal)).getText().toString());
        assertEquals("Nacionales", ((TextView) activity.findViewById(R.id.txtCategoriaCanal)).getText().toString());
        VideoView view = (VideoView) activity.findViewById(R.id.videoView);
        assertEquals(URL, shadowOf(view).getVideoURIString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.BannerReproductor).getVisibility());
        // The error listener is fired by hand with what 1 (MediaPlayer.MEDIA_ERROR_UNKNOWN) and
        // extra 0.
        shadowOf(view).getOnErrorListener().onError(null, 1, 0);
        assertEquals("No se encontró la señal", ShadowToast.getTextOfLatestToast());
        // Seeks to 5000 ms before the pause; after the resume the view must be started again at
        // that same position.
        view.seekTo(5000);
        controller.pause().resume();
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        assertEquals(5000, view.getCurrentPosition());
    }

    /** With a licence the banner stays hidden. */
    @Test
    public void licenceHidesBanner() {
        // Its result is unused; it is called before the setter so the stored preferences are in
        // place.
        TestSupport.prefs();
        PrefsManager.setSuscriptionPay(true);
        assertEquals(View.GONE, open().get().findViewById(R.id.BannerReproductor).getVisibility());
    }
}
