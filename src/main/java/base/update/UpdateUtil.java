/*
 * Resolves one fixed apk path in the app's external Download folder, with the internal cache as
 * fallback, and hands that file to the package installer. makeFile, getFilePath and getTempPath
 * all derive from getDir, so each caller sees the same location; the temp path is that path plus
 * .tmp.
 */
package base.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import base.util.ActivityCollector;

/**
 * Where the update apk is kept (a folder named in res/xml/update_file_paths.xml) and how it is
 * installed.
 */
public class UpdateUtil {

    private static final String TAG = "UpdateAgent";

    private static final String APK_NAME = "update.apk";

    private static File getDir(Context context) {
        File dir = context.getExternalFilesDir("Download");
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    public static File makeFile(Context context) {
        return new File(getDir(context), APK_NAME);
    }

    public static String getFilePath(Context context) {
        return makeFile(context).getPath();
    }

    public static String getTempPath(Context context) {
        return getFilePath(context) + ".tmp";
    }

    /**
     * Opens the system installer on the apk; a forced update then closes the app's screens.
     */
    public static void install(Context context, File file, boolean force) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (force) {
            ActivityCollector.finishAllActivity();
        }
    }

    public static void log(String content) {
        Log.d(TAG, content);
    }
}
