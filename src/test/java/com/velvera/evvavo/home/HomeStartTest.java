package com.velvera.evvavo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.files2.StringIds.*;
import static app.files2.ViewIds.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velvera.evvavo.activity.AccountActivity;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.activity.SplashActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, the first-run agreement and leaving with back. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest extends HomeScreen {

    @Test
    public void splashHandsOnToHomeWithTabsAndTheAgreement() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = home(next).get();
        TabLayout tabs = (TabLayout) shown(home, tab_layout);
        assertEquals(text(recent_files), tabs.getTabAt(0).getText().toString());
        assertEquals(text(local_files), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager2) shown(home, fileViewPager)).getCurrentItem());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(infoAgree).isShown());
    }

    @Test
    public void agreeingSavesConsentAndOpensTheFileHandedOn() throws Exception {
        File sent = pdf(app().getCacheDir(), "sent.pdf");
        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, Uri.fromFile(sent))).get();
        assertNull(nextStarted());
        click(ShadowDialog.getLatestDialog().findViewById(infoAgree));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app().getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("agree_privacy", false));
        Intent viewer = nextStarted();
        assertEquals(DrawingViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getData().getPath().endsWith("/sent.pdf"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        HomeActivity home = home(new Intent()).get();
        click(ShadowDialog.getLatestDialog().findViewById(infoDisagree));
        assertTrue(home.isFinishing());
        assertFalse(app().getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("agree_privacy", false));
    }

    @Test
    public void theAgreementsLinksOpenTheAgreementAndThePolicy() {
        home(new Intent());
        TextView links = ShadowDialog.getLatestDialog().findViewById(lookUserPrivacy);
        touchLink(links, text(user_agreement));
        Intent page = nextStarted();
        assertEquals(AccountActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("UserAgreementFragment", page.getStringExtra("target_fragment"));
        touchLink(links, text(privacy_policy));
        assertEquals("PrivacyFragment", nextStarted().getStringExtra("target_fragment"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        agree();
        HomeActivity home = home(new Intent()).get();
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(text(again_for_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // the window closes after two seconds: the next press only warns again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(home.isFinishing());
        assertNull(nextStarted());
        home.getOnBackPressedDispatcher().onBackPressed();
        Intent launcher = nextStarted();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
