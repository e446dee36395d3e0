/*
 * Shows one web page inside a fragment through AgentWeb and connects it to native code.
 * newInstance stores the URL in the arguments, onCreate copies it into mUrl, and onInitializeView
 * builds the AgentWeb view and loads that URL. Native code reaches the page by loading javascript:
 * URLs that call refresh() or eventCallBack(...). The page calls back through the JsInterface
 * object registered as native. Visibility and lifecycle callbacks are forwarded to AgentWeb's web
 * lifecycle, and page titles reach the host through WebListener.
 */
package base.scheme;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.scheme.utils.MyBaseWebViewClient;
import base.ui.BaseFragment;
import base.util.ActionUtil;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.wlj.jbb.R;

public class BaseBrowserFragment extends BaseFragment {

    private String mUrl;

    LinearLayout mLinearLayout;

    ImageView mLoadImg;

    MyBaseWebViewClient mMyBaseWebViewClient;

    private WebListener mWebListener;

    private AgentWeb mAgentWeb;

    @Override
    public void onInitializeView() {
        super.onInitializeView();

        mLinearLayout = mView.findViewById(R.id.web_container);//得到父容器
        mLoadImg = mView.findViewById(R.id.load_img);

        // Builds the web view inside web_container with the built-in progress bar turned off and a
        // custom error view for failed main-frame loads; go(mUrl) starts loading at once.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .closeIndicator()// 不使用自带进度条
                .setWebViewClient(mMyBaseWebViewClient = new MyBaseWebViewClient(this, getActivity(), mLoadImg))
                .setMainFrameErrorView(R.layout.common_view_no_network, R.id.no_network_tv)
                .addJavascriptInterface("native", new JsInterface())
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())//自定义 WebSettings
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings
                .go(mUrl); //WebView载入该url地址的页面并显示;

        getWebView().setHorizontalScrollBarEnabled(false);//滚动条相关的设置
        // Set after the AgentWeb build, so this chrome client replaces any earlier one and page
        // titles reach mWebListener.
        getWebView().setWebChromeClient(new CustomWebChromeClient());

        // Fixes text scaling at 100 percent, so page text does not follow the system font size.
        getWebView().getSettings().setTextZoom(100);
    }

    public static BaseBrowserFragment newInstance(String url) {

        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        BaseBrowserFragment f = new BaseBrowserFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_browser;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getArguments().getString("extra_url");
    }

    @Override
    public void loadData() {

    }

    public void refreshWebView() {

        // Asks the page to run its own refresh() function. Any exception is caught and printed,
        // including getWebView failing because mAgentWeb has not been built yet.
        try {
            if (getWebView() != null) {
                getWebView().loadUrl("javascript:refresh()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // Runs when the fragment is shown again after being hidden: it resumes the web lifecycle
        // and refreshes the page through refresh().
        if (!hidden) {
            if (mAgentWeb != null) {
                mAgentWeb.getWebLifeCycle().onResume();
            }
            refreshWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        ActionUtil.INSTANCE.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    public WebView getWebView() {
        return mAgentWeb.getWebCreator().getWebView();
    }

    public boolean canGoBack() {
        // BrowserActivity.onBackPressed reads this boolean as whether the back press was handled;
        // true keeps the screen open.
        return mAgentWeb.back();
    }

    public void setWebListener(WebListener webListener) {
        mWebListener = webListener;
    }


    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            try {
                super.onReceivedTitle(view, title);
                if (view != null && !TextUtils.isEmpty(view.getUrl()) && view.getUrl().contains(title)) {
                    //标题只是网址的一部分，不回调
                    return;
                }
                // The title is forwarded only while the fragment is attached to an activity and a
                // listener has been set.
                if (getActivity() != null && mWebListener != null) {
                    mWebListener.onReceivedTitle(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public class JsInterface {

        @JavascriptInterface
        public String getLogin() {
            // Page scripts that call native.getLogin() always receive the string 0.
            return "0";
        }
    }


    public interface WebListener {

        void onReceivedTitle(String title);
    }


    private String beforeOpenActivityClassName = null;

    /**
     * Returns true only when beforeOpenActivityClassName is non-empty, contains the app's package
     * name, and contains neither MainActivity nor BrowserActivity. For example, the package name
     * plus .ui.SignActivity gives true, while the package name plus .MainActivity gives false.
     */
    private boolean isNeedJsRefresh() {
        boolean isCouldRefresh = false;
        boolean condition1 = TextUtils.isEmpty(beforeOpenActivityClassName) ? false : (beforeOpenActivityClassName.contains("MainActivity") ? false : true);
        boolean condition2 = TextUtils.isEmpty(beforeOpenActivityClassName) ? false : (beforeOpenActivityClassName.contains("BrowserActivity") ? false : true);
        boolean condition3 = TextUtils.isEmpty(beforeOpenActivityClassName) ? false : (beforeOpenActivityClassName.contains(getContext().getPackageName()) ? true : false);
        if (condition3 && condition1 && condition2) {
            isCouldRefresh = true;
        }
        return isCouldRefresh;
    }


    public void eventCallBack(String eventData) {
        if (getWebView() != null) {
            //转义后放入JS单引号字符串
            String escaped = eventData == null ? null : eventData.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Backslashes are doubled before quotes and line breaks are escaped, so the
            // backslashes added later are not doubled again. For example, it's becomes it\'s
            // inside the quotes, and a null argument becomes the text null.
            getWebView().loadUrl("javascript:eventCallBack('" + escaped + "')");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
