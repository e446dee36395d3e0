/*
 * Shows one channel's content feed from NativeCPUManager in a refresh-and-load-more list, and
 * turns landing-page events into task calls for logged-in users. initView builds the list, manager
 * and adapter once and caches the view. A refresh or load-more gesture calls loadAd, which fills
 * the shared request builder and asks the manager for the next page. The manager answers through
 * this class as its listener: onAdLoaded replaces or appends adapter data depending on whether a
 * refresh is running, and onAdError ends the load. onLazyLoad, a RefreshUIEvent with code 1 and
 * the need_refresh_now argument each start a refresh, but only after initView has run and only for
 * channels that checkChannelId allows.
 */
package com.fenrelix.project.ad.bd.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.widget.xrecyclerview.XRecyclerView;

import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.adaper.CpuAdapterX;
import com.fenrelix.project.ad.bd.ui.util.SharedPreUtils;
import com.fenrelix.project.ad.bd.ui.widget.XRefreshAndLoadMoreView;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.util.TaskNewsManager;
import com.fenrelix.project.util.UserUtil;
import com.example.zhuanzhuan.util.EarnArticleDetailManager;
import com.example.zhuanzhuan.util.EarnVideoCompleteDetailManager;
import com.example.zhuanzhuan.util.EarnVideoDetailManager;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CpuLazyFragmentX extends BaseLazyLoadFragment implements NativeCPUManager.CPUAdListener {
    private static final String TAG = CpuLazyFragmentX.class.getSimpleName();
    private View mFragmentView;
    private XRecyclerView xRecyclerView;
    private NativeCPUManager mCpuManager;
    private CpuAdapterX myAdapter;
    public XRefreshAndLoadMoreView mRefreshLoadView;
    private CPUAdRequest.Builder builder;
    private int mChannelId;// 频道id
    private int fromTask;// 来自任务页面
    /**
     * Read from the arguments in onCreate; when true, initView starts a refresh as soon as the
     * list exists.
     */
    private boolean needRefreshNow = false;// 刷新新闻列表
    /**
     * Next page number for loadAd. It starts at 1 and is advanced after every request by both
     * refresh and load-more and is never reset, so requests go 1, 2, 3 in turn.
     */
    private int mPageIndex = 1;
    /**
     * Only 13, 18 and 23 map to font sizes in loadAd; nothing in this class changes it, so it
     * stays 18.
     */
    private int mDefaultTextSize = 18;
    private boolean isDark = false;
    /**
     * Sent with every request as the locknews extra.
     */
    private String mLocknews = "0";//0 新闻为真实数据 1 新闻为锁看数据

    /**
     * Argument keys read in onCreate; callers put the channel id, task source and refresh flag
     * under these names.
     */
    public static String EXTRA_BUNDLE_CHANNEL_ID = "channelId";
    public static String EXTRA_BUNDLE_FROM_TASK = "from";
    public static String EXTRA_BUNDLE_NEED_REFRESH_NOW = "need_refresh_now";

    @Override
    public void onLazyLoad() {
        startLoad();
    }

    @Override
    public void startLoad(){
        // Excluded channels never load. Before initView has run, mRefreshLoadView is null, so the
        // call does nothing and loading waits for a later trigger.
        if (!checkChannelId()) return;
        if (mRefreshLoadView != null) {
            mRefreshLoadView.setRefreshing(true);
            mRefreshLoadView.doRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView hands back the cached view on later calls. Detaching it from its old container
        // here lets it be added to a new one, since Android rejects adding a view that still has a
        // parent.
        if (mFragmentView != null && mFragmentView.getParent() != null) {
            ((ViewGroup) mFragmentView.getParent()).removeView(mFragmentView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {

            // Missing keys read as 0 or false, so a fragment created without a channel id requests
            // channel 0.
            mChannelId = arguments.getInt(EXTRA_BUNDLE_CHANNEL_ID);
            fromTask = arguments.getInt(EXTRA_BUNDLE_FROM_TASK);
            needRefreshNow = arguments.getBoolean(EXTRA_BUNDLE_NEED_REFRESH_NOW);
        }
    }

    @Subscribe
    public void onEvent(RefreshUIEvent event) {
        // Code 1 goes through onLazyLoad, so the same channel and null checks apply as for a lazy
        // load.
        if (event.getCode() == 1) {
            onLazyLoad();
        }
    }

    public void scrollToTop() {
        // 先取消正在进行的触摸，再滚动到顶部
        xRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
        // The layout manager is only set in initView, so this needs the list to exist.
        xRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    public void doRefreshing() {
        // Has no channel or null check of its own, so it expects initView to have built the
        // refresh view.
        mRefreshLoadView.setRefreshing(true);
        mRefreshLoadView.doRefreshing();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Excluded channels get the tips layout. Nothing is cached and no manager is made, so
        // later load calls stay no-ops.
        if (!checkChannelId()) {
            return inflater.inflate(R.layout.cpu_tips, container,false);
        }
        // Reusing the cached view keeps the adapter, manager and loaded items across view
        // re-creation.
        if (mFragmentView != null) {
            return mFragmentView;
        }

        mFragmentView = inflater.inflate(R.layout.cpu_list_x, container, false);
        mRefreshLoadView = mFragmentView.findViewById(R.id.native_list_view);
        mRefreshLoadView.setLoadAndRefreshListener(new XRefreshAndLoadMoreView.LoadAndRefreshListener() {
            @Override
            public void onRefresh() {
                // The current page is passed first and then advanced. For example, a first refresh
                // requests page 1, and a following load-more requests page 2.
                loadAd(mPageIndex++);
            }

            @Override
            public void onLoadMore() {
                loadAd(mPageIndex++);
            }
        });
        // 设置落地页的主题
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_GREEN_THEME);
        AppActivity.setIsShowActionBarTitle(true);
        xRecyclerView = mRefreshLoadView.getListView();
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This fragment is passed as the listener, so results come back to onAdLoaded, onAdError
        // and the landing-page callbacks below.
        mCpuManager = new NativeCPUManager(getActivity(), "YOUR_BAIDU_APP_ID", this);
        builder = new CPUAdRequest.Builder();
        myAdapter = new CpuAdapterX(getActivity());
        xRecyclerView.setAdapter(myAdapter);

        // Runs after the adapter is set, so the refresh triggered here has a list and manager to
        // load into.
        if (needRefreshNow) {
            onLazyLoad();
        }
        return mFragmentView;
    }

    // 这些频道不展示内容列表
    private boolean checkChannelId() {
        // Channels 1090, 1085, 1094 and 1095 return false; every other id, 0 included, is allowed.
        return !(mChannelId == 1090 || mChannelId == 1085|| mChannelId == 1094|| mChannelId == 1095);
    }

    private void loadAd(int pageIndex) {

        builder.setDownloadAppConfirmPolicy(1);//APP下载二次确认策略
        // Maps the field to a landing-page font size: 13 to SMALL, 18 to REGULAR and 23 to LARGE.
        if (mDefaultTextSize == 13) {
            builder.setLpFontSize(CpuLpFontSize.SMALL);
        } else if (mDefaultTextSize == 18) {
            builder.setLpFontSize(CpuLpFontSize.REGULAR);
        } else if (mDefaultTextSize == 23) {
            builder.setLpFontSize(CpuLpFontSize.LARGE);
        }
        builder.setLpFontSize(CpuLpFontSize.REGULAR);
        builder.setLpDarkMode(isDark);
        // 用户标识：首次随机生成并保存
        SharedPreUtils spUtils = SharedPreUtils.getInstance();
        // The id is stored under the key outerId and reused on every later request. On first use,
        // a random UUID has its four dashes removed, which leaves 32 hex characters, and the first
        // 16 are kept.
        String outerId = spUtils.getString("outerId");
        if (TextUtils.isEmpty(outerId)) {
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            spUtils.putString("outerId", outerId);
        }
        builder.setCustomUserId(outerId);

        if (!TextUtils.isEmpty("YOUR_SUB_CHANNEL_ID")) {
            builder.setSubChannelId("YOUR_SUB_CHANNEL_ID");
        }
        builder.addExtra("locknews", mLocknews);
        // The builder is a shared field, so settings stay on it from one call to the next. The
        // request is built only after every setting for this page is in place.
        mCpuManager.setRequestParameter(builder.build());
        // 【可选】设置获取CPU信息流渲染超时时间。单位：毫秒
        mCpuManager.setRequestTimeoutMillis(5 * 1000);
        // 请求广告
        mCpuManager.loadAd(pageIndex, mChannelId, true);
    }

    /**
     * 广告请求完成回调
     *
     * @param adData 广告数据
     */
    @Override
    public void onAdLoaded(List<IBasicCPUData> adData) {
        // A null result returns without touching the adapter or the load state.
        if (adData == null) {
            return;
        }
        // A refresh replaces the list, and a load-more appends to it. onLoadFinish is then told
        // whether the batch was non-empty, so an empty batch passes false.
        if (mRefreshLoadView.isRefreshing()) {
            myAdapter.setData(adData);
        } else {
            myAdapter.addData(adData);
        }

        mRefreshLoadView.onLoadFinish(adData.size() > 0);
    }

    /**
     * 广告请求失败时回调此方法
     *
     * @param message 失败原因
     * @param status  状态码
     *
     */
    @Override
    public void onAdError(String message, int status) {
        // A failure ends the current load the same way an empty batch does.
        mRefreshLoadView.onLoadFinish(false);
        Log.w(TAG, "onAdError reason:" + message);
    }

    /**
     * 点击不感兴趣以后回调
     *
     * @param position 位置
     * @param s        原因
     */
    @Override
    public void onDisLikeAdClick(int position, String s) {
        Log.d(TAG, "onMisLikeAdClick: " + "position = " + position + ", reaason = " + s);
        // Removes the item at the position the SDK reports from the adapter.
        myAdapter.remove(position);
    }

    // 【可选】落地页监听接口
    @Override
    public void onLpCustomEventCallBack(HashMap<String, Object> data, NativeCPUManager.DataPostBackListener postBackListener) {
        // Set from the act value below; any one of them being true makes the method send a reply
        // at the end.
        boolean isLoad = false, isThumbUp = false, isCollect = false;

        if (data != null) {
            // Taken from AppActivity and passed to the task managers below.
            Activity activity = AppActivity.getActivity();

            Object type = data.get("type");
            Object contentId = data.get("contentId");
            Object act = data.get("act");
            Object vduration = data.get("vduration");
            Object vprogress = data.get("vprogress");
            Object webContentH = data.get("webContentH");
            Object webScroolY = data.get("webScroolY");
            Object args = data.get("args");
            Object activityObj = data.get("activity");
            Log.d("tester", "onLpCustomEventCallBack: " + act);
            if (activityObj instanceof Activity) {
                Log.d(TAG, "onLpCustomEventCallBack: " + activityObj);
            }
            StringBuilder sb = new StringBuilder();
            // The args, type, contentId and numeric fields below are only collected into the debug
            // log line.
            if (args instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) args;

                String contentUrl = jsonObject.optString("contentUrl");
                Log.d(TAG, "onLpCustomEventCallBack:contentUrl  = " + contentUrl);
                sb.append("args = ").append(args);
            }
            if (type instanceof String) {
                sb.append("type = ").append(type);
            }

            if (contentId instanceof String) {
                sb.append(",contentId = ").append(contentId);
            }
            if (act instanceof String) {
                isLoad = "load".equals(act);
                isThumbUp = "thumbUp".equals(act);
                isCollect = "collect".equals(act);
                sb.append(",act =  ").append(act);
                // Task calls happen only for logged-in users. fromTask picks the branch, and
                // values other than 5, 8, 7 and 4 do nothing. In the branch for 4, a news type
                // passes 4 to TaskNewsManager and any other type passes 7, while a scroll on news
                // goes to EarnVideoDetailManager.
                if (UserUtil.isLogin()){

                    if (fromTask == 5) {
                        if ("vstart".equals(act)) {
                            EarnVideoCompleteDetailManager.getInstance().init(activity);
                        } else if ("vcomplete".equals(act)) {
                            EarnVideoCompleteDetailManager.getInstance().onVideoComplete();
                        }

                    } else if (fromTask == 8) {

                        if ("vstart".equals(act)|| "jump".equals(act)) {//阅读或者观看了 跳转
                            EarnArticleDetailManager.getInstance().init(activity).jumpNewsOrVideo();
                        }
                    } else if (fromTask == 7) {//阅读或者观看了 跳转

                        if ("vstart".equals(act)|| "jump".equals(act)) {
                            TaskNewsManager.getData(activity, 7);

                        }

                    }else if(fromTask == 4){
                        if ("vstart".equals(act)|| "jump".equals(act)) {//阅读或者观看了 跳转
                            TaskNewsManager.getData(activity, "news".equals(type) ? 4 : 7);

                        }else if("scroll".equals(act)&& "news".equals(type)){
                            EarnVideoDetailManager.getInstance().scroll();
                        }


                    }


                }

            }
            // Only Integer values are logged; other types are skipped without error.
            if (vduration instanceof Integer) {
                sb.append(",vduration =  ").append(vduration);
            }

            if (vprogress instanceof Integer) {
                sb.append(",vprogress = ").append(vprogress);
            }
            if (webContentH instanceof Integer) {
                sb.append(", webContentH = ").append(webContentH);
            }
            if (webScroolY instanceof Integer) {
                sb.append(",webScroolY = ").append(webScroolY);
            }


            Log.d(TAG, "onLpCustomEventCallBack: " + sb);
        }

        // A reply goes only for the load, thumbUp and collect acts. It carries status "0" and a
        // data object with updateStatus, likeNum, isLiked and isCollected. If postBackListener is
        // null, nothing is sent. A JSONException is printed, and no reply goes out.
        if (isLoad || isThumbUp || isCollect) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "0");
                JSONObject infoData = new JSONObject();
                infoData.put("updateStatus", 1);
                infoData.put("likeNum", 10);
                infoData.put("isLiked", true);
                infoData.put("isCollected", true);
                jsonObject.put("data", infoData);
                if (postBackListener != null) {
                    Log.e("@@@@@@@", "onLpCustomEventCallBack: 媒体回传数据" + jsonObject);
                    postBackListener.postback(jsonObject);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 【可选】落地页退出监听接口
    @Override
    public void onExitLp() {
        Log.d(TAG, "onExitLp: 退出sdk详情页");
    }

    /**
     * Both video download callbacks are required by the listener interface and take no action
     * here.
     */
    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

}
