// Stand-in for the Baidu mobads SDK (internal): the content service. It hands out a fixed channel
// list and builds feed pages from channel id, page index and page size. Urls are placeholders
// under .invalid hosts.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Feed content is built on the device from the fixed tables below, so the same channel and page
 * always give the same ids, titles and types; the real SDK fetches its channels and feed from its
 * servers.
 */
final class CpuContent {

    static final int PAGE_SIZE = 10;
    static final int ERROR_INVALID_REQUEST = 1;

    private static final int[] NEWS_CHANNEL_IDS = {1022, 1001, 1002, 1006, 1013};
    private static final String[] NEWS_CHANNEL_NAMES = {"推荐", "娱乐", "体育", "财经", "科技"};
    private static final int[] VIDEO_CHANNEL_IDS = {1057, 1085};
    private static final String[] VIDEO_CHANNEL_NAMES = {"视频", "小视频"};
    /** Channels whose items are all videos. */
    private static final List<Integer> ALL_VIDEO_CHANNELS = Arrays.asList(1057, 1085, 1090, 1094, 1095);

    private static final String[] TOPICS = {
            "城市周末出游指南", "家常菜的十种做法", "新赛季开打前的看点", "理财入门的三个习惯",
            "手机省电小技巧", "老街里的手艺人", "春季养生要点", "一场雨后的山景",
            "上班族的午休方式", "新手学骑行的准备"
    };
    private static final String[] AUTHORS = {"资讯日报", "生活频道", "科技观察", "体育快报", "美食笔记"};
    private static final String[] BRANDS = {"示例商城", "示例旅行", "示例游戏"};

    private CpuContent() {
    }

    static List<CpuChannelResponse> channels(String subChannelId) {
        boolean video = subChannelId != null && subChannelId.toLowerCase(Locale.ROOT).contains("video");
        int[] ids = video ? VIDEO_CHANNEL_IDS : NEWS_CHANNEL_IDS;
        String[] names = video ? VIDEO_CHANNEL_NAMES : NEWS_CHANNEL_NAMES;
        List<CpuChannelResponse> list = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            list.add(new CpuChannelResponse(ids[i], names[i]));
        }
        return list;
    }

    static String channelName(int channelId) {
        for (int i = 0; i < NEWS_CHANNEL_IDS.length; i++) {
            if (NEWS_CHANNEL_IDS[i] == channelId) {
                return NEWS_CHANNEL_NAMES[i];
            }
        }
        for (int i = 0; i < VIDEO_CHANNEL_IDS.length; i++) {
            if (VIDEO_CHANNEL_IDS[i] == channelId) {
                return VIDEO_CHANNEL_NAMES[i];
            }
        }
        return ALL_VIDEO_CHANNELS.contains(channelId) ? "视频" : "资讯";
    }

    /**
     * Page pageIndex (from 1) of the channel. Every fifth item from the fourth on is an ad unless
     * withAds is false.
     */
    static List<IBasicCPUData> page(int channelId, int pageIndex, int pageSize, boolean withAds, CpuEventSink sink) {
        List<IBasicCPUData> list = new ArrayList<>();
        boolean videoChannel = ALL_VIDEO_CHANNELS.contains(channelId);
        for (int i = 0; i < pageSize; i++) {
            int n = (pageIndex - 1) * pageSize + i + 1;
            String type;
            if (videoChannel || i % 5 == 1) {
                type = "video";
            } else if (withAds && i % 5 == 3) {
                type = "ad";
            } else {
                type = "news";
            }
            list.add(new Item(channelId, n, type, sink));
        }
        return list;
    }

    static final class Item implements IBasicCPUData {

        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        final String contentId;
        final String type;
        final String title;
        final String author;
        final String updateTime;
        final List<String> imageUrls;
        final List<String> smallImageUrls;
        final String vUrl;
        final String thumbUrl;
        final int duration;
        final int playCounts;
        final String iconUrl;
        final String brandName;
        final String contentUrl;
        final CpuEventSink sink;

        Item(int channelId, int n, String type, CpuEventSink sink) {
            this.contentId = channelId + "_" + n;
            this.type = type;
            this.sink = sink;
            String topic = TOPICS[n % TOPICS.length];
            String pic = "https://img.invalid/cpu/" + contentId + "/";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            this.updateTime = format.format(new Date(System.currentTimeMillis() - n * 7 * 60 * 1000L));
            if ("ad".equals(type)) {
                String brand = BRANDS[n % BRANDS.length];
                this.title = brand + "：新人专享福利，点击了解";
                this.author = brand;
                this.brandName = brand;
                this.iconUrl = "https://img.invalid/cpu/brand/" + (n % BRANDS.length) + ".png";
                this.imageUrls = Collections.singletonList(pic + "1.jpg");
                this.smallImageUrls = Collections.singletonList(pic + "1_s.jpg");
                this.vUrl = "";
                this.thumbUrl = pic + "1.jpg";
                this.duration = 0;
                this.playCounts = 0;
                this.contentUrl = "https://ad.invalid/landing/" + contentId + ".html";
            } else {
                this.author = AUTHORS[n % AUTHORS.length];
                this.brandName = "";
                this.iconUrl = "https://img.invalid/cpu/author/" + (n % AUTHORS.length) + ".png";
                this.contentUrl = "https://cpu.invalid/detail/" + channelId + "/" + contentId + ".html";
                if ("video".equals(type)) {
                    this.title = "【" + channelName(channelId) + "】视频：" + topic + "（" + n + "）";
                    this.imageUrls = Collections.emptyList();
                    this.smallImageUrls = Collections.emptyList();
                    this.vUrl = "https://video.invalid/cpu/" + contentId + ".mp4";
                    this.thumbUrl = pic + "thumb.jpg";
                    this.duration = 15 + (n % 4) * 15;
                    this.playCounts = 1000 + n * 137;
                } else {
                    this.title = "【" + channelName(channelId) + "】" + topic + "（" + n + "）";
                    int count = n % 2 == 0 ? 3 : 1;
                    List<String> big = new ArrayList<>();
                    List<String> small = new ArrayList<>();
                    for (int k = 1; k <= count; k++) {
                        big.add(pic + k + ".jpg");
                        small.add(pic + k + "_s.jpg");
                    }
                    this.imageUrls = big;
                    this.smallImageUrls = small;
                    this.vUrl = "";
                    this.thumbUrl = big.get(0);
                    this.duration = 0;
                    this.playCounts = 0;
                }
            }
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getAuthor() {
            return author;
        }

        @Override
        public String getUpdateTime() {
            return updateTime;
        }

        @Override
        public List<String> getImageUrls() {
            return imageUrls;
        }

        @Override
        public List<String> getSmallImageUrls() {
            return smallImageUrls;
        }

        @Override
        public String getVUrl() {
            return vUrl;
        }

        @Override
        public String getThumbUrl() {
            return thumbUrl;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public int getPlayCounts() {
            return playCounts;
        }

        @Override
        public String getIconUrl() {
            return iconUrl;
        }

        @Override
        public String getBrandName() {
            return brandName;
        }

        /**
         * This stub only writes a debug log, whereas the real SDK reports the impression to its
         * servers.
         */
        @Override
        public void onImpression(View view) {
            Log.d("IBasicCPUData", "onImpression: " + contentId);
        }

        @Override
        public void handleClick(View view) {
            if (view != null) {
                AppActivity.open(view.getContext(), this);
            }
        }

        @Override
        public void handleDislikeClick(View view, final int position) {
            MAIN.post(() -> {
                if (sink != null) {
                    sink.onDislike(position, "不感兴趣");
                }
            });
        }
    }
}
