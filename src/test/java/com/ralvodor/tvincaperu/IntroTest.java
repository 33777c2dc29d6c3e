package com.ralvodor.tvincaperu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralvodor.tvincaperu.act.InicioActivity;
import com.ralvodor.tvincaperu.act.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: leaving the intro opens the channels-link screen, or main once the link was accepted. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /** Skip with no link accepted opens InicioActivity. */
    @Test
    public void skipOpensChannelsLink() {
        leaveBy(com.github.paolorotolo.appintro.R.id.skip, InicioActivity.class);
    }

    /** Done once the link was accepted opens main. */
    @Test
    public void doneOpensMain() {
        TestSupport.prefs().edit().putBoolean("ValidKeys", true).commit();
        leaveBy(com.github.paolorotolo.appintro.R.id.done, MainActivity.class);
    }

    private void leaveBy(int button, Class<?> next) {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        activity.findViewById(button).performClick();
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
