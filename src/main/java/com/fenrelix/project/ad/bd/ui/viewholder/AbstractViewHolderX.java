/*
 * Binds the text shared by every content row and leaves pictures to subclasses, which use
 * imageUrls and loadImage. Rows whose type is "ad" show the brand name and 广告 in place of author
 * and update time, plus a dislike button wired to the item's own dislike handling. Every row
 * forwards taps to the item and reports an impression on each bind.
 */
package com.fenrelix.project.ad.bd.ui.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.widget.xrecyclerview.CommonViewHolder;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bumptech.glide.Glide;
import com.fenrelix.project.R;

import java.util.List;

/**
 * Row of the Baidu content list: title, source and time, the dislike button of ad rows; a tap
 * opens the item's landing page. Subclasses bind the pictures.
 */
public abstract class AbstractViewHolderX extends CommonViewHolder {

    public AbstractViewHolderX(View itemView) {
        super(itemView);
    }

    @Override
    public void initWidgetWithData(IBasicCPUData data, int position) {
        // "ad".equals stays false for a null type, so such items bind as content rows.
        boolean ad = "ad".equals(data.getType());
        setText(R.id.cpu_title_tv, data.getTitle());
        setText(R.id.cpu_source_tv, ad ? data.getBrandName() : data.getAuthor());
        setText(R.id.cpu_time_tv, ad ? "广告" : data.getUpdateTime());
        View dislike = getView(R.id.cpu_dislike_tv);
        dislike.setVisibility(ad ? View.VISIBLE : View.GONE);
        dislike.setOnClickListener(v -> data.handleDislikeClick(v, position));
        itemView.setOnClickListener(data::handleClick);
        data.onImpression(itemView);
    }

    @Override
    public void setAttribute(int bg, int textSize) {
        itemView.setBackgroundColor(bg);
        getTextView(R.id.cpu_title_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * The small pictures if there are any, else the large ones.
     */
    protected List<String> imageUrls(IBasicCPUData data) {
        List<String> small = data.getSmallImageUrls();
        return small != null && !small.isEmpty() ? small : data.getImageUrls();
    }

    protected void loadImage(int viewId, String url) {
        ImageView imageView = getImageView(viewId);
        // Clearing on an empty url removes any picture that a recycled row still shows from its
        // previous item.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(url).into(imageView);
        } else {
            Glide.with(imageView).clear(imageView);
        }
    }
}
