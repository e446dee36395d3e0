package com.fenrelix.project.util

/**
 * desc 广告id
 */
class AdIdUtil {

    /**
     * These IDs are plain strings; which ad format each serves is shown only by its name.
     */
    companion object {

        /**
         * feed广告ID
         */
        const val ID_FEED_AD = "102220420"

        /**
         * 包裹广告ID
         */
        const val ID_INERT_AD = "102220105"

        /**
         * 激励视频广告ID
         */
        const val ID_REWARD_AD = "102222008"

        /**
         * 开屏广告ID
         */
        const val ID_SPLASH_AD = "102218093"
    }
}
