/*
 * Drives the account area end to end under Robolectric: each test builds HomeActivity and clicks
 * its account button. It then builds the AccountActivity from the intent home started, clicks real
 * views and checks toolbar titles, toasts, started intents and the URLs handed to WebViews. The
 * "app_setting" preference "agree_privacy" carries the consent state between the app and the
 * tests. After every click or key press the main looper is idled, so posted navigation and dialog
 * work has run before anything is asserted. The customer-service tests point the app at a local
 * CustomerServiceServer and poll the looper while OkHttp answers on its own threads.
 */
package com.velvera.evvavo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.velvera.evvavo.home.HomeScreen.touchLink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;

import app.dialog.MessageDialog;
import app.files2.StringIds;
import app.files2.ViewIds;

import com.velvera.evvavo.activity.AccountActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.fragment.PrivacyFragment;
import com.velvera.evvavo.network.CustomerServiceServer;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The account area, each screen from home's account button through the real views. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The Robolectric application for this test; its shadow records started activities, and the
     * preferences the app writes live here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by serviceAccount; a test that stops the server itself sets it back to null, so
     * stopServer never stops it twice.
     */
    private CustomerServiceServer server;

    @After
    public void stopServer() {
        // Cleared before stopping, so a later test in the same JVM does not inherit this test's
        // base URL.
        System.clearProperty("evvavo.service.baseUrl");
        if (server != null) {
            server.stop();
        }
    }

    // The account page, its title and version line; Up and the system back leave it.
    @Test
    public void accountPageShowsVersionAndUpOrBackLeavesIt() {
        // Up on the account page finishes the whole activity rather than popping a page, which
        // isFinishing shows.
        AccountActivity account = openAccount();
        assertEquals("My", text(account, ViewIds.accountToolbarTitle));
        assertEquals("Version: 1.0.0", text(account, ViewIds.accountVersionNumberView));
        // The click posts navigation work that only runs once the main looper is idled.
        upButton(account).performClick();
        idle();
        assertTrue(account.isFinishing());

        // A second account screen is needed because the first is already finishing.
        account = openAccount();
        pressBack(account);
        assertTrue(account.isFinishing());
    }

    // About with the version, the check-update toast, the website in a chooser; back returns.
    @Test
    public void aboutShowsVersionUpdateToastAndWebsite() {
        // About is a page inside the same activity, so back pops to the account page (its version
        // view is found again) instead of finishing.
        AccountActivity account = openAccount();
        click(account, ViewIds.about);
        assertEquals("About", text(account, ViewIds.accountToolbarTitle));
        assertEquals("Version: 1.0.0", text(account, ViewIds.aboutVersionNumberView));
        click(account, ViewIds.updateBtn);
        // Compared against the string resource rather than a literal.
        assertEquals(app.getString(StringIds.file_not_prepared), ShadowToast.getTextOfLatestToast());
        click(account, ViewIds.aboutWebsites);
        // The website is expected to open through a chooser wrapping a VIEW intent, not through a
        // browser started directly.
        assertChooserFor(app.getString(StringIds.official_link), shadowOf(app).getNextStartedActivity());

        pressBack(account);
        assertEquals("My", text(account, ViewIds.accountToolbarTitle));
        assertNotNull(account.findViewById(ViewIds.accountVersionNumberView));
        assertFalse(account.isFinishing());
    }

    // The links' rule: with no app to open a web page, a toast says so.
    @Test
    public void websiteWithoutBrowserShowsToast() {
        AccountActivity account = openAccount();
        click(account, ViewIds.about);
        // With checkActivities(true), Robolectric's startActivity throws when no activity resolves
        // the intent, as when no browser is installed; the app must catch that and show the toast.
        shadowOf(app).checkActivities(true);
        click(account, ViewIds.aboutWebsites);
        assertEquals("No browser found", ShadowToast.getTextOfLatestToast());
        // Nothing is recorded as started, since the start was refused.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // The policy pages from About load their links; only there the withdraw button shows.
    @Test
    public void policyPagesFromAboutLoadTheirLinks() {
        // The pages are checked by the URL last handed to their WebView, since Robolectric's
        // WebView renders nothing.
        AccountActivity account = openAccount();
        click(account, ViewIds.about);
        click(account, ViewIds.aboutPrivacyPolicy);
        assertEquals("Privacy policy", text(account, ViewIds.accountToolbarTitle));
        assertEquals(app.getString(StringIds.privacy_policy_link), loadedUrl(account, ViewIds.privacyPolicyWebView));
        // The withdraw button is visible when the page is reached from About; the first-run test
        // shows it GONE when the page is opened on its own.
        assertEquals(View.VISIBLE, account.findViewById(ViewIds.revokeBtn).getVisibility());
        pressBack(account);
        assertEquals("About", text(account, ViewIds.accountToolbarTitle));

        click(account, ViewIds.aboutUserAgreement);
        assertEquals("User agreement", text(account, ViewIds.accountToolbarTitle));
        assertEquals(app.getString(StringIds.user_agreement_link), loadedUrl(account, ViewIds.userAgreementWebView));
        // Up from a nested page pops back to About, just as back does.
        upButton(account).performClick();
        idle();
        assertEquals("About", text(account, ViewIds.accountToolbarTitle));
        pressBack(account);
        assertEquals("My", text(account, ViewIds.accountToolbarTitle));
        assertFalse(account.isFinishing());
    }

    // The first-run dialog's two links open their page alone; back closes the screen.
    @Test
    public void firstRunDialogLinksOpenPolicyPages() {
        // No consent is stored in this test, so home shows the first-run dialog; the text view
        // holding both links is taken from the latest dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        TextView links = ShadowDialog.getLatestDialog().findViewById(ViewIds.lookUserPrivacy);

        // Each link starts its own AccountActivity already on its policy page, so back finishes
        // that activity instead of returning to About.
        touchLink(links, "Privacy policy");
        AccountActivity privacy = started(AccountActivity.class);
        assertEquals("Privacy policy", text(privacy, ViewIds.accountToolbarTitle));
        assertEquals(app.getString(StringIds.privacy_policy_link), loadedUrl(privacy, ViewIds.privacyPolicyWebView));
        // Opened on its own, the page hides the withdraw button.
        assertEquals(View.GONE, privacy.findViewById(ViewIds.revokeBtn).getVisibility());
        pressBack(privacy);
        assertTrue(privacy.isFinishing());

        touchLink(links, "User agreement");
        AccountActivity agreement = started(AccountActivity.class);
        assertEquals("User agreement", text(agreement, ViewIds.accountToolbarTitle));
        assertEquals(app.getString(StringIds.user_agreement_link), loadedUrl(agreement, ViewIds.userAgreementWebView));
        pressBack(agreement);
        assertTrue(agreement.isFinishing());
    }

    // The withdraw dialog; "keep" dismisses it, "withdraw and exit" clears the consent and exits.
    @Test
    public void withdrawDialogKeepDismissesAndWithdrawClearsConsentAndExits() {
        // Positive means keep and negative means withdraw: the labels pinned below tie each button
        // to its action.
        AccountActivity account = openAccount();
        click(account, ViewIds.about);
        click(account, ViewIds.aboutPrivacyPolicy);
        click(account, ViewIds.revokeBtn);
        MessageDialog dialog = (MessageDialog) account.getSupportFragmentManager().findFragmentByTag("withdraw_privacy");
        View panel = dialog.requireView();
        assertEquals("Withdraw consent to the privacy policy", text(panel, ViewIds.titleView));
        assertTrue(text(panel, ViewIds.messageView).startsWith("If you withdraw your consent, EvvaVo closes"));
        assertEquals("Keep consent", text(panel, ViewIds.positive_button));
        assertEquals("Withdraw and exit", text(panel, ViewIds.negative_button));

        // Keep removes the dialog fragment and leaves both the preference and the activity
        // untouched.
        panel.findViewById(ViewIds.positive_button).performClick();
        idle();
        assertNull(account.getSupportFragmentManager().findFragmentByTag("withdraw_privacy"));
        assertTrue(consent());
        assertFalse(account.isFinishing());

        // "withdraw and exit", with the JVM's exit held back (Java 17 still lets a test install a SecurityManager)
        click(account, ViewIds.revokeBtn);
        // A new dialog instance is fetched, since the first one was dismissed.
        dialog = (MessageDialog) account.getSupportFragmentManager().findFragmentByTag("withdraw_privacy");
        View withdraw = dialog.requireView().findViewById(ViewIds.negative_button);
        // checkPermission is empty, so installing this manager and every other check pass; only
        // checkExit throws, turning System.exit into a SecurityException whose message carries the
        // status.
        SecurityManager keepRunning = new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(keepRunning);
        try {
            // With exit blocked, performClick ends by throwing; reaching fail means no exit was
            // called.
            withdraw.performClick();
            fail("the app did not exit");
        } catch (SecurityException exited) {
            // The app is expected to exit with status 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Removing the manager in finally keeps later tests from having their exits blocked,
            // even when an assert here fails.
            System.setSecurityManager(null);
        }
        // These checks hold only if the click clears the consent flag and calls finish before it
        // calls exit.
        assertFalse(consent());
        assertTrue(account.isFinishing());
    }

    // The Q&A page runs JavaScript, loads no http resource into its https page, and keeps the
    // links it follows inside.
    @Test
    public void qaPageRunsScriptsAndKeepsLinksInside() {
        // The Q&A page is reached by a click on the account page.
        AccountActivity account = openAccount();
        click(account, ViewIds.qaCommunity);
        assertEquals("Q&A", text(account, ViewIds.accountToolbarTitle));
        WebView web = account.findViewById(ViewIds.qaWebView);
        assertEquals(app.getString(StringIds.qa_link), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // MIXED_CONTENT_NEVER_ALLOW is the setting that keeps http resources out of the https
        // page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A host under the reserved .invalid name, so nothing resolves it even if a request goes
        // out.
        String next = "https://www.evvavo.invalid/qa/topic/7";
        // The client is called directly with a built request; true means the app took over the
        // load, and the checks after it show the same WebView loaded it and no other app started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(next)));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
        upButton(account).performClick();
        idle();
        assertEquals("My", text(account, ViewIds.accountToolbarTitle));
    }

    // Customer service asks the stand-in server and opens the URL it returns in a chooser.
    @Test
    public void customerServiceOpensTheReturnedUrl() throws Exception {
        // serviceAccount starts the server before home is built, so the app's first request
        // already reaches it.
        AccountActivity account = serviceAccount();
        click(account, ViewIds.customService);
        // A one-slot array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertChooserFor(CustomerServiceServer.SUPPORT_URL, chooser[0]);
        // lastQuery holds the parameters of the latest request; the test pins appId as "73" and
        // platform as "0".
        Map<String, String> query = server.lastQuery();
        assertEquals("73", query.get("appId"));
        assertEquals("0", query.get("platform"));
    }

    // Customer service: a non-zero code or an HTTP error shows nothing; a refused connection shows the toast.
    @Test
    public void customerServiceRefusalsShowNothingAndNoNetworkShowsToast() throws Exception {
        AccountActivity account = serviceAccount();
        // A non-zero result code only produces a log line under AccountFragment, so the count of
        // those lines is what the test waits on.
        server.answerCode(3);
        click(account, ViewIds.customService);
        waitFor(() -> ShadowLog.getLogsForTag("AccountFragment").size() == 1);
        // The code goes back to 0 and the status to 500 to reach the HTTP error path; its log line
        // carries the status.
        server.answerCode(0);
        server.answerStatus(500);
        click(account, ViewIds.customService);
        waitFor(() -> ShadowLog.getLogsForTag("AccountFragment").size() == 2);
        assertEquals("onResponse: 500", ShadowLog.getLogsForTag("AccountFragment").get(1).msg);
        // Neither refusal starts a chooser or shows a toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // With the server stopped, the next connection is refused; server is nulled so stopServer
        // does not stop it again.
        server.stop();
        server = null;
        click(account, ViewIds.customService);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // The navigation graph's destinations and the actions between them.
    @Test
    public void navigationGraphHoldsTheAccountScreens() {
        // navController is a field of AccountActivity, read directly.
        NavController nav = openAccount().navController;
        NavGraph graph = nav.getGraph();
        assertEquals(ViewIds.accountFragment, graph.getStartDestinationId());
        // Each row is {source destination, action id, expected destination}.
        int[][] actions = {
            {ViewIds.accountFragment, ViewIds.accountToAbout, ViewIds.aboutFragment},
            {ViewIds.accountFragment, ViewIds.accountToQA, ViewIds.QAFragment},
            {ViewIds.aboutFragment, ViewIds.aboutToPrivacy, ViewIds.privacyFragment},
            {ViewIds.aboutFragment, ViewIds.aboutToUserAgreement, ViewIds.useragreementFragment},
        };
        for (int[] action : actions) {
            assertEquals(action[2], graph.findNode(action[0]).getAction(action[1]).getDestinationId());
        }
        // Ids are kept as strings so they can share one array with the class names, and are parsed
        // back below; the class names must match exactly as written under the fragment package.
        String[][] screens = {
            {"" + ViewIds.accountFragment, "AccountFragment"}, {"" + ViewIds.aboutFragment, "AboutFragment"},
            {"" + ViewIds.privacyFragment, "PrivacyFragment"},
            {"" + ViewIds.useragreementFragment, "UserAgreeMentFragment"}, {"" + ViewIds.QAFragment, "QAFragment"},
        };
        for (String[] screen : screens) {
            NavDestination node = graph.findNode(Integer.parseInt(screen[0]));
            // The cast holds only if every destination is a fragment destination; otherwise a
            // ClassCastException fails the test.
            assertEquals("com.velvera.evvavo.fragment." + screen[1], ((FragmentNavigator.Destination) node).getClassName());
        }
    }

    /** Home, for a user who agreed before, then its account button: the screen that button starts. */
    private AccountActivity openAccount() {
        // commit writes synchronously, so the flag is stored before HomeActivity is built, and
        // home opens as for a returning user with no first-run dialog.
        app.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putBoolean("agree_privacy", true).commit();
        // setup runs create, start and resume; idling lets posted startup work finish before the
        // button is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(ViewIds.accountButton).performClick();
        return started(AccountActivity.class);
    }

    private AccountActivity serviceAccount() throws Exception {
        // The server is started and made the base URL before openAccount, the order the app's
        // requests depend on.
        server = CustomerServiceServer.start();
        server.useAsBaseUrl();
        return openAccount();
    }

    private <T extends Activity> T started(Class<T> type) {
        // Takes the next intent from the shadow's queue, so each call consumes exactly one; it
        // fails on an intent for another class, and throws NullPointerException when nothing was
        // started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Robolectric does not launch started intents by itself, so the activity is built here
        // from that same intent, keeping its extras.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private boolean consent() {
        // A missing key reads as false, so withdrawn consent and consent never given look the
        // same.
        return app.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("agree_privacy", false);
    }

    private static void assertChooserFor(String url, Intent chooser) {
        // The typed getParcelableExtra reads the wrapped intent; it must be a VIEW intent whose
        // data equals the url parsed the same way.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole decor view, so views inside the toolbar are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // An id that is absent or not a TextView throws, which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String loadedUrl(Activity activity, int id) {
        // The last URL handed to that WebView, or null if none was loaded.
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    /** The toolbar's Up arrow, the button the toolbar shows with its navigation description. */
    private static View upButton(Activity activity) {
        // The Up arrow has no id of its own, so it is found among the toolbar's children as the
        // ImageButton whose description matches the toolbar's navigation description.
        Toolbar toolbar = activity.findViewById(ViewIds.accountTopToolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton
                    && toolbar.getNavigationContentDescription().equals(child.getContentDescription())) {
                return child;
            }
        }
        throw new AssertionError("no Up button");
    }

    /** The system back key, pressed and released. */
    private static void pressBack(Activity activity) {
        // An activity acts on back when the key is released after a tracked press, so both events
        // are sent; then the looper is idled for the navigation they cause.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static WebResourceRequest request(String url) {
        // A main-frame, non-redirect GET with a gesture and no headers, like a tapped link.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** Idles the main looper in short steps while the network call runs on OkHttp's threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checked once before waiting, so a condition already met costs nothing.
        boolean met = done.getAsBoolean();
        // 750 passes of a 20 ms sleep give about 15 s of wall time; each pass also advances the
        // looper clock by 20 ms, so callbacks posted from OkHttp's threads run.
        for (int i = 0; i < 750 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            met = done.getAsBoolean();
        }
        // Fails with "timed out" after the last pass.
        assertTrue("timed out", met);
    }

    private static void idle() {
        // Runs everything due now on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
