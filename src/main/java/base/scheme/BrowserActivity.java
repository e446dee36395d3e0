/*
 * Shows a web page through BaseBrowserFragment under a TitleBar. loadData reads extra_url, the
 * page to load, and extra_uri, a URL whose query holds display options: isfullscreen,
 * right_btn_title and special_title. It then wires the title bar buttons and the title callback to
 * the fragment and adds the fragment. The system back key lets the fragment handle page history
 * first. The title bar's left icon goes back in history only when extra_url was given. Both the
 * right text and the right icon call the page's openNative() function.
 */
package base.scheme;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import base.impl.OnClickThrottleListener;
import base.scheme.utils.UrlUtils;
import base.ui.BaseActivity;
import base.widget.statusbarcompat.StatusBarCompat;
import base.widget.titlebar.TitleBar;

import com.wlj.jbb.R;

public class BrowserActivity extends BaseActivity {

    private String mJumpUri;

    private String mJumpUrl;

    private BaseBrowserFragment mBrowserFragment;

    TitleBar mTitleBar;

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        mTitleBar = findViewById(R.id.title_bar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {
        mJumpUri = getIntent().getStringExtra("extra_uri");
        mJumpUrl = getIntent().getStringExtra("extra_url");

        // A value of 1 for isfullscreen in extra_uri hides the title bar and calls
        // StatusBarCompat.translucentStatusBarForImage.
        if (TextUtils.equals("1", UrlUtils.getParamsFromUrl(mJumpUri).getParameter("isfullscreen"))) {
            mTitleBar.setVisibility(View.GONE);
            StatusBarCompat.translucentStatusBarForImage(BrowserActivity.this, true, true);
        }

        mBrowserFragment = BaseBrowserFragment.newInstance(mJumpUrl);

        initTitleOptions(mBrowserFragment);

        // Sends page titles from the fragment's chrome client to showTitleBar.
        mBrowserFragment.setWebListener(this::showTitleBar);

        getSupportFragmentManager().beginTransaction().replace(R.id.browser_fragment_container, mBrowserFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        // Refreshes the page each time this screen resumes. refreshWebView catches its own
        // failures, so this does not throw even before the fragment's web view exists.
        if (mBrowserFragment != null) {
            mBrowserFragment.refreshWebView();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initTitleOptions(BaseBrowserFragment browserFragment) {

        mTitleBar.getRightTextView().setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View v) {
                WebView webView = browserFragment.getWebView();
                if (webView != null) {
                    webView.loadUrl("javascript:(function() { openNative()})()");
                }
            }
        });

        mTitleBar.getLeftImageView().setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View v) {
                try {
                    WebView webView = browserFragment.getWebView();
                    if (webView != null && webView.canGoBack()) {
                        // Page history is used only when extra_url is non-empty; otherwise the
                        // screen closes even when history exists.
                        if (!TextUtils.isEmpty(mJumpUrl)) {
                            //先返回H5上一个页面
                            webView.goBack();
                        } else {
                            //再返回关闭精简页面
                            finish();
                        }
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    // Any failure while reaching the web view still closes the screen.
                    finish();
                }
            }
        });

        mTitleBar.getRightImageView().setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View v) {
                WebView webView = browserFragment.getWebView();
                if (webView != null) {
                    webView.loadUrl("javascript:(function() { openNative()})()");
                }
            }
        });

        // A non-empty right_btn_title in extra_uri replaces the right action text; an empty value
        // leaves it unchanged.
        if (!TextUtils.isEmpty(mJumpUri)) {
            String rightBtnTitle = UrlUtils.getParamsFromUrl(mJumpUri).getParameter("right_btn_title");
            if (!TextUtils.isEmpty(rightBtnTitle)) {
                mTitleBar.setRightActionText(rightBtnTitle);
            }
        }

    }

    private void showTitleBar(String title) {

        if (mTitleBar != null) {

            try {
                if (!TextUtils.isEmpty(mJumpUri)) {
                    //特殊标题，优先
                    String specialTitle = UrlUtils.getParamsFromUrl(mJumpUri).getParameter("special_title");
                    if (!TextUtils.isEmpty(specialTitle)) {
                        mTitleBar.setTitle(specialTitle);
                    } else {
                        mTitleBar.setTitle(title);
                    }

                } else {
                    mTitleBar.setTitle(title);
                }
            } catch (Exception e) {
                // Any exception while reading extra_uri still shows the page's own title.
                mTitleBar.setTitle(title);
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (mBrowserFragment == null) {
            super.onBackPressed();
            return;
        }
        // A true result from the fragment means AgentWeb handled the back press, so the default
        // back handling runs only when it returns false.
        if (!mBrowserFragment.canGoBack()) {
            super.onBackPressed();
        }
    }

}
