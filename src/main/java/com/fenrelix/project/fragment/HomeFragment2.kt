/*
 * Runs the home screen: a step count fed by a bound step service, a horizontal row of walk red
 * packets, a collapsible header and a tabbed pager of article pages. loadData starts and binds
 * TodayStepService; once connected, the binder's walk listener routes each StepTaskWalkBean into
 * getTodayWalk, which refills the shared red-packet list and updates the step views.
 * onInitializeView measures the collapsing toolbar into oriHeight, and the app-bar offset
 * listener, scrollToTop and scrollToBottom use that height to shrink the toolbar to zero or
 * restore it. The presenter answers mPresenter.config through configSuccess, which shows or hides
 * the floating icons.
 */
package com.fenrelix.project.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import base.ui.BasePagerFragment
import base.util.DeviceUtils
import base.util.setOnClickDelay
import base.widget.tablayout.SlidingTabLayout

import com.airbnb.lottie.LottieAnimationView
import com.baidu.mobads.sdk.api.CpuChannelResponse
import com.fenrelix.project.App
import com.fenrelix.project.R
import com.fenrelix.project.ad.bd.impl.SimpleCpuListener
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean
import com.fenrelix.project.ad.bd.ui.helper.FragmentViewpager
import com.fenrelix.project.contract.HomeFragmentContract
import com.fenrelix.project.model.AccountInfoBean
import com.fenrelix.project.model.GetGlobalOSBean
import com.fenrelix.project.model.GoldReceiveBean
import com.fenrelix.project.model.HomeTopConfigBean
import com.fenrelix.project.model.NewsRedBean
import com.fenrelix.project.model.QuestionReceiveBean
import com.fenrelix.project.model.ReceiveTimeRedBean
import com.fenrelix.project.model.RedReceiveBean
import com.fenrelix.project.model.SignInfoListBean
import com.fenrelix.project.model.SuspendChestReceiveBean
import com.fenrelix.project.model.TimeRedConfigBean
import com.fenrelix.project.presenter.HomeFragmentPresenter
import com.fenrelix.project.step.lib.FrontStepListener
import com.fenrelix.project.step.lib.PreferencesHelper
import com.fenrelix.project.step.lib.TodayStepManager
import com.fenrelix.project.step.lib.TodayStepService
import com.fenrelix.project.step.util.MyLogFile
import com.fenrelix.project.step.util.TimeUtil
import com.fenrelix.project.step.util.UtilsLog
import com.fenrelix.project.util.AdapterUtil
import com.fenrelix.project.util.UserUtil
import com.fenrelix.project.widget.main.StepProgressView
import com.example.zhuanzhuan.EarnManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import kotlin.math.abs

/**
 * Acts as the View of HomeFragmentContract for HomeFragmentPresenter and as a SimpleCpuListener,
 * drawing its layout from fragment_home2.
 */
