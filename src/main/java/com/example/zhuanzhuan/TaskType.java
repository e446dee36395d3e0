package com.example.zhuanzhuan;

/**
 * Integer codes for the reward tasks, plus their display labels. getTaskName turns a code into its
 * label with a chain of equality tests. The codes are not contiguous; for example, 3, 6 and 10
 * have no constant.
 */
public class TaskType {
    /**
     * 观看激励广告视频奖励
     */
    public static final int SEE_REWARDVIDEO_AD = 1;

    /**
     * 累计观看10分钟小视频用户奖励
     */
    public static final int SEE_TENMINUTES_XSP = 2;

    /**
     * 浏览首页新闻奖励
     */
    public static final int SEE_HOME_NEWS = 4;

    /**
     * 播放视频奖励
     */
    public static final int PLAY_VIDEO = 5;


    /**
     * 浏览首页视频奖励
     */
    public static final int SEE_HOME_VIDEO = 7;


    /**
     * 阅读5篇资讯奖励
     */
    public static final int SEE_FIVE_NEWS = 8;

    /**
     * 完成看看赚任务
     */
    public static final int COMPLETE_KKZ = 9;

    /**
     * 参与免费抽奖5次
     */
    public static final int FREE_CHOUJIANG = 11;

    /**
     * 试玩广告
     */
    public static final int DOWNLOAD_AD = 12;

    /**
     * Any task type id not listed gives an empty string, never null.
     */
    public static String getTaskName(int taskType) {
        // Each constant is tested once by value, so the order of the branches does not change the
        // result. For example, 5 (PLAY_VIDEO) matches at the seventh test.
        if (taskType == SEE_REWARDVIDEO_AD) {
            return "观看广告视频";
        } else if (taskType == SEE_HOME_VIDEO) {
            return "看视频领金币";
        } else if (taskType == SEE_HOME_NEWS) {
            return "刷资讯领金币";
        } else if (taskType == COMPLETE_KKZ) {
            return "完成看看赚任务";
        } else if (taskType == SEE_TENMINUTES_XSP) {
            return "刷10分钟小视频任务";
        } else if (taskType == SEE_FIVE_NEWS) {
            return "阅读5篇资讯";
        } else if (taskType == PLAY_VIDEO) {
            return "播放完成4个视频";
        } else if (taskType == FREE_CHOUJIANG) {
            return "参与免费抽奖5次";
        } else if (taskType == DOWNLOAD_AD) {
            return "试玩广告";
        }else {
            return "";
        }
    }
}
