/*
 * Opens DialogUtil's unregister dialog only when isDoubleClick(time) is false. Only pressing OK
 * there calls the presenter's logOutAccount.
 */
package com.fenrelix.project.ui

import android.view.View
import base.util.DialogUtil
import base.util.isDoubleClick

class UnregisterClickListener(
    private val time: Long,
    private val activity: SettingActivity
):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!isDoubleClick(time)) {
            DialogUtil.unRegisterDialog(activity, object : DialogUtil.OnButtonChooseListner {
                override fun onOk() {
                    // The safe call makes OK do nothing if the activity has no presenter.
                    activity.mPresenter?.logOutAccount()
                }
            })
        }
    }

}
