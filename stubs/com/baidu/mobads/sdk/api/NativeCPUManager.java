// Stand-in for the Baidu mobads SDK: the native content feed. loadAd asks the stand-in content
// service (CpuContent) for a page and hands it to the listener on the main thread; the items it
// hands out report their landing-page events and dislikes back to the same listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {

    private final String mAppsid;
    private final CPUAdListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private CPUAdRequest mRequest;
    private int mTimeoutMillis;

    private final CpuEventSink mSink = new CpuEventSink() {
        @Override
        public void onLpEvent(HashMap<String, Object> data, DataPostBackListener postBack) {
            if (mListener != null) {
                mListener.onLpCustomEventCallBack(data, postBack);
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
            if (mListener != null) {
                mListener.onDisLikeAdClick(position, reason);
            }
        }
    };

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        mAppsid = appsid;
        mListener = listener;
    }

    /**
     * The request is only stored; loadAd here never reads it, while the SDK sends its settings,
     * such as the landing-page font size, with each request.
     */
    public void setRequestParameter(CPUAdRequest request) {
        mRequest = request;
    }

    /** Kept only: the stand-in answers at once. */
    public void setRequestTimeoutMillis(int millis) {
        mTimeoutMillis = millis;
    }

    /**
     * Loads page pageIndex (from 1) of the channel, CpuContent.PAGE_SIZE items; withAds false
     * leaves the ad items out. An empty appsid, a page below 1 or a channel id below 1 is an
     * invalid request and is answered with onAdError.
     */
    public void loadAd(final int pageIndex, final int channelId, final boolean withAds) {
        mMainHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(mAppsid)) {
                mListener.onAdError("appsid is empty", CpuContent.ERROR_INVALID_REQUEST);
            } else if (pageIndex < 1) {
                mListener.onAdError("invalid page index " + pageIndex, CpuContent.ERROR_INVALID_REQUEST);
            } else if (channelId < 1) {
                mListener.onAdError("invalid channel id " + channelId, CpuContent.ERROR_INVALID_REQUEST);
            } else {
                mListener.onAdLoaded(CpuContent.page(channelId, pageIndex, CpuContent.PAGE_SIZE, withAds, mSink));
            }
        });
    }

    public interface CPUAdListener {

        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int errorCode);

        void onDisLikeAdClick(int position, String reason);

        /**
         * A landing-page event; keys: type, contentId, act, vduration, vprogress, webContentH,
         * webScroolY, args (JSONObject with contentUrl), activity.
         */
        void onLpCustomEventCallBack(HashMap<String, Object> data, DataPostBackListener postBackListener);

        void onExitLp();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    public interface DataPostBackListener {

        void postback(JSONObject data);
    }
}
