/*
 * Runs the cold-start gate. On launch it shows the privacy dialog until consent is stored, then
 * requests storage, phone-state and activity-recognition permissions. Once they are all granted,
 * or some are denied, it registers the device, sends an app-start risk event and loads a splash
 * ad, then opens MainActivity. loadData chooses between the dialog and the permission step using
 * ProjectDataSourceUtil.isUserRead, and both paths meet in checkPermissions, whose listener calls
 * doNextThing. The nextThingStarted flag limits that startup work to once per activity instance,
 * even though onRestart calls checkPermissions again.
 */
package com.fenrelix.project

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import base.extra.Toaster
import base.http.BaseResponse
import base.http.HttpManager
import base.impl.PermissionsListener
import base.ui.BaseActivity
import base.ui.EmptyContract
import base.ui.EmptyPresenter
import base.util.DialogUtil
import base.util.MMKVUtils

import com.blankj.utilcode.util.NetworkUtils
import com.fenrelix.project.ad.bd.ui.util.SharedPreUtils
import com.fenrelix.project.manager.AppDelegateManager
import com.fenrelix.project.model.UserBean
import com.fenrelix.project.risk.Event
import com.fenrelix.project.risk.LoginStatiscUtil
import com.fenrelix.project.risk.util.RiskDeviceUtil
import com.fenrelix.project.risk.util.RiskEventType
import com.fenrelix.project.util.GsonUtil
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.fenrelix.project.widget.main.PrivacyDialog
import com.bytedance.msdk.api.AdError
import com.example.gromore.interfaces.IAdLoadCallBack
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 闪屏页
 */
class SplashActivity : BaseActivity<EmptyPresenter>(), EmptyContract.View {

    /**
     * Plays the alpha fade pair directly and returns false to BaseActivity.
     */
    override fun getOverridePendingTransitionDefault(): Boolean {
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
        return false
    }

    // Set once doNextThing has run, so coming back to this screen does not start up a second time.
    private var nextThingStarted = false

    override fun initPresenter() {
        // The advertising id is read only once the privacy policy is accepted; on a first launch
        // RiskDeviceUtil.getDeviceID reads it after consent.
        if (ProjectDataSourceUtil.isUserRead()) {
            UMConfigure.getOaid(this, object : OnGetOaidListener {
                override fun onGetOaid(s: String?) {
                    SharedPreUtils.getInstance().putString("oaid", s)
                }
            })
        }
        setStatusBarVisibility(View.GONE)
        // Flags a pending step sync on the shared App instance; if the instance is null, this line
        // does nothing.
        App.instance?.isStepSyncPending = true
        mPresenter.init(this)
    }


    /**
     * Consent decides the first step: without it the privacy dialog is shown, and checkPermissions
     * waits for that dialog's confirm button.
     */
    override fun loadData() {
        if (!ProjectDataSourceUtil.isUserRead()) {
            showPrivacyDialog()
        } else {
            checkPermissions()

        }
    }


