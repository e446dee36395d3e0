package com.example.gromore;

/**
 * 广告位置：随每个广告事件上报（adPosition），标明广告出现在哪里
 */
public enum AdPosition {
    /** 开屏 */
    SPLASH,
    /** 关闭弹窗时的插屏 */
    CLOSE_DIALOG,
    /** 奖励弹窗底部的信息流 */
    DIALOGBOTTOM,
    /** 赚赚资讯翻倍 */
    ZZZIXUN,
    /** 赚赚视频翻倍 */
    ZZSHIPING,
    /** 资讯转圈圈 */
    ZXZQQ,
    /** 视频转圈圈 */
    SPZQQ
}
