/*
 * Hosts the Q&A community page in a web view. onCreateView inflates fragment_qa and enables
 * scripts, wide viewport, images and default caching. It then installs UrlLoadingWebViewClient and
 * loads qa_link, keeping the web view in a field.
 */
package com.velvera.evvavo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;

/**
 * 问答社区页面，直接显示在webview中
 */
public class QAFragment extends Fragment {
    public WebView webView;

    /**
     * Left empty because the web view is set up in onCreateView.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var ret = inflater.inflate(LayoutIds.fragment_qa, container, false);

        webView = ret.findViewById(ViewIds.qaWebView);
        var settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Wide viewport together with overview mode scales the page to fit the screen width rather
        // than rendering it at desktop width.
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Keeps http resources from loading inside an https page.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new UrlLoadingWebViewClient());
        webView.loadUrl(getString(StringIds.qa_link));

        return ret;
    }
}