    //隐私政策弹框
   fun showPrivacyDialog() {
        val privacyDialog = PrivacyDialog(this, object : PrivacyDialog.ConfirmClick {
            override fun onConfirmClick(dialog: Dialog) {
                // Confirm only goes ahead with a network connection; otherwise a toast is shown
                // and the dialog stays open so the user can try again.
                if (NetworkUtils.isConnected()) {
                    dialog.dismiss()
                    // Consent is saved before third-party SDKs start, so later launches and
                    // onRestart go straight to checkPermissions.
                    ProjectDataSourceUtil.saveUserHasRead()
                    AppDelegateManager.initThirdInMainProcess(this@SplashActivity.application)
                    checkPermissions()
                } else {
                    Toaster.toast(getString(R.string.udesk_has_wrong_net))
                }
            }
        }, object : PrivacyDialog.CancelClick {
            override fun onCancelClick(dialog: Dialog) {
                dialog.dismiss()
                // Declining opens a second two-button dialog: cancel finishes this screen and OK
                // shows the privacy dialog again, so startup never continues without consent.
                DialogUtil.showTwoButtonDialog(this@SplashActivity, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onCancel() {
                        finish()
                    }

                    override fun onOk() {
                        showPrivacyDialog()
                    }
                })
            }
        })
        privacyDialog.show()
    }


    //权限申请
    private fun checkPermissions() {
        // Each flag becomes 1 when its permission is denied, and each maps to one hint row. A
        // denied WRITE_EXTERNAL_STORAGE has no row of its own. The flags are local, so every call
        // starts from 0.
        var phoneStatePermission = 0
        var storagePermission = 0
        var activityRecognitionPermission = 0
        var topLayout = findViewById<LinearLayout>(R.id.top_layout)
        // The permission hint layout stays visible while the request is open and is hidden again
        // only in onGranted or on an empty denied list.
        topLayout?.visibility = View.VISIBLE
        requestPermissions(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACTIVITY_RECOGNITION
            ),
            object : PermissionsListener {
                override fun onGranted() {
                    topLayout?.visibility = View.GONE
                    doNextThing()
                }

                override fun onDenied(deniedPermissions: List<String>, isNeverAsk: Boolean) {
                    Log.e("777", deniedPermissions.toString())
                    // An empty denied list hides the layout but does not call doNextThing, so
                    // startup waits for a later request from onRestart.
                    if (deniedPermissions.isEmpty()) {
                        topLayout?.visibility = View.GONE
                    } else {
                        // Example: denied [READ_PHONE_STATE, ACTIVITY_RECOGNITION] shows
                        // permission_1 and permission_3 and hides permission_2.
                        for (i in deniedPermissions.indices) {
                            if (Manifest.permission.READ_PHONE_STATE == deniedPermissions[i]) {
                                phoneStatePermission = 1
                            } else if (Manifest.permission.READ_EXTERNAL_STORAGE == deniedPermissions[i]) {
                                storagePermission = 1
                            } else if (Manifest.permission.ACTIVITY_RECOGNITION == deniedPermissions[i]) {
                                activityRecognitionPermission = 1
                            }
                        }
                        if (phoneStatePermission == 1) {
                            findViewById<TextView?>(R.id.permission_1)?.visibility = View.VISIBLE
                        } else {
                            findViewById<TextView?>(R.id.permission_1)?.visibility = View.GONE
                        }
                        if (storagePermission == 1) {
                            findViewById<TextView?>(R.id.permission_2)?.visibility = View.VISIBLE
                        } else {
                            findViewById<TextView?>(R.id.permission_2)?.visibility = View.GONE
                        }
                        if (activityRecognitionPermission == 1) {
                            findViewById<TextView?>(R.id.permission_3)?.visibility = View.VISIBLE
                        } else {
                            findViewById<TextView?>(R.id.permission_3)?.visibility = View.GONE
                        }
                        // Startup goes on even with permissions denied, and the hint rows for the
                        // denied ones stay visible.
                        doNextThing()
                    }
                }
            })
    }

    /**
     * Shows the permission explanation dialog built from the three flags. Cancel continues
     * startup; OK opens this app's system settings page, and coming back from there triggers
     * onRestart and a new permission request.
     */
    private fun showDialog(permission1: Int, permission2: Int, permission3: Int) {
        DialogUtil.splashPermissionsDialog(
            this, permission1, permission2, permission3,

            object : DialogUtil.OnButtonChooseListnerT {
                override fun onCancel() {
                    doNextThing()
                }

                override fun onOk() {
                    this@SplashActivity.goToAppSetting(true)
                }
            })

    }

    /**
     * 跳转至APP的系统信息页面
     */
    fun Activity.goToAppSetting(justGo: Boolean): Intent {
        // Targets this app's details page through a package: URI. With justGo false, the intent is
        // only returned for the caller to start.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        if (justGo) {
            startActivity(intent)
        }
        return intent
    }

    private fun doNextThing() {
        // A later onGranted or onDenied, for example after onRestart, returns here, so init and
        // the ad load run only once.
        if (nextThingStarted) return
        nextThingStarted = true
        init()
        // The Consumer gets the Boolean emitted by loadSplashAd. On false it goes straight to
        // MainActivity; on true it waits for adClose or adError to do so.
        GroMoreAdManager.loadSplashAd(this, "YOUR_SPLASH_AD_UNIT_ID", findViewById(R.id.splash_ad_container), object : IAdLoadCallBack {
            override fun adError(adError: AdError?) {
                toJumpNext()
            }

            override fun adShow() {

            }

            override fun adClose() {
                toJumpNext()
            }

            override fun adClick() {

            }
        }).subscribe(object : Consumer<Boolean> {
            override fun accept(it: Boolean) {
                if (!it) {
                    toJumpNext()
                }
            }

        })
    }

    private fun toJumpNext() {
        // Finishing after the start keeps the back button from returning to the splash.
        startActivity(Intent(this, MainActivity::class.java))
        finish()

    }

    /**
     * Runs after returning from settings or any other screen. It only runs once consent exists, so
     * the privacy dialog is never skipped; doNextThing does its work only the first time.
     */
    override fun onRestart() {
        super.onRestart()
        if (ProjectDataSourceUtil.isUserRead())
            checkPermissions()
    }

    private fun init() {
        // The request body is a JSON object with the two keys appId and deviceId.
        val map = HashMap<String, String>()
        map["appId"] = "YOUR_APP_ID"
        val deviceID = RiskDeviceUtil.getDeviceID()
        map["deviceId"] = deviceID
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            GsonUtil.toJson(map)
        )
        // Registers the device on an IO thread and stores the returned userId through MMKV on the
        // main thread. Errors are swallowed, and navigation never waits for this call.
        HttpManager.getServiceApi().init(body)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object :
            ResourceSubscriber<BaseResponse<UserBean>?>() {
            override fun onError(t: Throwable) {
            }

            override fun onComplete() {

            }

            override fun onNext(t: BaseResponse<UserBean>?) {
                MMKVUtils.setString("userId", t?.data?.userId)
            }
        })


        // Sends an app-start risk event carrying the installed app list, separate from the init
        // request and not waiting for its response.
        val builder = Event.Builder()
        builder.setEventType(RiskEventType.appStart.eventType)
            .setAppList(RiskDeviceUtil.getInstallAppList(this))
        LoginStatiscUtil.sendRequest(builder)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun needRootViewWhite(): Boolean {
        return false
    }


}
