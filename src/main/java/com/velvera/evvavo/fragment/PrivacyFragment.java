/*
 * Shows the privacy policy in a web view and offers a button for withdrawing consent. Its hosting
 * AccountActivity's openPrivacy flag decides whether that button appears. onViewCreated registers
 * a back-press callback and loads the policy page with JavaScript off and no cache. It also hands
 * the revoke button to FragmentActionClickListener.
 */
package com.velvera.evvavo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;
import app.evvavo.home.BackPressCallback;

import com.velvera.evvavo.activity.AccountActivity;

public class PrivacyFragment extends Fragment {
    public BackPressCallback lifecycleObserver;
    /**
     * Copied once from the activity in onCreate. When true, onCreateView hides the revoke button.
     */
    public boolean revoked = false;


    public AccountActivity accountActivity;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        lifecycleObserver = new BackPressCallback(5, this);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), lifecycleObserver);

        WebView webView = (WebView) view.findViewById(ViewIds.privacyPolicyWebView);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(getString(StringIds.privacy_policy_link));


        // Action 3 reaches FragmentActionClickListener's default branch, which casts this fragment
        // to PrivacyFragment for the dialog's listener.
        view.findViewById(ViewIds.revokeBtn).setOnClickListener(new FragmentActionClickListener(3, this));
    }

    /**
     * Any host other than AccountActivity throws at once, since onCreate reads openPrivacy from it.
     */
    @Override
    public final void onAttach(android.content.Context activity) {
        super.onAttach(activity);
        if (!(activity instanceof AccountActivity)) {
            throw new RuntimeException("PrivacyFragment must be attached to AccountActivity");
        }
        accountActivity = (AccountActivity) activity;
    }

    /**
     * Relies on onAttach having stored accountActivity. If it is still null, revoked stays false.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (accountActivity != null) {
            revoked = accountActivity.openPrivacy;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var ret = inflater.inflate(LayoutIds.fragment_privacy, container, false);

        if (revoked){
            ret.findViewById(ViewIds.revokeBtn).setVisibility(View.GONE);
        }

        return ret;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (lifecycleObserver != null) {
            // The null check covers a view that was destroyed before onViewCreated assigned the
            // callback.
            lifecycleObserver.remove();
        }
    }
}
