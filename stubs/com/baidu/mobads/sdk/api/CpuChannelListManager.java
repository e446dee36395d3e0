// Stand-in for the Baidu mobads SDK: loads the channel list of the content feed from the stand-in
// content service (CpuContent) and answers on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

public class CpuChannelListManager {

    private final CpuChannelListListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public CpuChannelListManager(Context context, CpuChannelListListener listener) {
        mListener = listener;
    }

    /**
     * A sub-channel id containing "video" (any case) gets the video channels, any other the news
     * channels. An empty appsid is an invalid request and is answered with onChannelListError.
     */
    public void loadChannelList(final String appsid, final String subChannelId) {
        mMainHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(appsid)) {
                mListener.onChannelListError("appsid is empty", CpuContent.ERROR_INVALID_REQUEST);
                return;
            }
            mListener.onChannelListLoaded(CpuContent.channels(subChannelId));
        });
    }

    public interface CpuChannelListListener {

        void onChannelListLoaded(List<CpuChannelResponse> list);

        void onChannelListError(String msg, int errorCode);
    }
}
