// Stand-in for AgentWeb: builds a real WebView into the given parent, wires the app's
// WebViewClient and JavaScript interfaces, loads the url, and shows the app's error layout when
// the main frame fails to load (a tap on its click view reloads).
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the page in steps: AgentBuilder only collects the parent, client, error layout, settings
 * and JavaScript objects, and createAgentWeb then puts a FrameLayout holding the WebView into the
 * parent at once. PreAgentWeb.ready applies the settings a single time, and go calls ready before
 * loading. ErrorViewClient sits between the WebView and the app's client, and it shows or hides
 * the error layout over the page.
 */
public class AgentWeb {

    private final WebView mWebView;
    private final WebCreator mWebCreator;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(WebView webView) {
        mWebView = webView;
        mWebCreator = new WebCreator(webView);
        mWebLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return new AgentBuilder(activity != null ? activity : fragment.requireContext());
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** Goes one page back; false when there is no page to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {

        private final Context mContext;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebViewClient mWebViewClient;
        private int mErrorLayout;
        private int mErrorClickId;
        private AgentWebSettingsImpl mSettings;
        private final Map<String, Object> mJsInterfaces = new LinkedHashMap<>();

        AgentBuilder(Context context) {
            mContext = context;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** The stand-in draws no progress indicator, so there is nothing to close. */
        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        /** Layout shown over the page when the main frame fails; a tap on clickId reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutId, int clickId) {
            mErrorLayout = layoutId;
            mErrorClickId = clickId;
            return this;
        }

        public AgentBuilder addJavascriptInterface(String name, Object object) {
            mJsInterfaces.put(name, object);
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(AgentWebSettingsImpl settings) {
            mSettings = settings;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            FrameLayout container = new FrameLayout(mContext);
            WebView webView = new WebView(mContext);
            container.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ErrorViewClient client = new ErrorViewClient(container, webView, mErrorLayout, mErrorClickId,
                    mWebViewClient != null ? mWebViewClient : new WebViewClient());
            // Only a WebViewClient is installed, and the WebView gets no WebChromeClient.
            // AgentWeb, by contrast, sets its own chrome client, which among other things drives
            // its progress indicator.
            webView.setWebViewClient(client);
            for (Map.Entry<String, Object> entry : mJsInterfaces.entrySet()) {
                webView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
            if (mLayoutParams != null) {
                mParent.addView(container, mLayoutParams);
            } else {
                mParent.addView(container);
            }
            return new PreAgentWeb(new AgentWeb(webView),
                    mSettings != null ? mSettings : AgentWebSettingsImpl.getInstance());
        }
    }

    public static class PreAgentWeb {

        private final AgentWeb mAgentWeb;
        private final AgentWebSettingsImpl mSettings;
        private boolean mReady;

        PreAgentWeb(AgentWeb agentWeb, AgentWebSettingsImpl settings) {
            mAgentWeb = agentWeb;
            mSettings = settings;
        }

        public PreAgentWeb ready() {
            if (!mReady) {
                mReady = true;
                mSettings.apply(mAgentWeb.mWebView);
            }
            return this;
        }

        /** Loads the url; an empty url leaves the page blank. */
        public AgentWeb go(String url) {
            ready();
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }

    /**
     * Passes every call on to the app's client and, on a main-frame error, covers the page with
     * the error layout until a later load succeeds.
     */
    private static class ErrorViewClient extends WebViewClient {

        private final FrameLayout mContainer;
        private final WebView mWebView;
        private final int mErrorLayout;
        private final int mErrorClickId;
        private final WebViewClient mClient;
        private View mErrorView;
        private boolean mMainFrameFailed;

        ErrorViewClient(FrameLayout container, WebView webView, int errorLayout, int errorClickId, WebViewClient client) {
            mContainer = container;
            mWebView = webView;
            mErrorLayout = errorLayout;
            mErrorClickId = errorClickId;
            mClient = client;
        }

        private void showErrorView() {
            mMainFrameFailed = true;
            if (mErrorView == null) {
                if (mErrorLayout != 0) {
                    mErrorView = LayoutInflater.from(mContainer.getContext()).inflate(mErrorLayout, mContainer, false);
                } else {
                    // With no error layout given, this stub shows a bare line of text, while
                    // AgentWeb shows its own built-in error page.
                    TextView text = new TextView(mContainer.getContext());
                    text.setText("网页加载失败，点击重试");
                    mErrorView = text;
                }
                View clickView = mErrorClickId != 0 ? mErrorView.findViewById(mErrorClickId) : null;
                (clickView != null ? clickView : mErrorView).setOnClickListener(v -> mWebView.reload());
                mContainer.addView(mErrorView);
            }
            mErrorView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
        }

        private void hideErrorView() {
            if (mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
            }
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mMainFrameFailed = false;
            mClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mMainFrameFailed) {
                hideErrorView();
            }
            mClient.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                showErrorView();
            }
            mClient.onReceivedError(view, request, error);
        }

        /** Called only by WebViews older than API 23, and only for the main frame. */
        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorView();
            mClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return mClient.shouldInterceptRequest(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return mClient.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            mClient.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            mClient.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            mClient.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            mClient.onReceivedSslError(view, handler, error);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            mClient.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            mClient.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            mClient.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            mClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            mClient.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return mClient.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            mClient.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            mClient.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return mClient.onRenderProcessGone(view, detail);
        }

        @Override
        public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
            mClient.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }
}
