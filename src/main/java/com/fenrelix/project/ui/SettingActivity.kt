/*
 * Builds the settings screen. It shows the app version and an update marker, and hides the logout
 * text and the account-removal row when the stored user token is empty. Each row gets its own
 * click listener that holds this activity and reaches back into the public viewModel and
 * mPresenter. Account removal calls the presenter's logOutAccount. The logOutAccountSuccess
 * callback then chains into outLogin, while failures show the returned message as a toast.
 */
package com.fenrelix.project.ui

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import base.extra.Toaster
import base.ui.BaseActivity
import base.widget.titlebar.TitleBar
import butterknife.ButterKnife
import com.blankj.utilcode.util.AppUtils
import com.fenrelix.project.R
import com.fenrelix.project.contract.SettingContract
import com.fenrelix.project.presenter.SettingPresenter
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.fenrelix.project.viewmodel.MainViewModel
import com.fenrelix.project.widget.CircleImageView

class SettingActivity : BaseActivity<SettingPresenter>(), SettingContract.View {

    /**
     * This is public so CheckUpdateClickListener can call checkUpdateVersion. Because it is
     * lateinit, reading it before initPresenter assigns it throws.
     */
    lateinit var viewModel: MainViewModel

    public override fun initPresenter() {
        // Hands this view to the presenter; the safe call skips this when mPresenter is null.
        mPresenter?.init(this)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun getStateBarBackgroundColor(): Int = resources.getColor(R.color.color_F6F6F6)

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun loadData() {
        ButterKnife.bind(this)
        findViewById<TitleBar>(R.id.title_bar).setTitleBarBackGroundColor(R.color.color_F6F6F6)
        findViewById<TitleBar>(R.id.title_bar).setTitle("设置")
        // An empty token hides both the logout text and the account-removal row below; any
        // non-empty token shows them.
        val mToken: String = ProjectDataSourceUtil.getUserToken()
        //退出登录
        findViewById<TextView>(R.id.out_login_tv).visibility =
            if (TextUtils.isEmpty(mToken)) View.GONE else View.VISIBLE
        //注销账户
        findViewById<LinearLayout>(R.id.unregister_layout).visibility = if (TextUtils.isEmpty(mToken)) View.GONE else View.VISIBLE
        // Shown as "v" plus the version name, so 1.2.0 becomes v1.2.0.
        findViewById<TextView>(R.id.version_name).text = "v" + AppUtils.getAppVersionName()
        //显示小红点
        viewModel.checkVersionRedShow(findViewById<CircleImageView>(R.id.red_view))
    }


    /**
     * Each row gets a fresh listener with the same 500 window passed to isDoubleClick, plus this
     * activity for context and access to viewModel and mPresenter.
     */
    override fun onInitializeViewListener() {
        //隐私政策
        findViewById<LinearLayout>(R.id.privacy_layout).setOnClickListener(
            PrivacyClickListener(500, this)
        )
        //用户协议
        findViewById<LinearLayout>(R.id.user_xy_layout).setOnClickListener(
            UserXyClickListener(500, this)
        )
        //检测版本更新
        findViewById<LinearLayout>(R.id.check_update_layout).setOnClickListener(
            CheckUpdateClickListener(500, this)
        )
        //关于我们
        findViewById<LinearLayout>(R.id.about_us_layout).setOnClickListener(
            AboutUsClickListener(500, this)
        )
        //注销账户
        findViewById<LinearLayout>(R.id.unregister_layout).setOnClickListener(
            UnregisterClickListener(500, this)
        )
        //退出登录
        findViewById<TextView>(R.id.out_login_tv).setOnClickListener(
            OutLoginClickListener(500, this)
        )
    }

    /**
     * After removal succeeds, the user is logged out through the same presenter call the logout
     * button uses.
     */
    override fun logOutAccountSuccess() {
        mPresenter?.outLogin()
    }

    /**
     * Shows the failure message exactly as the presenter passed it.
     */
    override fun logOutAccountFailed(message: String?) {
        Toaster.toast(message)
    }

    /**
     * Lets the presenter close this screen.
     */
    override fun finishAct() {
        finish()
    }
}
