/*
 * Shows the app's name and version under a titled bar. The title bar and status bar share
 * color_F6F6F6.
 */
package com.fenrelix.project.ui

import android.widget.TextView
import base.ui.BaseActivity
import base.ui.EmptyPresenter
import base.widget.titlebar.TitleBar
import com.blankj.utilcode.util.AppUtils
import com.fenrelix.project.R

/**
 * 关于我们: the app's name and version.
 */
class AboutUsActivity : BaseActivity<EmptyPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_about_us
    /**
     * This screen needs no presenter work.
     */
    override fun initPresenter() = Unit
    override fun getStateBarBackgroundColor(): Int = resources.getColor(R.color.color_F6F6F6)

    override fun loadData() {
        findViewById<TitleBar>(R.id.title_bar).setTitleBarBackGroundColor(R.color.color_F6F6F6)
        findViewById<TitleBar>(R.id.title_bar).setTitle("关于我们")
        findViewById<TextView>(R.id.app_name_tv).text = AppUtils.getAppName()
        // The version name comes from the installed package with "v" in front, so 1.2.0 shows as
        // v1.2.0.
        findViewById<TextView>(R.id.version_name).text = "v" + AppUtils.getAppVersionName()
    }
}
