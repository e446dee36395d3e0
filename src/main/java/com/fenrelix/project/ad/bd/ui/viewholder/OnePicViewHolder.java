package com.fenrelix.project.ad.bd.ui.viewholder;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.fenrelix.project.R;

/**
 * Row with one picture.
 */
public class OnePicViewHolder extends AbstractViewHolderX {

    public OnePicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initWidgetWithData(IBasicCPUData data, int position) {
        super.initWidgetWithData(data, position);
        loadImage(R.id.cpu_image1_iv, imageUrls(data).get(0));
    }
}
