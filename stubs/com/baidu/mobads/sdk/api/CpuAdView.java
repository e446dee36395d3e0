// Stand-in for the Baidu mobads SDK: the H5 content view of a channel (used for the video tab).
// Shows a plain list of item titles from the stand-in content service (CpuContent); a tap opens
// the item in AppActivity, whose events go to the status listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuAdView extends FrameLayout {

    private final String mAppsid;
    private final int mChannelId;
    private final CPUWebAdRequestParam mParam;
    private final CpuAdViewInternalStatusListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mList;
    private final TextView mMoreView;
    private int mNextPage = 1;

    private final CpuEventSink mSink = new CpuEventSink() {
        @Override
        public void onLpEvent(HashMap<String, Object> data, NativeCPUManager.DataPostBackListener postBack) {
            if (mListener != null) {
                mListener.onLpContentStatus(data);
            }
        }

        @Override
        public void onExitLp() {
            if (mListener != null) {
                mListener.onExitLp();
            }
        }

        @Override
        public void onDislike(int position, String reason) {
            // The title list offers no dislike.
        }
    };

    public CpuAdView(Context context, String appsid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        mAppsid = appsid;
        mChannelId = channelId;
        mParam = param;
        mListener = listener;
        setBackgroundColor(Color.WHITE);

        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mMoreView = row("加载更多");
        mMoreView.setGravity(Gravity.CENTER);
        mMoreView.setOnClickListener(v -> requestData());

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mList, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the next page of the channel and adds its titles. An empty appsid or a channel id
     * below 1 is answered with loadDataError.
     */
    public void requestData() {
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(mAppsid) || mChannelId < 1) {
                if (mListener != null) {
                    mListener.loadDataError("invalid request: appsid = " + mAppsid + ", channelId = " + mChannelId);
                }
                return;
            }
            // The rows come from the local CpuContent pages, with ads always on, and the last row
            // loads the next page; the real view loads the channel's content from the network.
            List<IBasicCPUData> page = CpuContent.page(mChannelId, mNextPage++, CpuContent.PAGE_SIZE, true, mSink);
            mList.removeView(mMoreView);
            for (IBasicCPUData data : page) {
                addItem((CpuContent.Item) data);
            }
            mList.addView(mMoreView);
        });
    }

    private void addItem(final CpuContent.Item item) {
        final boolean ad = "ad".equals(item.type);
        String mark = ad ? "[广告] " : "video".equals(item.type) ? "[视频] " : "";
        TextView row = row(mark + item.title);
        row.setOnClickListener(v -> {
            if (mListener != null) {
                if (ad) {
                    mListener.onAdClick();
                } else {
                    mListener.onContentClick();
                }
            }
            item.handleClick(v);
        });
        mList.addView(row);
        if (mListener != null) {
            if (ad) {
                mListener.onAdImpression(item.contentId);
            } else {
                mListener.onContentImpression(item.contentId);
            }
        }
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        mList.removeAllViews();
    }

    /** The list has no inner history, so back is never consumed. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }

    public interface CpuAdViewInternalStatusListener {

        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionId);

        void onContentClick();

        void onContentImpression(String impressionId);

        void onExitLp();

        /** The landing-page events, with the same keys as NativeCPUManager's. */
        void onLpContentStatus(Map<String, Object> data);
    }
}
