/*
 * Runs the view model's update check on the settings activity, passing true, only when
 * isDoubleClick(time) returns false.
 */
package com.fenrelix.project.ui

import android.view.View
import base.util.isDoubleClick

class CheckUpdateClickListener(
    private val time: Long,
    private val activity: SettingActivity
):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!isDoubleClick(time)) {
            activity.viewModel.checkUpdateVersion(activity, true)
        }
    }
}
