/*
 * Keeps every navigation inside the same WebView: it loads the requested URL itself and returns
 * true to claim it.
 */
package com.velvera.evvavo.fragment;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadingWebViewClient extends WebViewClient {

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
