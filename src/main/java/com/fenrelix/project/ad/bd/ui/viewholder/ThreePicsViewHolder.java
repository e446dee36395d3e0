/*
 * After the shared text is bound, fills the three image slots left to right with the first three
 * URLs that imageUrls picks, taking small pictures first.
 */
package com.fenrelix.project.ad.bd.ui.viewholder;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.fenrelix.project.R;

import java.util.List;

/**
 * Row with three pictures side by side.
 */
public class ThreePicsViewHolder extends AbstractViewHolderX {

    public ThreePicsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initWidgetWithData(IBasicCPUData data, int position) {
        super.initWidgetWithData(data, position);
        List<String> urls = imageUrls(data);
        loadImage(R.id.cpu_image1_iv, urls.get(0));
        loadImage(R.id.cpu_image2_iv, urls.get(1));
        loadImage(R.id.cpu_image3_iv, urls.get(2));
    }
}
