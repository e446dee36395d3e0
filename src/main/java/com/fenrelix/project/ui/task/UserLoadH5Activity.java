/*
 * Runs a single browse task: the KkzBean from the "data" extra supplies the page URL, texts, coin
 * amount and timings, and the page is shown in a WebView. If the task is not yet complete,
 * KkzAnimManager animates tv_unreach using the bean's times and the WebView as its touch view.
 * When the animation ends, finishTask posts the completion with the task id and, on success, marks
 * the state complete. Back actions move through web history first, then either leave directly when
 * the task is done or ask for confirmation. onDestroy releases the shared animation manager and
 * disposes the pending request.
 */
package com.fenrelix.project.ui.task;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.util.DialogUtil;

import com.fenrelix.project.R;
import com.fenrelix.project.model.KkzBean;
import com.fenrelix.project.util.KkzAnimManager;
import com.fenrelix.project.util.StateBarUtils;
import com.example.zhuanzhuan.TaskType;
import com.example.zhuanzhuan.util.CommonUtis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public class UserLoadH5Activity extends AppCompatActivity {
    Bundle bundle;
    WebView mWebView;
    TextView tv_unreach;
    TextView tv_states;
    TextView tv_golds;
    TextView tv_name;
    ImageView back;

    String title;//标题
    String url; //地址
    /**
     * Read by initAnim, the status text and showDialog; finishTask sets it to 1 after a successful
     * reward call.
     */
    int state; //完成状态 0未完成   1已完成
    String rule; //未完成提示
    KkzBean kkzBean; //任务JAVABEAN
    /**
     * Overwritten from getReachTaskTime in initView.
     */
    int seconds = 60; //总时长
    /**
     * Overwritten from getLookTaskId and sent to completeTaskKkz as the task to reward.
     */
    long id = 1; //浏览任务领取的id
    ResourceSubscriber<BaseResponse<String>> finishTaskSubscriber; // the reward request, disposed in onDestroy

    /**
     * Request code passed with the CALL_PHONE permission request in makePhoneCall.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateBarUtils.setStatusBarColor(this, Color.parseColor("#F6F6F6"));
        setContentView(R.layout.activity_kkz);
        initView();

    }

    /**
     * 动画/状态
     */
    private void initAnim() {
        // A completed task gets no animation: the bar is simply widened to the screen width minus
        // 32dp, as converted by dp2px.
        if (state == 1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_unreach.getLayoutParams();
            layoutParams.width = CommonUtis.getScreenWidth(this) - CommonUtis.dp2px(this, 32);
            tv_unreach.setLayoutParams(layoutParams);
        } else {
            // The manager is a shared instance obtained through getInstance. It is given this
            // activity's views and the bean's total, initial and click times. Its listener starts
            // the reward request when the animation ends.
            KkzAnimManager
                    .getInstance()
                    .setAnimView(tv_unreach)
                    .setTouchView(mWebView)
                    .setTotalTime(kkzBean.getReachTaskTime())
                    .setOriginTime(kkzBean.getInitTaskTime())
                    .setClickTime(kkzBean.getClickTaskTime())
                    .setAnimListener(() -> {
                        finishTask();
                    }).startAnim();
        }
    }


    protected void initView() {
        mWebView = findViewById(R.id.webview);
        tv_unreach = findViewById(R.id.tv_unreach);
        tv_states = findViewById(R.id.tv_states);
        tv_golds = findViewById(R.id.tv_golds);
        tv_name = findViewById(R.id.tv_name);
        back = findViewById(R.id.iv_back);

        bundle = this.getIntent().getExtras();
        kkzBean = (KkzBean) bundle.getSerializable("data");
        if (bundle != null) {
            title = kkzBean.getTaskName();
            state = kkzBean.getCompleteStatus();
            seconds = kkzBean.getReachTaskTime();
            id = kkzBean.getLookTaskId();
            url = kkzBean.getTaskUrl();
            rule = kkzBean.getTaskRuleDesc();
        }

        tv_name.setText(title);
        // A completed task shows a fixed message; otherwise the bean's rule text tells the user
        // what is still required.
        tv_states.setText(state == 1 ? "今日已完成，明天可再领" : rule);
        tv_golds.setText("+" + kkzBean.getTaskCoin() + "金币");
        mWebView.loadUrl(url);

        initAnim();

        // setUseWideViewPort is called twice; the later call with false is the one in effect.
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("flashloan://www.loanapp.example")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith("tel:")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            /*
             * @param view
             * @param errorCode
             * @param description
             * @param failingUrl
             * 错误，网络发生异常，页面加载失败
             * 可在此加载本地页面
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                }
            }

            //SSL证书无效的问题
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();

            }
        };
        /**
         * 返回键监听
         */
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    showDialog();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //scheme://跳转到接入scheme的app
                if (s.startsWith("http:") || s.startsWith("https:") || s.startsWith("ftp")) {
                    webView.loadUrl(s);
                } else if (s.startsWith("scheme://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    startActivity(intent);
                }
                return true;
            }
        });
        // Downloads are not handled in-app; the URL is handed to whichever app accepts a browsable
        // ACTION_VIEW intent.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(content_url);
                startActivity(intent);
            }
        });


    }

    /**
     * 设置返回按键功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the back arrow; all other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                showDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared manager still holds this activity's views from initAnim, so it is released
        // here.
        KkzAnimManager.getInstance().onDestroy();
        // Disposing stops a late response from reaching onNext and touching views after the
        // activity is gone.
        if (finishTaskSubscriber != null) finishTaskSubscriber.dispose();
    }

    /**
     * 处理拨打电话
     *
     * @param phone
     */
    public void makePhoneCall(String phone) {
        // When the permission is missing, only the request is made; no call is placed in that
        // pass.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            callPhone(phone);
        }
    }

    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The phone string is parsed as-is, so it must already be a URI such as "tel:" followed by
        // the number.
        Uri data = Uri.parse(phone);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * 完成任务 网络请求
     */
    private void finishTask() {
        // The animation callback can fire after the activity is destroyed; returning early avoids
        // a request whose result would update dead views.
        if (this.isDestroyed())
            return;
        Log.e("ZSYTQ", "onAnimationEnd 开始领取奖励");
        // The request runs on the IO scheduler and delivers on the main thread, so onNext can
        // touch views. The subscriber is kept in finishTaskSubscriber so onDestroy can dispose it.
        // Errors and completion are ignored, so a failed call leaves state at 0.
        HttpManager.getMineServiceApi()
                .completeTaskKkz(TaskType.COMPLETE_KKZ, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(finishTaskSubscriber = new ResourceSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        tv_states.setText("今日已完成，明天可再领");
                        // With state at 1, showDialog finishes the screen without the confirmation
                        // dialog.
                        state = 1;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    //设置返回键动作
    @Override
    public void onBackPressed() {

        // If the WebView has history but is still on the starting URL, the activity is left at
        // once. If it has navigated elsewhere, it steps back a page. With no history, showDialog
        // decides.
        if (mWebView.canGoBack()) {
            if (mWebView.getUrl().equals(url)) {
                super.onBackPressed();
            } else mWebView.goBack();
        } else showDialog();

    }

    @Override
    public void onPause()

    {
        super.onPause();

    }

    /**
     * 提示框
     */
    private void showDialog() {
        // A completed task closes immediately. An unfinished one shows DialogUtil's confirmation,
        // whose OK button closes the screen.
        if (state == 1) {
            finish();
        } else {
            DialogUtil.showKkzDialog(this, new DialogUtil.OnButtonChooseListner() {
                @Override
                public void onOk() {
                    finish();
                }
            });
        }

    }
}
