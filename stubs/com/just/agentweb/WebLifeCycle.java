// Stand-in for AgentWeb: passes the host's lifecycle on to the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class WebLifeCycle {

    private final WebView mWebView;

    WebLifeCycle(WebView webView) {
        mWebView = webView;
    }

    public void onResume() {
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    public void onDestroy() {
        mWebView.destroy();
    }
}
