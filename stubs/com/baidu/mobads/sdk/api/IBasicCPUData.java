// Stand-in for the Baidu mobads SDK: one item of the native content feed (news, video or ad).
// Items come from the stand-in content service (CpuContent); handleClick opens the item's
// landing page in AppActivity.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {

    /** "news", "video" or "ad". */
    String getType();

    String getTitle();

    String getAuthor();

    /** Time the item was published, as "yyyy-MM-dd HH:mm". */
    String getUpdateTime();

    /** One or three image urls for news and ads, empty for videos. */
    List<String> getImageUrls();

    /** The same pictures in small size. */
    List<String> getSmallImageUrls();

    /** Video url of a video item, "" for any other item. */
    String getVUrl();

    /** Cover picture of a video item, the first image otherwise. */
    String getThumbUrl();

    /** Length of a video in seconds, 0 for any other item. */
    int getDuration();

    /** Play count of a video, 0 for any other item. */
    int getPlayCounts();

    /** Brand icon of an ad, author icon otherwise. */
    String getIconUrl();

    /** Advertiser of an ad, "" for any other item. */
    String getBrandName();

    /** Reports that the item is on screen. */
    void onImpression(View view);

    /** Opens the item's landing page (AppActivity) and reports its events to the listener. */
    void handleClick(View view);

    /**
     * Reports "not interested": the manager's listener gets onDisLikeAdClick(position, reason) on
     * the main thread. The position is the caller's list position of this item.
     */
    void handleDislikeClick(View view, int position);
}
