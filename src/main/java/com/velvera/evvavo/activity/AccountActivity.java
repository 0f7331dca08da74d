/*
 * Hosts the account screens in a navigation graph, and an AccountTitleUpdater listener updates the
 * toolbar on each destination change. The "target_fragment" intent extra can open the privacy or
 * user agreement page straight away. It does so by removing aboutFragment from the back stack and
 * navigating to the page. Up navigation sends a back press first when a page was opened this way,
 * or when the current page is accountFragment. It then tries the controller's navigateUp and falls
 * back to the default handling.
 */
package com.velvera.evvavo.activity;

import app.popup.ItemHelper;

import app.files2.ViewIds;
import app.files2.LayoutIds;

import app.evvavo.home.AccountTitleUpdater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import util.FileUtils;

import shapes.DefaultConfig;

import checks.NullChecks;

public class AccountActivity extends AppCompatActivity {
    public NavController navController;
    public DefaultConfig appBarConfiguration;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set only from the intent extra in onCreate; the else-if there means at most one of these two
     * flags is true.
     */
    public boolean openPrivacy = false;
    public boolean openUserAgreement = false;
    public TextView toolbarTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_account);

        Toolbar toolbar = findViewById(ViewIds.accountTopToolbar);
        setSupportActionBar(toolbar);

        // The action bar exists only once setSupportActionBar has run; the title is hidden in
        // favour of toolbarTitle.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbarTitle = findViewById(ViewIds.accountToolbarTitle);

        // The layout must hold a NavHostFragment under nav_host_fragment, or the cast or
        // getNavController fails.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(ViewIds.nav_host_fragment);
        navController = host.getNavController();
        AccountTitleUpdater accountTitleUpdater = new AccountTitleUpdater(this);
        navController.addOnDestinationChangedListener(accountTitleUpdater);

        final HashSet<Integer> topLevelFragments = new HashSet<>();
        appBarConfiguration = new DefaultConfig();

        if(getIntent() != null) {
            // A missing extra gives null, and the "...".equals(null) checks below just return
            // false, leaving both flags false.
            String targetFragment = getIntent().getStringExtra("target_fragment");
            if ("PrivacyFragment".equals(targetFragment)) {
                openPrivacy = true;
            } else if ("UserAgreementFragment".equals(targetFragment)) {
                openUserAgreement = true;
            }
        }

        if (openPrivacy){
            // Pops aboutFragment and every entry above it, then navigates with options that pop up
            // to aboutFragment inclusive and use -1, meaning no custom animations. Back from the
            // policy page therefore does not return to aboutFragment.
            this.navController.popBackStack(ViewIds.aboutFragment, true);
            NavOptions options = new NavOptions(false, false, ViewIds.aboutFragment, true, false, -1, -1, -1, -1);

             this.navController.navigate(ViewIds.privacyFragment, null, options);
        }
        else if (openUserAgreement){
            this.navController.popBackStack(ViewIds.aboutFragment, true);
            NavOptions options = new NavOptions(false, false, ViewIds.aboutFragment, true, false, -1, -1, -1, -1);

             this.navController.navigate(ViewIds.useragreementFragment, null, options);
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
    public final boolean onSupportNavigateUp() {
        // Runs the back press when the activity was opened on a policy page or is on accountFragment,
        // before the usual up handling.
        if (openPrivacy || openUserAgreement){
            getOnBackPressedDispatcher().onBackPressed();
        }
        else {
            // The current destination can be null, for example before the graph is set, so it is
            // checked before reading its id.
            if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == ViewIds.accountFragment) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
        NavController controller = this.navController;
        DefaultConfig configuration = appBarConfiguration;
        NullChecks.checkParameter(controller, "navController");
        NullChecks.checkParameter(configuration, "configuration");

        boolean success;
        // navigateUp still runs after any back press above; it returns false when there is nothing
        // to go up to, and then the activity's own up handling runs.
        success = controller.navigateUp();

        if (success) return true;
        return super.onSupportNavigateUp(); // fallback
    }
}
