/*
 * Builds InitActivity under Robolectric and checks that it starts SplashActivity and finishes
 * itself, so the launcher screen does not stay in the back stack.
 */
package com.ralvodor.tvincaperu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvodor.tvincaperu.act.InitActivity;
import com.ralvodor.tvincaperu.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the launcher gate goes on to the sign-in screen once Play services are available.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensSplashAndCloses() {
        // setup runs create, start and resume, so the start has already happened when the checks
        // run.
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }
}
