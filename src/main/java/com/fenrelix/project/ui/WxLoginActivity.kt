/*
 * Runs a WeChat sign-in screen. An image acts as an agreement checkbox, and its selected state
 * gates the login button. toLogin sends an auth request through the IWXAPI built in
 * onInitializeView, and the resulting code comes back as an EventBus LogicActionEvent. WxLoginUtil
 * exchanges that code for user info, which goes to the presenter's wxLogin, and the presenter
 * answers through wxLoginSuccess or wxLoginFailed.
 */
package com.fenrelix.project.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import base.extra.Toaster
import base.scheme.SchemeProxy
import base.ui.BaseActivity
import base.util.DialogUtil
import base.util.isDoubleClick
import com.blankj.utilcode.util.AppUtils
import com.fenrelix.project.R
import com.fenrelix.project.contract.WxLoginContract
import com.fenrelix.project.model.LogicActionEvent
import com.fenrelix.project.model.SaveLoginEvent
import com.fenrelix.project.model.UserBean
import com.fenrelix.project.presenter.WxLoginPresenter
import com.fenrelix.project.util.AndroidUtil
import com.fenrelix.project.util.UserUtil
import com.fenrelix.project.util.WxLoginUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WxLoginActivity : BaseActivity<WxLoginPresenter>(), WxLoginContract.View {

    companion object {
        fun start(context: Context?) {
            context?.apply {
                startActivity(Intent(context, WxLoginActivity::class.java))
            }
        }
    }

    /**
     * Stays null until onInitializeView creates and registers it; if toLogin runs first,
     * isWXAppInstalled reads as not true, so the not-installed toast appears.
     */
    private var api: IWXAPI? = null

    // The views of activity_wx_login, looked up where the code uses them.
    private val iv_check: ImageView? get() = findViewById(R.id.iv_check)
    private val tv_user_argument_1: View? get() = findViewById(R.id.tv_user_argument_1)
    private val tv_user_argument_3: View? get() = findViewById(R.id.tv_user_argument_3)
    private val wx_login_sb: View? get() = findViewById(R.id.wx_login_sb)

    override fun getLayoutId(): Int {
        return R.layout.activity_wx_login
    }

    override fun onInitializeView() {
        super.onInitializeView()
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        api?.apply {
            registerApp("YOUR_WX_APP_ID")
        }
    }

    override fun onInitializeViewListener() {
        super.onInitializeViewListener()
        // The checkbox starts from UserUtil.isLoginCheck(); isSelected is the flag the login
        // button reads, while the image only mirrors it.
        if (UserUtil.isLoginCheck()) {
            iv_check?.isSelected = true
            iv_check?.setImageResource(R.mipmap.iv_login_check)
        } else {
            iv_check?.isSelected = false
            iv_check?.setImageResource(R.mipmap.iv_login_un_check)
        }
        tv_user_argument_1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isDoubleClick(500L)) {
                    return
                }
                SchemeProxy.openScheme(this@WxLoginActivity, AndroidUtil.userUrl)
            }
        })
        tv_user_argument_3?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isDoubleClick(500L)) {
                    return
                }
                SchemeProxy.openScheme(this@WxLoginActivity, AndroidUtil.privacyUrl)
            }
        })
        wx_login_sb?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isDoubleClick(500L)) {
                    return
                }
                // A missing or unselected checkbox shows the tips dialog instead; its confirm
                // listener selects the box and calls toLogin, so no second tap is needed.
                if (iv_check == null || iv_check?.isSelected != true) {
                    DialogUtil.showLoginTipsDialog(this@WxLoginActivity, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            iv_check?.isSelected = true
                            iv_check?.setImageResource(R.mipmap.iv_login_check)
                            toLogin()
                        }
                    })
                } else {
                    toLogin()
                }
            }
        })
        iv_check?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isDoubleClick(500L)) {
                    return
                }
                // Flips both isSelected and the image together so the two never disagree.
                if (iv_check != null && iv_check?.isSelected == true) {
                    iv_check?.isSelected = false
                    iv_check?.setImageResource(R.mipmap.iv_login_un_check)
                } else {
                    iv_check?.isSelected = true
                    iv_check?.setImageResource(R.mipmap.iv_login_check)
                }
            }
        })
    }

    override fun loadData() {
    }

    /**
     * Only sends the request and returns nothing; the result arrives later through onEvent.
     */
    internal fun toLogin() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        if (api?.isWXAppInstalled == true) {
            // The loading dialog shown here is dismissed in the onEvent callbacks or in
            // wxLoginSuccess and wxLoginFailed.
            mPresenter.showLoadingDialog(true)
            api?.sendReq(req)
        } else {
            // Shows a toast, prefixed with the app name, when WeChat is not installed; no request
            // is sent and no dialog is shown.
            Toaster.toast(AppUtils.getAppName() + "提示:您未安装微信")
        }
    }

    override fun initPresenter() {
        mPresenter?.init(this)
    }

    @Subscribe
    fun onEvent(logicActionEvent: LogicActionEvent) {
        // Only this event code is handled; its object is cast to String, so any other payload type
        // throws a ClassCastException.
        if (logicActionEvent.code == LogicActionEvent.EVENT_WX_LOGIN_SUCCESS_WITH_CODE) {
            WxLoginUtil.getAccessToken(logicActionEvent.`object` as String, object : WxLoginUtil.ObtainWxInfoListener {
                override fun onSuccess(wxUserInfo: WxLoginUtil.WXUserInfo) {
                    // The WxLoginUtil callbacks switch to the UI thread before touching the dialog
                    // or the presenter.
                    this@WxLoginActivity.runOnUiThread {
                        mPresenter?.dismissLoadingDialog()
                        // The openid, avatar URL and nickname from WeChat go to the presenter,
                        // which reports back through the View methods below.
                        mPresenter.wxLogin(wxUserInfo.openid, wxUserInfo.headimgurl, wxUserInfo.nickname)
                    }
                }

                override fun onFailed() {
                    // On failure the dialog is only dismissed; no message is shown.
                    this@WxLoginActivity.runOnUiThread { mPresenter?.dismissLoadingDialog() }
                }
            })

        }
    }

    override fun wxLoginSuccess(userModel: UserBean) {
        mPresenter?.dismissLoadingDialog()
        // Finishes this screen first, then posts SaveLoginEvent(1) for other subscribers.
        finish()
        EventBus.getDefault().post(SaveLoginEvent(1))
    }

    override fun wxLoginFailed(errorMsg: String?) {
        mPresenter?.dismissLoadingDialog()
        // errorMsg is passed to Toaster unchanged, even when it is null.
        Toaster.toast(errorMsg)
    }
}
