package com.velvera.evvavo.activity;

import support.DeepLinkIntentBuilder;

import app.popup.ItemHelper;

import app.files2.ViewIds;
import app.files2.LayoutIds;

import app.evvavo.home.AccountTitleUpdater;

import collections.ArrayConversions;
import collections.CollectionErrors;
import collections.EntryDeque;
import collections.ListAccess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.v_2;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import util.FileUtils;

import shapes.DefaultConfig;

import checks.NullChecks;

import graphs.GraphHelpers;

import tuples.KeyValuePair;

import navigation.BackStackItem;
import navigation.DeepLinkMatch;
import navigation.DeepLinkTarget;
import navigation.NavigateOptions;
import navigation.NavigationController;
import navigation.NavigationEvent;
import navigation.NavigationGraph;

import navstate.NavigationState;

/**
 * Hosts the account screens in a navigation graph. The target_fragment extra can open the privacy
 * page or the user agreement page directly.
 */
public class AccountActivity extends AppCompatActivity {
    public NavigationController navController;
    public DefaultConfig appBarConfiguration;
    public static final int DEFAULT_FLAG = 0;
    public boolean openPrivacy = false;
    public boolean openUserAgreement = false;
    public TextView toolbarTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_account);

        Toolbar toolbar = findViewById(ViewIds.accountTopToolbar);
        u(toolbar);

        if (r() != null) {
            r().b0();
            r().a0(true);
        }

        toolbarTitle = findViewById(ViewIds.accountToolbarTitle);

        NavHostFragment host = (NavHostFragment) o().C(ViewIds.nav_host_fragment);
        navController = (NavigationController) host.W.getValue();
        AccountTitleUpdater accountTitleUpdater = new AccountTitleUpdater(this);
        NavigationState navState = navController.state;
        // The listener is added straight to the state, so it would miss the destination already
        // shown. The block below replays that destination once.
        navState.listeners.add(accountTitleUpdater);
        EntryDeque backStack = navState.backStack;
        if (!backStack.isEmpty()) {
            // 将当前目的地通知给新注册的监听器
            BackStackItem currentEntry = (BackStackItem) backStack.last();
            NavigationEvent currentDestination = currentEntry.destination;
            currentEntry.argumentHolder.getArguments();
            accountTitleUpdater.onNavigated(currentDestination);
        }

        final HashSet<Integer> topLevelFragments = new HashSet<>();
        appBarConfiguration = new DefaultConfig();

        if(getIntent() != null) {
            String targetFragment = getIntent().getStringExtra("target_fragment");
            if ("PrivacyFragment".equals(targetFragment)) {
                openPrivacy = true;
            } else if ("UserAgreementFragment".equals(targetFragment)) {
                openUserAgreement = true;
            }
        }

        // Both branches pop the back stack to aboutFragment, dispatching changes only when
        // something was popped. They then navigate with options that name aboutFragment.
        if (openPrivacy){
            NavigationController controller = this.navController;
            NavigationState navigationState = controller.state;
            if (navigationState.popBackStack(ViewIds.aboutFragment, true, false)) {
                navigationState.dispatchChanges();
            }
            NavigateOptions options = new NavigateOptions(false, false, ViewIds.aboutFragment, true, false, -1, -1, -1, -1);

             this.navController.navigate(ViewIds.privacyFragment, options);
        }
        else if (openUserAgreement){
            NavigationController controller = this.navController;
            NavigationState navigationState = controller.state;
            if (navigationState.popBackStack(ViewIds.aboutFragment, true, false)) {
                navigationState.dispatchChanges();
            }
            NavigateOptions options = new NavigateOptions(false, false, ViewIds.aboutFragment, true, false, -1, -1, -1, -1);

             this.navController.navigate(ViewIds.useragreementFragment, options);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "onDestroy: AccountActivity" );
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("TAG", "onStop: AccountActivity");

    }
    @Override
    public final boolean t() {
        // Runs l().b() when the activity was opened on a policy page or is on accountFragment,
        // before the usual up handling.
        if (openPrivacy || openUserAgreement){
            l().b();
        }
        else {
            if (navController.state.currentDestination() != null && navController.state.currentDestination().spec.a_3 == ViewIds.accountFragment) {
                l().b();
            }
        }
        NavigationController controller = this.navController;
        DefaultConfig configuration = appBarConfiguration;
        NullChecks.checkParameter(controller, "navController");
        NullChecks.checkParameter(configuration, "configuration");
        NavigationState navigator = controller.state;
        navigator.currentDestination();

        boolean success;
        // With exactly one entry there is nothing to go up to in this graph. Up then rebuilds a
        // task stack from the start intent, or falls back to the superclass.
        if (controller.backStackSize() == 1) {
            Activity activity = controller.activity;
            Bundle startIntentExtras = null;
            if (activity != null) {
                Intent activityIntent = activity.getIntent();
                startIntentExtras = activityIntent != null ? activityIntent.getExtras() : null;
            }
            // The deepLinkIds extra is present only when the activity was started through a deep
            // link.
            if ((startIntentExtras != null ? startIntentExtras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                // 非 deep link 启动：向上查找起始目的地不是当前目的地的父图，并以其重建任务栈
                NavigationEvent topEntry = navigator.currentDestination();
                NullChecks.checkNotNull(topEntry);
                int currentDestId = topEntry.spec.a_3;
                NavigationGraph parentGraph = topEntry.parent;
                success = false;
                // Walks outward through parent graphs to the first whose start destination differs
                // from the current id, and that start becomes the new task's target. Example:
                // current A in a graph starting at A, whose parent starts at B, gives target B. If
                // every graph starts at the current id, success stays false.
                while (parentGraph != null) {
                    int graphStartId = parentGraph.startSpec.a_3;
                    v_2 graphStartDest = parentGraph.spec;
                    if (graphStartId != currentDestId) {
                        Bundle arg = FileUtils.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
                        // When the intent carries data, the intent and any arguments matched from
                        // the root graph's deep links are passed on to the rebuilt stack.
                        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                            Intent intent = activity.getIntent();
                            NullChecks.checkValue(intent, "getIntent(...)");
                            arg.putParcelable("android-support-nav:controller:deepLinkIntent", intent);
                            NavigationGraph rootGraph = navigator.graph();
                            Intent intent2 = activity.getIntent();
                            NullChecks.checkValue(intent2, "getIntent(...)");
                            DeepLinkMatch match = rootGraph.matchDeepLink(new ItemHelper(intent2.getData(), intent2.getAction(), intent2.getType(), 27),
                                    rootGraph);
                            if ((match != null ? match.arguments : null) != null) {
                                Bundle destInputArgs = match.destination.withDefaults(match.arguments);
                                if (destInputArgs != null) {
                                    arg.putAll(destInputArgs);
                                }
                            }
                        }
                        DeepLinkIntentBuilder builder = new DeepLinkIntentBuilder(controller);
                        int newDestId = graphStartDest.a_3;
                        ArrayList targets = (ArrayList) builder.targets;
                        targets.clear();
                        targets.add(new DeepLinkTarget(newDestId, null));
                        if ((NavigationGraph) builder.graph != null) {
                            builder.refreshTargets();
                        }
                        ((Intent) builder.intent).putExtra("android-support-nav:controller:deepLinkExtras", arg);
                        // This activity is finished only after the new stack has been started.
                        builder.buildTaskStack().startActivities();
                        if (activity != null) {
                            activity.finish();
                        }
                        success = true;
                        break;
                    }
                    currentDestId = graphStartDest.a_3;
                    parentGraph = parentGraph.parent;
                }
            }
            else if (controller.deepLinkHandled) {
                NullChecks.checkNotNull(activity);
                Intent intent = activity.getIntent();
                Bundle deepLink = intent.getExtras();
                NullChecks.checkNotNull(deepLink);
                int[] deepLinkIds = deepLink.getIntArray("android-support-nav:controller:deepLinkIds");
                NullChecks.checkNotNull(deepLinkIds);
                ArrayList ids = ArrayConversions.toList(deepLinkIds);
                ArrayList parcelableArrayList = deepLink.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                success = false;
                // Fewer than two ids means the link holds no parent to go up to.
                if (ids.size() >= 2) {
                    // The last id is taken as the parent. When it names a graph, that graph's
                    // start node's id is used instead.
                    int parentDeepLinkId = ((Number) ListAccess.last(ids)).intValue();
                    if (parcelableArrayList != null) {
                        Bundle lastArgs = (Bundle) ListAccess.last(parcelableArrayList);
                    }
                    NavigationEvent parentInHost = NavigationState.findNode(parentDeepLinkId, navigator.rootNode(), null, false);
                    if (parentInHost instanceof NavigationGraph) {
                        int graphDefaultId = NavigationGraph.defaultId;
                        parentDeepLinkId = GraphHelpers.findStartNode((NavigationGraph) parentInHost).spec.a_3;
                    }
                    NavigationEvent top = navigator.currentDestination();
                    // Rebuilds only when the current destination matches that id. Otherwise
                    // success stays false.
                    if (top != null && parentDeepLinkId == top.spec.a_3) {
                        DeepLinkIntentBuilder builder = new DeepLinkIntentBuilder(controller);
                        Bundle extras = FileUtils.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
                        extras.putParcelable("android-support-nav:controller:deepLinkIntent", intent);
                        Bundle deepLinkExtras = deepLink.getBundle("android-support-nav:controller:deepLinkExtras");
                        if (deepLinkExtras != null) {
                            extras.putAll(deepLinkExtras);
                        }
                        ((Intent) builder.intent).putExtra("android-support-nav:controller:deepLinkExtras", extras);
                        int index = 0;
                        // Each id takes the argument bundle at the same position. A non-null
                        // parcelableArrayList must be at least as long as ids, or get throws.
                        for (Object id : ids) {
                            int nextIndex = index + 1;
                            // Guards against the index overflowing past Integer.MAX_VALUE while
                            // counting.
                            if (index < 0) {
                                CollectionErrors.throwIndexOverflow();
                                throw null;
                            }
                            int value = ((Number) id).intValue();
                            Bundle args = parcelableArrayList != null ? (Bundle) parcelableArrayList.get(index)
                                    : null;
                            ((ArrayList) builder.targets).add(new DeepLinkTarget(value, args));
                            if ((NavigationGraph) builder.graph != null) {
                                builder.refreshTargets();
                            }
                            index = nextIndex;
                        }
                        builder.buildTaskStack().startActivities();
                        activity.finish();
                        success = true;
                    }
                }
            }
            else {
                success = false;
            }
        } else {
            // Any back stack size other than one uses regular up navigation.
            success = controller.navigateUp();
        }

        if (success) return true;
        // Falls back to the superclass when no navigation took place.
        return super.t(); // fallback
    }
}
