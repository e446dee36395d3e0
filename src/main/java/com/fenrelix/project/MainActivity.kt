/*
 * Hosts the main screen: a bottom tab bar with home, video and mine fragments, a MainViewModel
 * that loads ad config and checks for updates, and the back-press exit flow. A JUMP_HOME_PAGE
 * event from EventBus starts this activity again with tab extras, and when onNewIntent receives
 * them, selectTab switches tabs and steers the chosen fragment. A connectivity receiver is
 * registered in onCreate and removed in onDestroy, and it posts a reconnect event whenever a
 * usable network appears. The App step-sync flag is set to true both at setup and on exit.
 */
package com.fenrelix.project

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import base.extra.Toaster
import base.ui.BaseActivity
import base.util.ActivityCollector
import base.util.ClickUtils
import com.fenrelix.project.contract.MainTabContract
import com.fenrelix.project.fragment.HomeFragment2
import com.fenrelix.project.fragment.MineFragment
import com.fenrelix.project.fragment.VideoFragment
import com.fenrelix.project.model.MainEventBean
import com.fenrelix.project.model.RefreshUIEvent
import com.fenrelix.project.presenter.MainTabPresenter
import com.fenrelix.project.viewmodel.MainViewModel
import com.fenrelix.project.widget.main.MainBottomTabBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity<MainTabPresenter>(),
    MainTabContract.View {

    lateinit var viewModel: MainViewModel

    /**
     * Applies the fade-in and fade-out pair itself before returning false.
     */
    override fun getOverridePendingTransitionDefault(): Boolean {
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initPresenter() {
        App.instance?.isStepSyncPending = true
        statusBarVisibility = View.GONE
        // The double-bang throws if the base class has not created the presenter by this point.
        mPresenter!!.init(this)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        viewModel.getAdConfig()
        viewModel.checkUpdateVersion(this@MainActivity, false)
        // The same update check runs once immediately and again 500 ms later on the main looper,
        // both times with false.
        Handler(Looper.getMainLooper()).postDelayed(
            object : Runnable {
                override fun run() {
                    viewModel.checkUpdateVersion(this@MainActivity, false)
                }
            }, 500)
    }

    override fun onInitializeView() {
        super.onInitializeView()
        // selectTab and onBackPressed treat position 0 as HomeFragment2 and position 1 as
        // VideoFragment, which matches the addTab order below.
        val mTabBar = findViewById<MainBottomTabBar>(R.id.main_bottom_bar)
        mTabBar?.setUp(this)
        mTabBar?.addTab(HomeFragment2::class.java)
        mTabBar?.addTab(VideoFragment::class.java)
        mTabBar?.addTab(MineFragment::class.java)
        mTabBar?.setCurrentTab(0)
        // Tab changes need no extra handling here, and onClickProcess returns false for every
        // fragment.
        mTabBar?.setOnTabChangeListener(object : MainBottomTabBar.TabChangedListener {
            override fun onTabChanged(position: Int, fragment: Fragment?) {
            }

            override fun onClickProcess(fragment: Fragment?): Boolean {
                return false
            }
        })
    }

    override fun onInitializeViewListener() {
        super.onInitializeViewListener()
    }

    override fun loadData() {}

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * never exits.
     */
    private var mBackPressTime: Long = 0
    private var currentTimeMillis: Long = 0

    /**
     * When the home tab is current and its title bar is showing, back scrolls home to the top
     * instead of counting toward exit.
     */
    override fun onBackPressed() {
        var isHomeFragment = false
        if (findViewById<MainBottomTabBar>(R.id.main_bottom_bar)?.currentTab == 0) {
            val currentFragment: Fragment? =
                findViewById<MainBottomTabBar>(R.id.main_bottom_bar)?.getFragmentByPosition(
                    findViewById<MainBottomTabBar>(R.id.main_bottom_bar)!!.currentTab
                )
            if (currentFragment is HomeFragment2) {
                if (currentFragment.isHomeTitleBarShow()) {
                    isHomeFragment = true
                    currentFragment.scrollToTop()
                }
            }
        }
        if (!isHomeFragment) {
            currentTimeMillis = System.currentTimeMillis()
            // Press at 10000 ms shows the toast and stores 10000; a press at 11500 gives 1500 <
            // 2000 and exits, while a press at 12500 gives 2500 and shows the toast again.
            if (currentTimeMillis - mBackPressTime < 2000) {
                super.onBackPressed()
                App.instance?.isStepSyncPending = true
                ActivityCollector.finishAllActivity()
            } else if (ClickUtils.isFastDoubleClick()) {
                return
            } else {
                Toaster.toast("再按一次退出程序")
                mBackPressTime = currentTimeMillis
            }
        }
    }

    /**
     * A videoPos of -1 means no sub-tab to pick; the home tab is always scrolled to the bottom
     * when chosen.
     */
    private fun selectTab(position: Int, videoPos: Int) {
        val mTabBar = findViewById<MainBottomTabBar>(R.id.main_bottom_bar)
        mTabBar.setCurrentTab(position)
        if (position == 1 && videoPos != -1) {
            val videoFragment =
                findViewById<MainBottomTabBar>(R.id.main_bottom_bar)?.getFragmentByPosition(1)
            (videoFragment as VideoFragment).selectVideoTab(videoPos)
        }
        if (position==0){
            val currentFragment=findViewById<MainBottomTabBar>(R.id.main_bottom_bar)?.getFragmentByPosition(0)
            (currentFragment as HomeFragment2).scrollToBottom()
        }
    }

    /**
     * 在声明广播 onCreate 中注册 , 注内容 onDestroy 中注销 .
     */
    private var mConnectivityChangedReceiver: BroadcastReceiver? = null

    /**
     * A nested class rather than an inner one, so it holds no reference to the activity. It posts
     * NET_WORK_RECONNECTED with a null payload only when the active network is available and
     * connected, and it prints any exception instead of throwing.
     */
    class ConnectivityChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (ConnectivityManager.CONNECTIVITY_ACTION != intent.action) {
                    return
                }
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = connectivityManager.activeNetworkInfo
                if (netInfo != null && netInfo.isAvailable && netInfo.isConnected) {
                    EventBus.getDefault().post(RefreshUIEvent(RefreshUIEvent.NET_WORK_RECONNECTED, null))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerNetWorkReceiver()
    }

    override fun onDestroy() {
        // The receiver is removed before the view model is torn down and before super.onDestroy.
        unregisterNetWorkReceiver()
        viewModel.onDestroy()
        super.onDestroy()
    }

    private fun registerNetWorkReceiver() {
        try {
            // The null check stops a second registration, and unregisterNetWorkReceiver resets the
            // field so that registering again later works.
            if (mConnectivityChangedReceiver == null) {
                mConnectivityChangedReceiver = ConnectivityChangedReceiver()
                val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                registerReceiver(mConnectivityChangedReceiver, filter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterNetWorkReceiver() {
        try {
            if (mConnectivityChangedReceiver != null) {
                unregisterReceiver(mConnectivityChangedReceiver)
                mConnectivityChangedReceiver = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Intent extra keys written by onEvent and read back in onNewIntent.
         */
        const val EXTRA_MAIN_TAB_INDEX = "main_tab_index"
        const val EXTRA_SECOND_TAB_INDEX = "second_tab_index"
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest intent. Missing extras fall back to tab 0 and
        // sub-tab -1; for example, extras 1 and 2 call selectTab(1, 2), which shows the video tab
        // and then calls selectVideoTab(2).
        setIntent(intent)
        selectTab(
            intent?.getIntExtra(EXTRA_MAIN_TAB_INDEX, 0) ?: 0,
            intent?.getIntExtra(EXTRA_SECOND_TAB_INDEX, -1) ?: -1
        )
    }

    /**
     * Only JUMP_HOME_PAGE is handled, and its payload must be a MainEventBean. The event's indices
     * are copied into extras on a new MainActivity intent.
     */
    @Subscribe
    fun onEvent(refreshUIEvent: RefreshUIEvent) {
        if (refreshUIEvent.code == RefreshUIEvent.JUMP_HOME_PAGE) {
            val eventBean = refreshUIEvent.`object` as MainEventBean
            val intent = Intent(this@MainActivity, MainActivity::class.java)
            intent.putExtra(EXTRA_MAIN_TAB_INDEX, eventBean.mainTabIndex)
            intent.putExtra(EXTRA_SECOND_TAB_INDEX, eventBean.childTabIndex)
            startActivity(intent)
        }
    }
}
