/*
 * Sits between a WebView and its hosting BaseBrowserFragment. Page start and finish toggle the
 * optional loading image. Each navigation is checked with SchemeUtils.isScheme before the WebView
 * loads it, and a matching link goes to SchemeUtils.openScheme, which routes through
 * DispatcherActivity.
 */
package base.scheme.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import base.scheme.BaseBrowserFragment;

/**
 * Shows the loading image while a page loads and opens the app's own links as native screens
 * instead of loading them in the page.
 */
public class MyBaseWebViewClient extends WebViewClient {

    private final BaseBrowserFragment mFragment;

    private final Activity mActivity;

    private final ImageView mLoadImg;

    public MyBaseWebViewClient(BaseBrowserFragment fragment, Activity activity, ImageView loadImg) {
        mFragment = fragment;
        mActivity = activity;
        mLoadImg = loadImg;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mLoadImg != null) {
            mLoadImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mLoadImg != null) {
            mLoadImg.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An app link is taken over only while an activity is present and the fragment is
        // attached; otherwise it falls through to the default, which lets the WebView load it.
        if (SchemeUtils.isScheme(url) && mActivity != null && mFragment.isAdded()) {
            SchemeUtils.openScheme(mActivity, url);
            // Returning true tells the WebView the link is handled, so the current page stays.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
