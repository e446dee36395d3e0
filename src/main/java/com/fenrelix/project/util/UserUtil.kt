/*
 * Gives read-only helpers over ProjectDataSourceUtil and a table of task source labels. Login
 * state comes only from whether the stored token is non-empty. The two flag getters return the
 * stored MMKV values, which are false when never saved. findNameBySourceType turns a numeric task
 * source code into its display label.
 */
package com.fenrelix.project.util

import android.text.TextUtils

/**
 *desc 用户信息帮助类
 */
object UserUtil {


    /**
     *检查用户是否登录
     */
    @JvmStatic
    fun isLogin(): Boolean {
        val token = ProjectDataSourceUtil.getUserToken()
        // The user counts as logged in exactly when the stored token is non-empty. After
        // clearUserModel, or after saving a user whose token is empty while none was stored, this
        // returns false.
        return !TextUtils.isEmpty(token)
    }


    /*
     *  第一次登入是否领取奖励
     */
    @JvmStatic
    fun isFirstLoginAward(): Boolean {
        return ProjectDataSourceUtil.isFirstLoginAward()
    }

    /*
     *  登入检测允许通过
     */
    @JvmStatic
    fun isLoginCheck(): Boolean {
        return ProjectDataSourceUtil.getLoginCheck()
    }

    /**
     * 解析任务来源数据-name
     * 1-新人红包
     * 2-限时红包
     * 3-走路红包
     * 4-金币气泡
     * 5-红包气泡
     * 6-问号气泡
     * 7-资讯圈红包
     * 8-悬浮宝箱
     * 9-抽奖
     * 11-赚赚任务-观看广告
     * 12-赚赚任务-刷小视频
     * 13-赚赚任务-看直播
     * 14-赚赚任务-看资讯
     * 15-赚赚任务-播放完成视频
     * 16-赚赚任务-看小说
     * 17-赚赚任务-看视频
     * 18-赚赚任务-阅读文章
     * 19-赚赚看任务
     * 20-签到
     * 21-闯关
     * 22-赚赚任务-语音
     * 23-赚赚任务-抽奖
     * 25-赚赚任务-看资讯广告
     * 26-赚赚任务-看视频广告
     * 27-赚赚任务-试玩广告
     * 72-视频圈红包
     * 99-提现拒绝-退回
     * 100-提现
     */
    fun findNameBySourceType(sourceType: Int): String {
        // Codes with no branch give an empty string rather than an error. These include 10, 24, 28
        // to 71, 73 to 98, and anything below 1 or above 100, so a caller shows a blank label for
        // them.
        return when (sourceType) {
            1 -> "新人红包"
            2 -> "限时红包"
            3 -> "走路红包"
            4 -> "金币气泡"
            5 -> "红包气泡"
            6 -> "问号气泡"
            7 -> "资讯圈红包"
            8 -> "悬浮宝箱"
            9 -> "抽奖"

            11 -> "赚赚任务-观看广告"
            12 -> "赚赚任务-刷小视频"
            13 -> "赚赚任务-看直播"
            14 -> "赚赚任务-看资讯"
            15 -> "赚赚任务-播放完成视频"
            16 -> "赚赚任务-看小说"
            17 -> "赚赚任务-看视频"
            18 -> "赚赚任务-阅读文章"
            19 -> "赚赚看任务"
            20 -> "签到"
            21 -> "闯关"
            22 -> "赚赚任务-语音"
            23 -> "赚赚任务-抽奖"

            25 -> "赚赚任务-看资讯广告"
            26 -> "赚赚任务-看视频广告"
            27 -> "赚赚任务-试玩广告"

            99 -> "提现拒绝-退回"
            100 -> "提现"
            // Code 72 sits after 100 here, but the order has no effect because every branch
            // matches a different constant.
            72 -> "视频圈红包"
            else -> ""
        }
    }


}
