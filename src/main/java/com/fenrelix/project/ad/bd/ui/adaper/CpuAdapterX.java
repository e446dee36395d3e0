/*
 * Adapts a list of Baidu CPU content items to a recycler list and gives each row one of three
 * layouts. getItemViewType sorts each item into a layout type, getLayoutResId maps that type to a
 * layout resource, and onCreateViewHolder builds the matching holder. convert then binds the item
 * and applies the background and text size shared by all rows. setStyleParam changes those two
 * values and refreshes the list, and setDataList passes a new list to the base adapter.
 */
package com.fenrelix.project.ad.bd.ui.adaper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import base.widget.xrecyclerview.BaseRecyclerAdapter;
import base.widget.xrecyclerview.CommonViewHolder;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.viewholder.AbstractViewHolderX;
import com.fenrelix.project.ad.bd.ui.viewholder.OnePicViewHolder;
import com.fenrelix.project.ad.bd.ui.viewholder.ThreePicsViewHolder;
import com.fenrelix.project.ad.bd.ui.viewholder.VideoViewHolder;

import java.util.List;

public class CpuAdapterX extends BaseRecyclerAdapter<IBasicCPUData> {

    public static final int THREE_PIC_LAYOUT = 0;
    public static final int VIDEO_LAYOUT = 1;
    public static final int ONE_PIC_LAYOUT = 2;

    LayoutInflater inflater;
    AQuery aq;
    private Context mCtx;
    private List<IBasicCPUData> nrAdList;

    @Override
    public int getItemViewType(int position, IBasicCPUData iBasicCPUData) {
        String type = iBasicCPUData.getType();
        List<String> imageUrls = iBasicCPUData.getImageUrls();
        List<String> smallImageUrls = iBasicCPUData.getSmallImageUrls();
        // The video check runs before any image count. A "video" item, or an "ad" with a non-empty
        // video URL, gets the video layout however many images it has. A null type throws here.
        if (type.equals("video")
                || (type.equals("ad") && !TextUtils.isEmpty(iBasicCPUData.getVUrl()))) { // video
            return VIDEO_LAYOUT;
        } else if ((smallImageUrls != null && smallImageUrls.size() >= 3) || (
                imageUrls != null && imageUrls.size() >= 3)) {
            return THREE_PIC_LAYOUT;
        } else if ((smallImageUrls != null && smallImageUrls.size() == 1) || (
                imageUrls != null && imageUrls.size() == 1)) {
            return ONE_PIC_LAYOUT;
        }
        // Exactly two images, or none, lands here and also gets the one-picture layout.
        return ONE_PIC_LAYOUT;
    }
    /**
     * Every row shares these style values. Each holder receives them through setAttribute in
     * convert.
     */
    private int bg = -1;
    private int textSize = 18;

    @Override
    public void convert(CommonViewHolder holder, IBasicCPUData basicCPUData, int position) {
        // The data is fetched again with getItemData(position) instead of using the basicCPUData
        // argument.
        holder.initWidgetWithData(getItemData(position), position);
        holder.setAttribute(bg, textSize);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(int viewType, View view) {
        AbstractViewHolderX holder;
        switch (viewType) {
            case THREE_PIC_LAYOUT:
                holder = new ThreePicsViewHolder(view);
                break;
            case VIDEO_LAYOUT:
                holder = new VideoViewHolder(view);
                break;
            case ONE_PIC_LAYOUT:
                holder = new OnePicViewHolder(view);
                break;
            // This branch is only reachable if getItemViewType returns a value other than the
            // three layout constants.
            default:
                throw new IllegalStateException("数据与布局不匹配");
        }
        return holder;
    }

    public CpuAdapterX(Context context) {

        super(context);
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        aq = new AQuery(context);
        this.mCtx = context;
    }

    public void setStyleParam(int bg, int textSize) {
        this.bg = bg;
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    public void setDataList(List<IBasicCPUData> nrAdList) {
        this.nrAdList = nrAdList;
        setData(nrAdList);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item ID, so an item's ID changes when rows are inserted or
        // removed before it.
        return i;
    }

    @Override
    public int getLayoutResId(int viewType) {

        switch (viewType) {

            case VIDEO_LAYOUT:
                return R.layout.cpu_item_video2;
            case THREE_PIC_LAYOUT:
                return R.layout.cpu_item_threepics;
            case ONE_PIC_LAYOUT:
                return R.layout.cpu_item_onepic;
            default:
                return -1;
        }

    }

}
