/*
 * Opens CanalActivity for a category served by the local test backend and lays out its list at a
 * fixed size so the first card exists. A source is played by clicking that card, checking an item
 * in the source dialog and pressing accept. Background tasks run in place and the main looper is
 * idled after each step, so the started screen is ready to read. The cast session manager is
 * shared across tests, so setUp ends any open session, and the mips test ends the one it starts.
 */
package com.ralvodor.tvincaperu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.ralvodor.tvincaperu.act.BuyActivity;
import com.ralvodor.tvincaperu.act.CanalActivity;
import com.ralvodor.tvincaperu.act.ChromeCastActivity;
import com.ralvodor.tvincaperu.act.PlayerActivity;
import com.ralvodor.tvincaperu.scraper.EmbedResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 7 and 8: a channel's chosen source opens the player, buy or cast screen. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private static final String HOST = "http://127.0.0.1:8085/";
    private CanalActivity activity;
    private RecyclerView list;
    private final SessionManager sessions = CastContext.getSharedInstance(null).getSessionManager();

    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.runTasksInPlace();
        sessions.endCurrentSession(true);
    }

    private void open(String category) {
        activity = Robolectric.buildActivity(CanalActivity.class,
                new Intent().putExtra("getName", category).putExtra("getUrl", HOST + category + ".json")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Measuring and laying out at 1000 by 2000 pixels makes the list bind its first rows, so
        // getChildAt can reach them.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
    }

    /** Plays the first channel's source at position; returns the started screen. */
    private Intent play(int position) {
        list.getChildAt(0).findViewById(R.id.cvcanal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) shadowOf(dialog).getView()).setItemChecked(position, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A mips source plays the stream of its embed page; with a cast session it goes to the TV. */
    @Test
    public void mipsSourcePlaysEmbeddedStreamOrCasts() {
        open("nacionales");
        Intent next = play(1);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // The player receives the stream URL found in the embed page, not the source's own URL.
        assertEquals(HOST + "live/andino-embed.m3u8?t=1", next.getStringExtra("getUrl"));
        sessions.startSession();
        // Once a session exists, the same channel's source at position 0 goes to the cast screen
        // instead of the player.
        assertEquals(ChromeCastActivity.class.getName(), play(0).getComponent().getClassName());
        sessions.endCurrentSession(true);
    }

    /** Gold without a licence opens the buy screen; latinoWeb and dailymotion resolve. */
    @Test
    public void goldNeedsLicenceOthersResolve() {
        open("deportes");
        // No licence is stored in this test, so the gold source at position 0 leads to the buy
        // screen, while positions 1 and 2 resolve to their streams.
        assertEquals(BuyActivity.class.getName(), play(0).getComponent().getClassName());
        assertEquals(HOST + "live/deportes-web.m3u8", play(1).getStringExtra("getUrl"));
        assertEquals(HOST + "live/deportes-dm.m3u8", play(2).getStringExtra("getUrl"));
    }

    /** A page without a stream calls back with the url unchanged. */
    @Test
    public void resolverWithoutStreamKeepsUrl() {
        String[] found = new String[1];
        // version.html holds no stream, so the callback receives the page URL itself; idling the
        // looper lets the callback run before the check.
        new EmbedResolver(RuntimeEnvironment.getApplication(), HOST + "version.html", "").resolve(url -> found[0] = url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOST + "version.html", found[0]);
    }
}
