/*
 * Opens MainActivity against the local test backend with tasks run in place, then lays out the
 * category list so its rows exist. click presses a row's card and idles the looper, and next reads
 * the latest screen started. The served data has three categories, and the third is not available.
 * tearDown pauses the activity after each test.
 */
package com.ralvodor.tvincaperu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.ralvodor.tvincaperu.act.BuyActivity;
import com.ralvodor.tvincaperu.act.CanalActivity;
import com.ralvodor.tvincaperu.act.ConfiguracionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the home screen lists the served categories and opens the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.runTasksInPlace();
        // setup runs create, start and resume; the idle that follows lets the loaded categories
        // reach the list.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        list = (RecyclerView) activity.findViewById(R.id.rv_list);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
    }

    @After
    public void tearDown() {
        controller.pause();
    }

    private void click(int position) {
        list.getChildAt(position).findViewById(R.id.cvtype).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lists the categories; an unavailable one gives a snackbar, an available one its channels. */
    @Test
    public void categoriesOpenChannelsOrSayNotAvailable() {
        // Three rows: Nacionales at 0, Deportes at 1, and an unavailable category at 2.
        assertEquals(3, list.getChildCount());
        assertEquals("Deportes", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        click(2);
        assertEquals(activity.getString(R.string.textNotAvailable),
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        click(0);
        Intent next = next();
        assertEquals(CanalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Nacionales", next.getStringExtra("getName"));
        // The channel list URL and the detail image come from the category data and are passed on
        // as extras.
        assertEquals("http://127.0.0.1:8085/nacionales.json", next.getStringExtra("getUrl"));
        assertEquals("http://127.0.0.1:8085/img/nacionales-detalle.png", next.getStringExtra("getImageDetail"));
    }

    /** The settings drawer item and the buy item open their screens. */
    @Test
    public void drawerSettingsAndBuyItem() {
        // The drawer item is handed straight to the listener as a fake menu item, while the buy
        // item goes through the options menu.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_settings));
        assertEquals(ConfiguracionActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_buy_suscription);
        assertEquals(BuyActivity.class.getName(), next().getComponent().getClassName());
    }

    /** After a pause and resume, a device that turns up still brings the cast hint. */
    @Test
    public void castHintAfterResume() {
        controller.pause().resume();
        // Clearing the cast_overlay preferences and the earlier toasts means the asserted toast
        // comes from the session started below.
        activity.getSharedPreferences("cast_overlay", 0).edit().clear().commit();
        ShadowToast.reset();
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        // Starting and ending a session makes a device appear after the resume; the hint toast
        // shows the activity still reacts to cast changes after a pause and resume.
        sessions.startSession();
        sessions.endCurrentSession(true);
        assertEquals("Toca aquí para ver los canales en tu televisor", ShadowToast.getTextOfLatestToast());
    }
}
