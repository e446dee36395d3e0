/*
 * Helpers shared by the earning-task screens. They request the feed channel list through
 * BdAdManager, build one lazy feed fragment per channel inside a tabbed pager, and play a one-shot
 * coin animation over an activity.
 */
package com.fenrelix.project.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import base.widget.tablayout.SlidingTabLayout
import com.airbnb.lottie.LottieAnimationView
import com.baidu.mobads.sdk.api.CpuChannelResponse
import com.fenrelix.project.ad.bd.BdAdManager
import com.fenrelix.project.ad.bd.impl.SimpleCpuListener
import com.fenrelix.project.ad.bd.ui.fragment.CpuLazyFragmentX
import com.fenrelix.project.ad.bd.ui.helper.FragmentViewpager

/**
 * 赚钱任务页面共用的方法
 */
object TaskEarnUtils {

    /**
     * 请求百度信息流频道列表
     */
    fun requestCpu(context: Context?, appId: String, sCid: String, cpuListener: SimpleCpuListener) {
        // This only forwards the request; the result reaches the cpuListener passed in.
        BdAdManager.requestCpu(context, appId, sCid, cpuListener)
    }

    /**
     * 每个频道一页信息流，fromTask 决定落地页里计入哪个任务
     */
    fun onChannelListLoaded(
        fromTask: Int,
        tabLayout: SlidingTabLayout,
        fragmentManager: FragmentManager,
        viewPager: ViewPager,
        list: List<CpuChannelResponse>
    ) {
        // Fragments and titles share an index, so tab i shows channel i's name over channel i's
        // feed. An empty list leaves the pager with no pages.
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        for (channel in list) {
            val fragment = CpuLazyFragmentX()
            val bundle = Bundle()
            bundle.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_CHANNEL_ID, channel.channelId)
            // The ids go in arguments rather than fields so they survive the fragment being
            // recreated.
            bundle.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_FROM_TASK, fromTask)
            fragment.arguments = bundle
            fragments.add(fragment)
            titles.add(channel.channelName)
        }
        // A new adapter replaces any earlier one, so calling again with a fresh list rebuilds
        // every tab.
        viewPager.adapter = FragmentViewpager(fragmentManager, fragments, titles)
        tabLayout.setViewPager(viewPager)
    }

    /**
     * 金币动画：在窗口中间播放一次 lottie/jinbi，播完移除
     */
    fun playGold(activity: Activity) {
        // The animation is added to the decor view's root so it floats above the activity's own
        // content.
        val root = activity.window.decorView.rootView as ViewGroup
        val lottie = LottieAnimationView(activity)
        lottie.setAnimation("lottie/jinbi/data.json")
        lottie.imageAssetsFolder = "lottie/jinbi/images"
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removing the view when the animation ends keeps repeated calls from piling up
                // views.
                root.removeView(lottie)
            }
        })
        root.addView(lottie, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        lottie.playAnimation()
    }
}
