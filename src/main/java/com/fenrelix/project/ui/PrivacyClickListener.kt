/*
 * Opens AndroidUtil.privacyUrl through SchemeProxy, with the settings activity as context, only
 * when isDoubleClick with the given window returns false.
 */
package com.fenrelix.project.ui

import android.view.View
import base.scheme.SchemeProxy
import base.util.isDoubleClick
import com.fenrelix.project.util.AndroidUtil

class PrivacyClickListener(
    private val time: Long,
    private val activity: SettingActivity
):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!isDoubleClick(time)) {
            SchemeProxy.openScheme(activity, AndroidUtil.privacyUrl)
        }
    }

}
