package com.fenrelix.project.util

import android.text.TextUtils

object StringUtils {

    /**
     * fun:比较两个tagName的版本号大小
     * @return true-需要更新，false-不需要更新
     */
    @JvmStatic
    fun compareVersionName(clientVersion: String?, serviceVersion: String?): Boolean {
        if (TextUtils.isEmpty(clientVersion) || TextUtils.isEmpty(serviceVersion)) return false

        // Versions without a dot on both sides are never compared, so "2" against "1.0" reports no
        // update.
        if (clientVersion!!.contains(".") && serviceVersion!!.contains(".")) {

            val regex = Regex("\\.")
            val clientNames: List<String> = clientVersion.split(regex, 0)
            val serviceNames: List<String> = serviceVersion.split(regex, 0)

            clientNames.forEachIndexed { index, clientName ->
                // 服务端版本段数较少时不再比较
                if (index >= serviceNames.size) return false
                // A non-numeric segment such as "1.0-beta" cannot be compared: no update.
                val clientNumber = clientName.toIntOrNull() ?: return false
                val serviceNumber = serviceNames[index].toIntOrNull() ?: return false
                if (clientNumber < serviceNumber) {
                    return true
                }
                if (clientNumber > serviceNumber) {
                    return false
                }
            }
            // Equal versions give false; a client that is a prefix of the server needs an update
            // when a further server segment is above 0, so "1.2" against "1.2.1" returns true.
            return serviceNames.drop(clientNames.size).any { (it.toIntOrNull() ?: 0) > 0 }
        }

        return false
    }
}
