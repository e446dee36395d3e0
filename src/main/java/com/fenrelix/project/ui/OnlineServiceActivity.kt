/*
 * A screen that only sets its title bar; no presenter work is done.
 */
package com.fenrelix.project.ui

import base.ui.BaseActivity
import base.ui.EmptyPresenter
import base.widget.titlebar.TitleBar
import com.fenrelix.project.R

/**
 * 联系客服, opened from the Mine tab and from the update dialog.
 */
class OnlineServiceActivity : BaseActivity<EmptyPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_online_service
    override fun initPresenter() = Unit
    override fun getStateBarBackgroundColor(): Int = resources.getColor(R.color.color_F6F6F6)

    /**
     * Everything past the title bar comes from the layout itself.
     */
    override fun loadData() {
        findViewById<TitleBar>(R.id.title_bar).setTitleBarBackGroundColor(R.color.color_F6F6F6)
        findViewById<TitleBar>(R.id.title_bar).setTitle("联系客服")
    }
}
