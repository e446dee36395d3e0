/*
 * Finds APK files downloaded by ad SDKs, picks the newest file that is new between two listings,
 * reads an archive's app label and launches the system installer. getApkList scans the app's
 * Downloads/pangle_com.byted.pangle folder and the ByteDownload folder on external storage, and
 * getApkFilePath fills the shared list field recursively. getApk takes two such listings and
 * returns the most recently modified path found only in the second; installApk and apkInfo each
 * take a single path.
 */
package com.fenrelix.project

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.core.content.FileProvider

import java.io.File

class TaskAdManager {

    /**
     * Shared by getApkList and every recursive getApkFilePath call. getApkList replaces it with a
     * new list rather than clearing it, so a list returned earlier keeps its contents.
     */
    var list: ArrayList<String> = ArrayList()
    /**
     * Holds the last APK path that a scan found.
     */
    var apkFilePath = ""

    //获取所有apk路径
    fun getApkList(context: Context): ArrayList<String> {
        list = ArrayList()
        val bdFilePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val bdPath = File(bdFilePath, "pangle_com.byted.pangle")
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val filePath = externalStorageDirectory.absolutePath
        val ksPath = File(filePath, "ByteDownload")
        val bdApkList = getApkFilePath(bdPath)
        // Both scans add to the same list field, so bdApkList also collects the ByteDownload paths.
        getApkFilePath(ksPath)
        return bdApkList
    }

    //获取广告apk路径
    fun getApk(listFirst: ArrayList<String>, listLast: ArrayList<String>): String {
        // Removes every path that also appears in listFirst, which changes the caller's listLast
        // in place.
        listLast.removeAll(listFirst)
        // With a start of 0 and an empty string, the result is empty when no new path remains or
        // every lastModified is 0, as for a missing file. Example: new files modified at 100 and
        // 250 return the one at 250; on a tie the earlier path in list order wins.
        var maxTime = 0L
        var newApk: String? = ""
        for (t in listLast) {
            val file1 = File(t)
            var lastModified = file1.lastModified()
            if (lastModified > maxTime) {
                maxTime = lastModified
                newApk = t
            }
        }
        return newApk.toString()
    }

    /**
     * Recurses into subdirectories and appends the absolute path of each file ending in ".apk"
     * (case-sensitive) to list. A path that is missing or is not a directory adds nothing.
     */
    private fun getApkFilePath(path: File): ArrayList<String> {
        if (path.exists() && path.isDirectory) {
            val dirFiles = path.listFiles()
            // listFiles() is null when the directory can't be read
            if (null != dirFiles)
                for (s in dirFiles) {
                    if (s.isDirectory) {
                        getApkFilePath(s)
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
        return list
    }

    /**
     * On API 24 and above, the file is shared as a FileProvider content URI under the authority
     * package name + ".updatefileprovider", which must match the manifest, and read access is
     * granted. Below that, a file URI is used with FLAG_ACTIVITY_NEW_TASK.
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
    @SuppressLint("SdCardPath")
    fun apkInfo(
        absPath: String?,
        context: Context
    ): String? {
        // Returns the archive's app label, or an empty string when the package manager can't parse
        // the file; a null absPath throws at the !!.
        var name: String? = ""
        val pm = context.packageManager
        val pkgInfo = pm.getPackageArchiveInfo(absPath!!, PackageManager.GET_ACTIVITIES)
        if (pkgInfo != null) {
            val appInfo = pkgInfo.applicationInfo
            // Pointing both source dirs at the archive lets getApplicationLabel load the label
            // from the resources of an APK that is not installed.
            appInfo.sourceDir = absPath
            appInfo.publicSourceDir = absPath
            name = pm.getApplicationLabel(appInfo).toString()
            val packageName = appInfo.packageName // 得到安装包名称
            val version = pkgInfo.versionName
            Log.i(
                "apkInfo==>",
                java.lang.String.format(
                    "PkgInfo: ".toString() + "PackageName:%s, Vesion: %s, AppName: %s",
                    packageName,
                    version,
                    name
                )
            )
        }
        return name
    }


}
