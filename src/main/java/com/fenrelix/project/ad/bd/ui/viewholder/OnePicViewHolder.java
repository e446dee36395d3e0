package com.fenrelix.project.ad.bd.ui.viewholder;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.fenrelix.project.R;

import java.util.List;

/**
 * Row with one picture: the first of an item's pictures, none for an item without any.
 */
public class OnePicViewHolder extends AbstractViewHolderX {

    public OnePicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initWidgetWithData(IBasicCPUData data, int position) {
        super.initWidgetWithData(data, position);
        List<String> urls = imageUrls(data);
        // A null or empty list passes null, which clears any picture left from a recycled row.
        loadImage(R.id.cpu_image1_iv, urls == null || urls.isEmpty() ? null : urls.get(0));
    }
}
