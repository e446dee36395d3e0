/*
 * init must run before any crash, since uncaughtException uses the context that init stores.
 */
package com.fenrelix.project;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's uncaught-exception handler: writes the crash to files/crash/ and hands it on to the
 * handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when this handler is already installed stops a second init from recording this
        // handler as its own predecessor, which would make it call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        File dir = new File(mContext.getFilesDir(), "crash");
        // File names have one-second resolution, so two crashes in the same second share one file
        // and the later one overwrites it.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
        if (dir.isDirectory() || dir.mkdirs()) {
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
                ex.printStackTrace(writer);
            } catch (Exception e) {
                Log.e("CrashHandler", "cannot write crash log", e);
            }
        }
        // Delegating last means the log is written before the previous handler runs, and that
        // handler may end the process.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
