/*
 * Shows the user agreement in a web view. It requires an AccountActivity host: onAttach keeps a
 * reference to it, and onCreate copies its openUserAgreement flag into agreed. onViewCreated
 * registers a back-press callback tied to the view lifecycle, then loads the user_agreement_link
 * page.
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

public class UserAgreeMentFragment extends Fragment {
    /**
     * Copied from accountActivity.openUserAgreement in onCreate.
     */
    public boolean agreed = false;
    public AccountActivity accountActivity;
    public BackPressCallback lifecycleObserver;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        lifecycleObserver = new BackPressCallback(6, this);
        // Because the callback is tied to the view lifecycle owner, the dispatcher drops it when
        // the view is destroyed, so there is no onDestroyView cleanup here.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), lifecycleObserver);

        WebView webView = (WebView) view.findViewById(ViewIds.userAgreementWebView);
        // Scripts are disabled, and LOAD_NO_CACHE makes each visit fetch the page from the network
        // instead of the cache.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(getString(StringIds.user_agreement_link));
    }

    /**
     * Requires an AccountActivity host, because onCreate reads its openUserAgreement flag.
     */
    @Override
    public final void onAttach(android.content.Context activity) {
        super.onAttach(activity);
        if (!(activity instanceof AccountActivity)) {
            throw new RuntimeException("PrivacyFragment must be attached to AccountActivity");
        }
        accountActivity = (AccountActivity) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // If onAttach stored no activity, agreed stays false.
        super.onCreate(savedInstanceState);
        if (accountActivity != null) {
            agreed = accountActivity.openUserAgreement;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_useragreement, container, false);
    }
}
