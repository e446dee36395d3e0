/*
 * Each call first logs the message to logcat through UtilsLog. It then appends the message to the
 * same file. The method is synchronized on the class, so two calls never write at once.
 */
package com.fenrelix.project.step.util;

import com.fenrelix.project.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends step log lines, each with its time, to step_log.txt in the app's files directory.
 */
public class MyLogFile {

    public static synchronized void saveLogInfoToFile(String info) {
        UtilsLog.d(info);
        App app = App.Companion.getInstance();
        // Until the App instance exists, the message reaches only logcat.
        if (app == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The file is opened in append mode and closed on each call, so it grows across runs and
        // stays closed between calls.
        try (FileWriter writer = new FileWriter(new File(app.getFilesDir(), "step_log.txt"), true)) {
            writer.write(time + " " + info + "\n");
        } catch (IOException e) {
            UtilsLog.d("saveLogInfoToFile: " + e.getMessage());
        }
    }
}
