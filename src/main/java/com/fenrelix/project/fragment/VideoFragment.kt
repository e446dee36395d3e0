/*
 * loadData asks BdAdManager for the video channels and passes this fragment as the listener. When
 * the list arrives, onChannelListLoaded builds one CpuLazyFragmentX per channel with its channel
 * id and task type. It puts these pages, with the channel names, into a FragmentViewpager, links
 * the tab strip and reapplies the remembered tab. selectVideoTab can be called earlier: it stores
 * the position, and the stored value is applied once the pages exist.
 */
package com.fenrelix.project.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import base.ui.BasePagerFragment
import base.widget.tablayout.SlidingTabLayout
import com.baidu.mobads.sdk.api.CpuChannelResponse
import com.fenrelix.project.R
import com.fenrelix.project.ad.bd.BdAdManager
import com.fenrelix.project.ad.bd.impl.SimpleCpuListener
import com.fenrelix.project.ad.bd.ui.fragment.CpuLazyFragmentX
import com.fenrelix.project.ad.bd.ui.helper.FragmentViewpager
import com.fenrelix.project.contract.VideoFragmentContract
import com.fenrelix.project.presenter.VideoFragmentPresenter
import com.example.zhuanzhuan.TaskType

/**
 * The video tab: one Baidu content list per video channel, under a tab strip.
 */
class VideoFragment : BasePagerFragment<VideoFragmentPresenter>(), VideoFragmentContract.View,
    SimpleCpuListener {

    // The sub-tab asked for by selectVideoTab, applied once the channel pages exist.
    private var videoTab = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_video
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.init(this)
    }

    override fun loadData() {
        BdAdManager.requestCpu(context, "YOUR_BAIDU_APP_SID", "YOUR_BAIDU_VIDEO_CHANNEL_ID", this)
    }

    override fun onChannelListLoaded(list: MutableList<CpuChannelResponse>) {
        // A response that arrives after the view is gone is dropped, since there is no pager to
        // fill.
        val root = view ?: return
        val titles: MutableList<String> = ArrayList()
        val fragments: MutableList<Fragment> = ArrayList()
        for (channel in list) {
            val fragment = CpuLazyFragmentX()
            val bundle = Bundle()
            bundle.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_CHANNEL_ID, channel.channelId)
            // Viewing home videos counts toward the video task.
            bundle.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_FROM_TASK, TaskType.SEE_HOME_VIDEO)
            fragment.arguments = bundle
            fragments.add(fragment)
            titles.add(channel.channelName)
        }
        val viewPager = root.findViewById<ViewPager>(R.id.video_viewpager)
        // childFragmentManager makes the channel pages owned by this fragment rather than by the
        // activity.
        viewPager.adapter = FragmentViewpager(childFragmentManager, fragments, titles)
        root.findViewById<SlidingTabLayout>(R.id.video_tab_layout).setViewPager(viewPager)
        // This runs after the adapter is set, so the stored position refers to the new pages.
        selectVideoTab(videoTab)
    }

    override fun onChannelListLoadedError() {
    }

    fun selectVideoTab(position: Int) {
        videoTab = position
        view?.findViewById<ViewPager>(R.id.video_viewpager)?.currentItem = position
    }
}
