/*
 * Opens AboutUsActivity from the settings screen, but only when isDoubleClick with the time window
 * supplied by SettingActivity returns false.
 */
package com.fenrelix.project.ui

import android.content.Intent
import android.view.View
import base.util.isDoubleClick

class AboutUsClickListener(
    private val time: Long,
    private val activity: SettingActivity
):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!isDoubleClick(time)) {
            activity.startActivity(Intent(activity, AboutUsActivity::class.java))
        }
    }

}
