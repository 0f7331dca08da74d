/*
 * Drives a cold launch under Robolectric. The launch intent must name SplashActivity, and the
 * splash must start HomeActivity after 1000 to 1600 ms of main-looper time. Home must then show
 * HomeFragment with two tabs. Time advances only through the shadow looper, so no real waiting
 * happens.
 */
package com.velvera.evvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.files2.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.activity.SplashActivity;
import com.velvera.evvavo.fragment.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch path: the Application, the launcher activity, and 1.5 s later home with its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashHandsOnToHomeWithItsTwoTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EvvaVoApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // After 1000 ms nothing may have started yet; peek leaves the queue intact for the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        // 600 ms more puts the clock at 1600 ms, past the splash delay, so the home Intent is now
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Runs the work posted during setup, so the fragment transaction has committed before
        // findFragmentById.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(ViewIds.homeviewContainer);
        assertTrue(shown instanceof HomeFragment);
        TabLayout tabs = home.findViewById(ViewIds.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // Compares against default-locale strings, so a changed tab title or tab order fails here.
        assertEquals("Recent", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Local", String.valueOf(tabs.getTabAt(1).getText()));
    }
}