class HomeFragment2 : BasePagerFragment<HomeFragmentPresenter>(), HomeFragmentContract.View,
    SimpleCpuListener {
    /**
     * The red-packet adapter is built on this list object in onInitializeView, so it is only
     * changed in place with clear and addAll; assigning a new list would leave the adapter showing
     * the old items.
     */
    private val earnMoneyRedPacketDataArray: MutableList<StepTaskWalkBean.WalkRedsBean> = ArrayList()
    /**
     * Written only by configSuccess, and only when a non-null config arrives.
     */
    private var mHomeTopConfigBean: HomeTopConfigBean? = null
    /**
     * Null until onServiceConnected runs and again after onDestroyView; every call on it uses ?.,
     * so step sync and notification updates are skipped while it is null.
     */
    var lcBinder: TodayStepService.StepBinder? = null
    /**
     * Full height of the collapsing toolbar, measured after layout. It stays 0 until the posted
     * measurement runs, and the offset listener and scrollToBottom do nothing while it is 0.
     */
    var oriHeight = 0
    //绑定服务
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Binding is asynchronous, so this runs some time after loadData returns; only from here
        // on can the service deliver walk data to the fragment.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast only succeeds when the service runs in this process and returns its
            // StepBinder.
            lcBinder = service as TodayStepService.StepBinder

            // Each walk update the binder reports goes through getTodayWalk, the same path that
            // handles the login and sync checks.
            lcBinder?.getWalk(object : FrontStepListener {
                override fun onGetTodayWalk(data: StepTaskWalkBean) {
                    getTodayWalk(data)
                }
            })
        }
        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * The presenter is bound to this view here, which must happen before mPresenter.config in
     * loadData can report back through configSuccess.
     */
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.init(this)
    }

    /**
     * Starts the step service and then binds to it with BIND_AUTO_CREATE, which creates the
     * service if it is not already running; the binder arrives later in serviceConnection.
     */
    override fun loadData() {
        TodayStepManager.startTodayStepService(activity)
        val step = Intent(activity, TodayStepService::class.java)
        mActivity.bindService(step, serviceConnection, Context.BIND_AUTO_CREATE)
        // Builds the pager pages. Each ArticeFragment receives its feed address under the "url"
        // argument, and fragments and dtitle are matched by index, eighteen of each, so
        // fragments[i] is shown under dtitle[i].
        val dtitle: MutableList<String> = ArrayList()
        val fragments: MutableList<Fragment> = ArrayList()
        val f0: ArticeFragment = ArticeFragment()
        val b0 = Bundle()
        b0.putString("url", "https://cpu.baidu.com/1022/YOUR_APP_ID?scid=102086")
        f0.arguments = b0
        fragments.add(f0)
        val f1: ArticeFragment = ArticeFragment()
        val b1 = Bundle()
        b1.putString("url", "https://cpu.baidu.com/1025/YOUR_APP_ID?scid=102089")
        f1.arguments = b1
        fragments.add(f1)
        val f2: ArticeFragment = ArticeFragment()
        val b2 = Bundle()
        b2.putString("url", "https://cpu.baidu.com/1035/YOUR_APP_ID?scid=102114")
        f2.arguments = b2
        fragments.add(f2)
        val f3: ArticeFragment = ArticeFragment()
        val b3 = Bundle()
        b3.putString("url", "https://cpu.baidu.com/1001/YOUR_APP_ID?scid=102113")
        f3.arguments = b3
        fragments.add(f3)
        val f4: ArticeFragment = ArticeFragment()
        val b4 = Bundle()
        b4.putString("url", "https://cpu.baidu.com/1042/YOUR_APP_ID?scid=102090")
        f4.arguments = b4
        fragments.add(f4)
        val f5: ArticeFragment = ArticeFragment()
        val b5 = Bundle()
        b5.putString("url", "https://cpu.baidu.com/1035/YOUR_APP_ID?scid=102114")
        f5.arguments = b5
        fragments.add(f5)
        val f6: ArticeFragment = ArticeFragment()
        val b6 = Bundle()
        b6.putString("url", "https://cpu.baidu.com/1007/YOUR_APP_ID?scid=102098")
        f6.arguments = b6
        fragments.add(f6)
        val f7: ArticeFragment = ArticeFragment()
        val b7 = Bundle()
        b7.putString("url", "https://cpu.baidu.com/1002/YOUR_APP_ID?scid=102099")
        f7.arguments = b7
        fragments.add(f7)
        val f8: ArticeFragment = ArticeFragment()
        val b8 = Bundle()
        b8.putString("url", "https://cpu.baidu.com/1006/YOUR_APP_ID?scid=102100")
        f8.arguments = b8
        fragments.add(f8)
        val f9: ArticeFragment = ArticeFragment()
        val b9 = Bundle()
        b9.putString("url", "https://cpu.baidu.com/1034/YOUR_APP_ID?scid=102101")
        f9.arguments = b9
        fragments.add(f9)
        val f10: ArticeFragment = ArticeFragment()
        val b10 = Bundle()
        b10.putString("url", "https://cpu.baidu.com/1040/YOUR_APP_ID?scid=102102")
        f10.arguments = b10
        fragments.add(f10)
        val f11: ArticeFragment = ArticeFragment()
        val b11 = Bundle()
        b11.putString("url", "https://cpu.baidu.com/1013/YOUR_APP_ID?scid=102103")
        f11.arguments = b11
        fragments.add(f11)
        val f12: ArticeFragment = ArticeFragment()
        val b12 = Bundle()
        b12.putString("url", "https://cpu.baidu.com/1055/YOUR_APP_ID?scid=102104")
        f12.arguments = b12
        fragments.add(f12)
        val f13: ArticeFragment = ArticeFragment()
        val b13 = Bundle()
        b13.putString("url", "https://cpu.baidu.com/1036/YOUR_APP_ID?scid=102105")
        f13.arguments = b13
        fragments.add(f13)
        val f14: ArticeFragment = ArticeFragment()
        val b14 = Bundle()
        b14.putString("url", "https://cpu.baidu.com/1005/YOUR_APP_ID?scid=102108")
        f14.arguments = b14
        fragments.add(f14)
        val f15: ArticeFragment = ArticeFragment()
        val b15 = Bundle()
        b15.putString("url", "https://cpu.baidu.com/1008/YOUR_APP_ID?scid=102109")
        f15.arguments = b15
        fragments.add(f15)
        val f16: ArticeFragment = ArticeFragment()
        val b16 = Bundle()
        b16.putString("url", "https://cpu.baidu.com/1089/YOUR_APP_ID?scid=102110")
        f16.arguments = b16
        fragments.add(f16)
        val f17: ArticeFragment = ArticeFragment()
        val b17 = Bundle()
        b17.putString("url", "https://cpu.baidu.com/1093/YOUR_APP_ID?scid=102111")
        f17.arguments = b17
        fragments.add(f17)

        // The order of these titles must follow the order of the fragments above; adding, removing
        // or moving a page means changing both lists at the same position.
        dtitle.add("推荐")
        dtitle.add("搞笑")
        dtitle.add("生活")
        dtitle.add("娱乐")
        dtitle.add("母婴")
        dtitle.add("时尚")
        dtitle.add("汽车")
        dtitle.add("体育")
        dtitle.add("财经")
        dtitle.add("女人")
        dtitle.add("游戏")
        dtitle.add("科技")
        dtitle.add("动漫")
        dtitle.add("文化")
        dtitle.add("手机")
        dtitle.add("房产")
        dtitle.add("猎奇")
        dtitle.add("旅游")
        // childFragmentManager nests the article pages inside this fragment, so their lifecycle
        // follows this fragment's own.
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = FragmentViewpager(
            childFragmentManager, fragments, dtitle
        )
        // The adapter is set first, so the pager handed to the tab strip already holds all
        // eighteen pages and titles.
        requireView().findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(
            requireView().findViewById<ViewPager>(R.id.viewpager)
        )
        requireView().findViewById<ViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        // Asks the presenter for the home configuration; the result comes back through
        // configSuccess, which sets the floating icon visibility.
        mPresenter.config()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home2
    }

    override fun onDestroyView() {
        // The binding made in loadData goes with the view; the service then drops the step
        // listener, so no update reaches this fragment once its view is gone.
        mActivity.unbindService(serviceConnection)
        lcBinder = null
        super.onDestroyView()
    }

    /**
     * Pads the root layout at the top by the status bar height, so the content begins below the
     * status bar.
     */
    override fun onInitializeView() {
        super.onInitializeView()
        val paddingLayout = requireView().findViewById<LinearLayout>(R.id.home_root_layout)
        if (paddingLayout != null) {
            val statusBarHeight = DeviceUtils.getStatusBarHeight(context)
            paddingLayout.setPadding(
                0, statusBarHeight, 0,
                0
            )
        }
        val toolbar =
            requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)
        // post defers the read until after layout, when measuredHeight holds a real value; read
        // directly here it would still be 0.
        toolbar?.post {
            oriHeight =
                requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout).measuredHeight
        }
        // The app bar is fully collapsed when the size of verticalOffset equals oriHeight. With
        // oriHeight 600, an offset of -600 sets the toolbar height to 0 and shows the title bar,
        // while -300 changes nothing. scrollToTop restores the height afterwards.
        requireView()
            .findViewById<AppBarLayout>(R.id.app_bar_layout)?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (oriHeight > 0) {
                    if (abs(verticalOffset) == oriHeight) {
                        val collapsingToolbarLayout =
                            requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)
                        val params =
                            collapsingToolbarLayout?.getLayoutParams()
                        params?.height = 0
                        requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)
                            ?.setLayoutParams(params)
                        requireView()?.findViewById<RelativeLayout>(R.id.home_title_layout)
                            ?.visibility = android.view.View.VISIBLE
                    }
                }
            })
        requireView().findViewById<TextView>(R.id.tv_left_action_text)?.run {
            setOnClickDelay(500L) {
            }
        }
        // The walk red packets, one row; getTodayWalk refills the list and notifies the adapter.
        requireView().findViewById<RecyclerView>(R.id.earn_money_rv)?.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = AdapterUtil.getEarnMoneyRedPacketAdapter(context, earnMoneyRedPacketDataArray)
        }
    }

    /**
     * Replaces the red-packet row with the new walkReds and redraws the whole adapter before the
     * login and sync checks run.
     */
    override fun getTodayWalk(data: StepTaskWalkBean?) {
        earnMoneyRedPacketDataArray.clear()
        earnMoneyRedPacketDataArray.addAll(data?.walkReds!!)
        requireView().findViewById<RecyclerView>(com.fenrelix.project.R.id.earn_money_rv).adapter?.notifyDataSetChanged()
        // isStepSyncPending gates the server sync. It is cleared further down, so only the first
        // logged-in callback after it is set updates the stored offset and the notification.
        // Every logged-in callback shows its walkNum in the step UI.
        if (App.instance?.isStepSyncPending!!) {
            // A logged-out user returns here with isStepSyncPending still true, so the sync runs on the
            // first callback after login.
            if(!UserUtil.isLogin()){
                return
            }
            MyLogFile.saveLogInfoToFile("获取服务端步数；userSteps${data?.walkNum} offset=${data?.offset}")
            // The value is stored before the flag is cleared, so the stored offset and the flag
            // change together in the first callback after login.
            PreferencesHelper.setDetectOffset(mContext, data!!.walkNum)
            App.instance?.isStepSyncPending = false
            lcBinder?.updateNotification(data.walkNum, data.offset)
            updateStepUIs(data.walkNum)
            // Only checked in the sync branch: walkNum 300 gives 300 % 100 == 0 and triggers
            // doStepToServer, 250 does not, and 0 is excluded by walkNum > 0.
            if (data.walkNum>0&&data.walkNum%100==0) {
                //每100步上报一次 领取一次 在stepOkhttpPost回调中刷新兑换步数
                UtilsLog.d("每100步上报一次 领取一次 在stepOkhttpPost回调中刷新兑换步数${data?.walkNum}")
                lcBinder?.doStepToServer()
            }
        } else if (UserUtil.isLogin()) {
            updateStepUIs(data!!.walkNum)
        }
    }

    /**
     * Failure path: fills the red-packet row from the given list but leaves the step views, the
     * sync flag and the notification unchanged.
     */
    override fun getTodayWalkFaild(list: List<StepTaskWalkBean.WalkRedsBean>) {
        earnMoneyRedPacketDataArray.clear()
        earnMoneyRedPacketDataArray.addAll(list)
        requireView().findViewById<RecyclerView>(com.fenrelix.project.R.id.earn_money_rv).adapter?.notifyDataSetChanged()
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread and posts it otherwise,
     * so this can be called from the service listener. The update is dropped when the fragment has
     * no activity.
     */
    fun updateStepUIs(currentStep: Int) {
        activity?.runOnUiThread {
            requireView().findViewById<StepProgressView>(R.id.step_progress_view)
                ?.setCurrentStep(currentStep)
            // The count is shown as a plain decimal string, so 1234 becomes "1234".
            requireView().findViewById<TextView>(R.id.today_step_tv)?.text = "$currentStep"
        }
    }

    override fun receiveNewsRedSuccess(newsRedBean: NewsRedBean?) {
    }

    override fun receiveNewsRedFailed(info: String?) {

    }

    /**
     * Reports the title bar state that the offset listener and scrollToBottom set to visible and
     * scrollToTop sets to gone.
     */
    fun isHomeTitleBarShow(): Boolean {
        return requireView()?.findViewById<RelativeLayout>(com.fenrelix.project.R.id.home_title_layout)?.visibility == android.view.View.VISIBLE
    }

    /**
     * Hides the title bar, scrolls the current article page to its top and gives the collapsing
     * toolbar back its measured height oriHeight.
     */
    fun scrollToTop() {
        requireView()?.findViewById<RelativeLayout>(com.fenrelix.project.R.id.home_title_layout)?.visibility = android.view.View.GONE
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter?.let {
            // The cast relies on the FragmentViewpager set in loadData. The tab index selects the
            // page because tabs and pages were built in the same order; when the tab strip is
            // absent, index 0 is used.
            val fragmentList = (it as FragmentViewpager).fragmentList
            val currentFragment = fragmentList?.get(
                requireView().findViewById<SlidingTabLayout>(
                    R.id.tab_layout
                )?.currentTab ?: 0
            ) as ArticeFragment
            currentFragment.scrollToTop()
        }
        val collapsingToolbarLayout =
            requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)
        val params = collapsingToolbarLayout?.getLayoutParams()
        params?.height = oriHeight
        requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)
            ?.setLayoutParams(params)

    }

    /**
     * Acts only once oriHeight has been measured. It reaches the same end state as full collapse
     * in the offset listener, with the title bar shown and the toolbar height at 0, and it also
     * scrolls the current article page to its top.
     */
    fun scrollToBottom() {
        if (oriHeight > 0) {
            requireView()?.findViewById<RelativeLayout>(com.fenrelix.project.R.id.home_title_layout)?.visibility = android.view.View.VISIBLE
            requireView().findViewById<ViewPager>(R.id.viewpager).adapter?.let {
                val fragmentList = (it as FragmentViewpager).fragmentList
                val currentFragment = fragmentList?.get(
                    requireView().findViewById<SlidingTabLayout>(
                        R.id.tab_layout
                    )?.currentTab ?: 0
                ) as ArticeFragment
                currentFragment.scrollToTop()
            }
            // The toolbar is looked up twice with the same id; both lookups return the same view,
            // so the changed params go back to the view they were read from.
            var collapsingToolbarLayout =
                requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)
            val params = collapsingToolbarLayout?.getLayoutParams()
            params?.height = 0
            collapsingToolbarLayout =
                requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)
            collapsingToolbarLayout?.setLayoutParams(params)
        }
    }

    override fun questionReceiveSuccess(questionReceiveBean: QuestionReceiveBean?) {

    }

    override fun questionDoubleReceiveSuccess(result: Int?) {

    }

    override fun suspendChestReceiveSuccess(suspendChestReceiveBean: SuspendChestReceiveBean?) {

    }

    override fun queryTimeRedConfigSuccess(timeRedConfigBean: TimeRedConfigBean?) {

    }

    override fun querySignDaySuccess(isSign: Boolean) {

    }

    override fun receiveTimeRedSuccess(
        redsBeans: List<ReceiveTimeRedBean?>?,
        total_can_time: Int,
        can_count: Int
    ) {

    }

    override fun receiveTimeRedFailed(info: String?) {

    }

    /**
     * For the gold, red and question icons, an isShow value of 1 shows the icon and any other
     * value hides it. A null config leaves every icon as it was.
     */
    override fun configSuccess(homeTopConfigBean: HomeTopConfigBean?) {
        homeTopConfigBean?.run {
            mHomeTopConfigBean = this
            if (homeTopConfigBean.gold.isShow == 1) {
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_see_video)
                    ?.visibility = android.view.View.VISIBLE
            } else {
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_see_video)
                    ?.visibility = android.view.View.GONE
            }
            if (homeTopConfigBean.red.isShow == 1) {
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_withdraw_red_packet)?.visibility = android.view.View.VISIBLE
            } else {
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_withdraw_red_packet)?.visibility = android.view.View.GONE
            }
            if (homeTopConfigBean.question.isShow == 1) {
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_right_question_mark)?.visibility = android.view.View.VISIBLE
            } else {
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_right_question_mark)?.visibility = android.view.View.GONE
            }
            // The chest is shown only if isShow is 1 and watchMinute is not -1. Its label then
            // compares watchMinute with EarnManager.getNewsReadSecondsHome(). When the read time
            // has reached watchMinute, the label shows the open-chest text. Otherwise the
            // remaining amount is formatted by TimeUtil.changeTimeFormat: a watchMinute of 120
            // with 45 read passes 75.
            if (homeTopConfigBean.suspendChest.isShow == 1) {
                requireView().findViewById<LinearLayout>(R.id.home_float_icon_right_treasure_ll)?.visibility = android.view.View.VISIBLE
                //看资讯时长为-1时不展示宝箱
                if (homeTopConfigBean?.suspendChest?.watchMinute?.toInt() != -1) {
                    if (EarnManager.getNewsReadSecondsHome() >= homeTopConfigBean?.suspendChest?.watchMinute?.toInt()!!) {
                        requireView().findViewById<TextView>(R.id.see_news_tv)
                            ?.setText("开宝箱")
                    } else if (null != homeTopConfigBean?.suspendChest) {
                        requireView().findViewById<TextView>(R.id.see_news_tv)?.setText(
                            "看资讯 " + TimeUtil.changeTimeFormat(
                                homeTopConfigBean?.suspendChest?.watchMinute?.minus(
                                    EarnManager.getNewsReadSecondsHome()
                                )?.toInt()!!
                            )
                        )
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.home_float_icon_right_treasure_ll)?.visibility = android.view.View.GONE
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.home_float_icon_right_treasure_ll)?.visibility = android.view.View.GONE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.home_float_icon_right_treasure_ll)?.visibility = android.view.View.GONE
            }
        }
    }

    override fun getGlobalOSFailed(msg: String?) {

    }

    override fun getGlobalOSSuccess(data: GetGlobalOSBean?) {

    }

    override fun getAccountInfoSuccess(accountInfoBean: AccountInfoBean?) {

    }

    override fun getAccountInfoFailed(info: String?) {

    }

    override fun signInfoListSuccess(signInfoListBean: SignInfoListBean?) {

    }

    override fun goldReceiveSuccess(goldReceiveBean: GoldReceiveBean?) {

    }

    override fun redReceiveSuccess(redReceiveBean: RedReceiveBean?) {

    }

    override fun onChannelListLoaded(list: MutableList<CpuChannelResponse>) {

    }

    override fun onChannelListLoadedError() {

    }
}
