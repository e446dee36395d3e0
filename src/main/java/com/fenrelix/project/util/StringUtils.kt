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
                // Throws NumberFormatException on a non-numeric segment such as "1.0-beta".
                val clientNumber = Integer.parseInt(clientName)
                val serviceNumber = Integer.parseInt(serviceNames[index])
                if (clientNumber < serviceNumber) {
                    return true
                }
                if (clientNumber > serviceNumber) {
                    return false
                }
            }
            // Equal versions, or a client that is a prefix of the server, give false. For example,
            // "1.2" against "1.2.1" returns false.
            return false
        }

        return false
    }
}
