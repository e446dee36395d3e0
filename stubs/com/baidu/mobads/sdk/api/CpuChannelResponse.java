// Stand-in for the Baidu mobads SDK: one channel of the content feed (id and name).
package com.baidu.mobads.sdk.api;

public class CpuChannelResponse {

    private final int mChannelId;
    private final String mChannelName;

    public CpuChannelResponse(int channelId, String channelName) {
        mChannelId = channelId;
        mChannelName = channelName;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public String getChannelName() {
        return mChannelName;
    }
}
