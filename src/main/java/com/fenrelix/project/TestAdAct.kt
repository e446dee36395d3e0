/*
 * Lists APK files under the app's Downloads/pangle_com.byted.pangle folder, takes one listing away
 * from another and opens the system installer for a given path. It scans only that one folder and
 * builds a fresh list on each call, so listings share no state. apkFilePath keeps the last path
 * found.
 */
package com.fenrelix.project

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider

import com.efs.sdk.base.core.util.Log

import java.io.File

class TestAdAct {

    var apkFilePath = ""

    fun getApkList(context: Context): ArrayList<String>  {
        val bdFilePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val bdPath = File(bdFilePath, "pangle_com.byted.pangle")
        return getApkFilePath(bdPath)
    }

    /**
     * Only mutates listLast by removing every path found in listFirst; nothing is returned, so the
     * caller reads the difference from listLast.
     */
    fun getApk(listFirst: ArrayList<String>, listLast: ArrayList<String>) {
        listLast.removeAll(listFirst)
    }

    private fun getApkFilePath(planPath: File): ArrayList<String> {
        // Each call makes a new list; the APKs found by the recursive call on a subdirectory are
        // added to it.
        var list = ArrayList<String>()
        // A missing path or a plain file gives an empty list.
        if (planPath.exists()) {
            if (planPath.isDirectory) {
                val dirFiles = planPath.listFiles()
                // listFiles() is null when the directory can't be read
                if (null != dirFiles)
                    for (s in dirFiles) {
                        if (s.isDirectory) {
                            list.addAll(getApkFilePath(s))
                        } else {
                            val fileName = s.name
                            if (fileName.endsWith(".apk")) {
                                apkFilePath = s.absolutePath
                                Log.e("ZSGQ", "文件路径 :$apkFilePath")
                                list.add(apkFilePath)
                            }
                        }
                    }
            }
        }
        return list
    }

    /**
     * Uses a FileProvider content URI with a read grant on API 24 and above, and a file URI with
     * FLAG_ACTIVITY_NEW_TASK below that.
     */
    fun installApk(context: Context, downloadApk: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File(downloadApk)
        val uri: Uri?
        if (Build.VERSION.SDK_INT >= 24) {
            // 参数2 清单文件中的authorities
            uri =
                FileProvider.getUriForFile(context, context.packageName + ".updatefileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }
        // 执行安装逻辑
        context.startActivity(intent)
    }
}
