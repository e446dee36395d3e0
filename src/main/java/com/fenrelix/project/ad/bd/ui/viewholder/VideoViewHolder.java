/*
 * Binds the video cover and its length after the shared text, and for content rows swaps the time
 * text for the play count.
 */
package com.fenrelix.project.ad.bd.ui.viewholder;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.fenrelix.project.R;

import java.util.Locale;

/**
 * Row of a video: cover picture with its length, and the play count.
 */
public class VideoViewHolder extends AbstractViewHolderX {

    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initWidgetWithData(IBasicCPUData data, int position) {
        super.initWidgetWithData(data, position);
        loadImage(R.id.cpu_image1_iv, data.getThumbUrl());
        int duration = data.getDuration();
        // The duration in seconds is shown as minutes:seconds, so 125 gives "02:05". Minutes are
        // not split into hours, so 3725 gives "62:05".
        setText(R.id.cpu_duration_tv, String.format(Locale.ROOT, "%02d:%02d", duration / 60, duration % 60));
        // Ad rows keep the 广告 label set by the super call.
        if (!"ad".equals(data.getType())) {
            setText(R.id.cpu_time_tv, data.getPlayCounts() + "次播放");
        }
    }
}
