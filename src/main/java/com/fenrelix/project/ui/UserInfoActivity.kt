/*
 * Shows the stored user's avatar, nickname and id on a screen with no presenter logic. It reads
 * the user model once from ProjectDataSourceUtil during loadData and fills three views from it.
 */
package com.fenrelix.project.ui

import android.widget.TextView
import base.ui.BaseActivity
import base.ui.EmptyPresenter
import base.widget.titlebar.TitleBar
import butterknife.ButterKnife
import com.fenrelix.project.R
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.fenrelix.project.widget.CircleImageView
import com.bumptech.glide.Glide

class UserInfoActivity : BaseActivity<EmptyPresenter>() {

    override fun getLayoutId(): Int =R.layout.activity_user_info
    /**
     * There is nothing to set up for EmptyPresenter, so this returns Unit.
     */
    override fun initPresenter()=Unit
    override fun getStateBarBackgroundColor(): Int = resources.getColor(R.color.color_F6F6F6)

    override fun loadData() {
        ButterKnife.bind(this)
        findViewById<TitleBar>(R.id.title_bar).setTitleBarBackGroundColor(R.color.color_F6F6F6)
        findViewById<TitleBar>(R.id.title_bar).setTitle("个人信息")
        // May be null. In that case the nickname and id views get empty strings through the elvis
        // fallbacks, and Glide is handed a null source for the avatar.
        val userInfo = ProjectDataSourceUtil.getUserModel()
        //头像
        Glide.with(this).load(userInfo?.wxImg).into(findViewById<CircleImageView>(R.id.user_header_iv))
        //昵称
        findViewById<TextView>(R.id.nick_name_tv).text = userInfo?.wxNickname ?: ""
        //id
        findViewById<TextView>(R.id.id_tv).text = userInfo?.userId ?: ""
    }
}
