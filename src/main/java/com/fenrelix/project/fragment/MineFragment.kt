/*
 * Shows the user's page inside a pager. When listeners are set up, it creates a MineViewModel and
 * observes its user LiveData. Each emitted UserBean is saved through ProjectDataSourceUtil and
 * passed to renderUserInfoViews, and then the view model is asked to load user info. Two text
 * views open the settings and online-service screens, each behind an isDoubleClick(500) guard. The
 * presenter is bound to this fragment in initPresenter, and its results come back through the
 * MineFragmentContract.View callbacks.
 */
package com.fenrelix.project.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import base.ui.BasePagerFragment
import base.util.isDoubleClick

import com.fenrelix.project.R
import com.fenrelix.project.contract.MineFragmentContract
import com.fenrelix.project.model.AccountInfoBean
import com.fenrelix.project.model.GetGlobalOSBean
import com.fenrelix.project.model.UserBean
import com.fenrelix.project.presenter.MineFragmentPresenter
import com.fenrelix.project.ui.OnlineServiceActivity
import com.fenrelix.project.ui.SettingActivity
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.fenrelix.project.viewmodel.MineViewModel

class MineFragment : BasePagerFragment<MineFragmentPresenter?>(), MineFragmentContract.View {

    override fun onInitializeView() {
        super.onInitializeView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initPresenter() {
        super.initPresenter()
        // mPresenter is dereferenced with !!, so the base class must have created the presenter
        // before this runs, or a NullPointerException is thrown.
        mPresenter!!.init(this)
    }
    lateinit var viewModel: MineViewModel
    override fun onInitializeViewListener() {
        super.onInitializeViewListener()
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes and repeated lookups with the same owner return the same instance.
        viewModel = ViewModelProvider(this)[MineViewModel::class.java]
        // With the fragment as lifecycle owner, updates are delivered only while it is at least
        // started; a null UserBean is still passed on to saving and rendering.
        viewModel.liveData.observe(this, object : Observer<UserBean?> {
            override fun onChanged(userBean: UserBean?) {
                ProjectDataSourceUtil.saveUserModel(userBean)
                renderUserInfoViews(userBean)
            }
        })
        // Starts the load whose result arrives through liveData in the observer registered just
        // above.
        viewModel.getUserInfo()
        // view!! throws if the fragment has no view yet; the safe call after findViewById skips
        // the listener when the layout has no tv1.
        view!!.findViewById<TextView?>(R.id.tv1)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rapid repeat taps are filtered out, so a quick double tap launches only one
                // SettingActivity.
                if (!isDoubleClick(500)) {
                    startActivity(Intent(activity, SettingActivity::class.java))
                }
            }
        })
        view!!.findViewById<TextView?>(R.id.tv2)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isDoubleClick(500)) {
                    startActivity(Intent(activity, OnlineServiceActivity::class.java))
                }
            }
        })
    }

    private fun renderUserInfoViews(userBean: UserBean?) {
    }

    private fun loadAd() {
    }

    public override fun getAccountInfoSuccess(accountInfoBean: AccountInfoBean?) {
    }

    public override fun getAccountInfoFailed() {
    }

    public override fun getGlobalOSSuccess(getGlobalOSBean: GetGlobalOSBean?) {
    }

    public override fun getGlobalOSFailed(message: String?) {
    }
}
