/*
 * Casts a channel end to end under Robolectric. A test stream, made once with the ffmpeg binary,
 * is served from a local HttpServer. A cast session is started before ChromeCastActivity opens on
 * that URL, and each test then clicks the cast button. setUp also waits for the activity to copy
 * its bundled ffmpeg into the app files directory and marks the copy executable. tearDown destroys
 * the activity, then ends the session and stops the server.
 */
package com.ralvodor.tvincaperu;

import static com.google.android.gms.cast.MediaMetadata.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.ralvodor.tvincaperu.act.ChromeCastActivity;
import com.ralvodor.tvincaperu.util.ExpandedControlsActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: a channel is cast to the TV through the local ffmpeg server. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private static byte[] source;
    private HttpServer http;
    private ActivityController<ChromeCastActivity> controller;
    private SessionManager sessions;
    private RemoteMediaClient client;
    private View start;

    @BeforeClass
    public static void makeSource() throws Exception {
        // The source is built once per class because running ffmpeg is slow; the temp file only
        // carries the bytes into memory and is deleted right after.
        File ts = File.createTempFile("src", ".ts");
        // lavfi testsrc generates one second of 64x64 video at 10 frames per second, encoded as
        // MPEG-4 inside an MPEG-TS container; inheritIO sends ffmpeg's error output to the test
        // log.
        new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=d=1:s=64x64:r=10", "-c:v", "mpeg4", "-f", "mpegts", ts.getPath())
                .inheritIO().start().waitFor();
        source = Files.readAllBytes(ts.toPath());
        ts.delete();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the channel
        // URL; the handler returns the same bytes for any path and declares their full length.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ex.sendResponseHeaders(200, source.length);
            ex.getResponseBody().write(source);
            ex.close();
        });
        http.start();
        sessions = CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager();
        // The session is started before the activity is built, so the activity finds a connected
        // device.
        client = sessions.startSession().getRemoteMediaClient();
        controller = Robolectric.buildActivity(ChromeCastActivity.class, new Intent()
                .putExtra("getName", "Canal 7").putExtra("getCategoria", "Noticias")
                .putExtra("getUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/v.ts")).setup();
        start = controller.get().findViewById(R.id.btnCast);
        File ffmpeg = new File(controller.get().getFilesDir(), "ffmpeg/ffmpeg");
        // Polls up to 100 times at 50 ms, about 5 seconds in all, until the copy is as long as the
        // stub asset; if the copy never appears, setExecutable returns false and the assertion
        // fails.
        for (int i = 0; i < 100 && ffmpeg.length() < new File("stubs/assets/ffmpeg").length(); i++) {
            Thread.sleep(50);
        }
        assertTrue(ffmpeg.setExecutable(true));
    }

    @After
    public void tearDown() {
        controller.destroy();
        sessions.endCurrentSession(true);
        http.stop(0);
    }

    /** The click loads the channel on the device; :8080/stream sends ffmpeg's MP4. */
    @Test
    public void castsChannelAsMp4() throws Exception {
        start.performClick();
        MediaMetadata meta = client.getMediaInfo().getMetadata();
        assertEquals("Canal 7", meta.getString(KEY_TITLE));
        assertEquals("Noticias", meta.getString(KEY_SUBTITLE));
        assertTrue(client.getMediaInfo().getContentId().endsWith(":8080/stream"));
        assertEquals("video/mp4", client.getMediaInfo().getContentType());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.msjCast).getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        try (InputStream in = new URL("http://127.0.0.1:8080/stream").openStream()) {
            // An MP4 file starts with a 4-byte box size followed by the box type ftyp, so the test
            // reads 8 bytes and checks bytes 4 to 7.
            assertEquals("ftyp", new String(in.readNBytes(8), 4, 4, "US-ASCII"));
        }
    }

    /** Without a connected device the click loads nothing and the start view stays. */
    @Test
    public void noSessionKeepsStartView() {
        // Ending the session first means the click finds no device.
        sessions.endCurrentSession(true);
        start.performClick();
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    /** The title already plays: the click opens the expanded controls. */
    @Test
    public void sameTitleOpensExpandedControls() {
        MediaMetadata meta = new MediaMetadata(MEDIA_TYPE_MOVIE);
        // The upper-case title still matches "Canal 7", so the comparison of titles ignores case.
        meta.putString(KEY_TITLE, "CANAL 7");
        MediaInfo playing = new MediaInfo.Builder("x").setMetadata(meta).build();
        client.load(playing, true, 0);
        start.performClick();
        // assertSame shows that no new load replaced the media already playing.
        assertSame(playing, client.getMediaInfo());
        assertEquals(ExpandedControlsActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
