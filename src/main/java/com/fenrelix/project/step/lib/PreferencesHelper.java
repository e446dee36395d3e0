package com.fenrelix.project.step.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The step service's stored state: the day it counts, the sensor total of its last reading and
 * today's count as of that reading (the detect offset). The next reading adds its steps on top.
 */
public class PreferencesHelper {
    private static final String NAME = "today_step_share_prefs";
    private static final String STEP_DAY = "step_day";
    private static final String LAST_SENSOR_STEP = "last_sensor_step";
    private static final String DETECT_OFFSET = "detect_offset";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStepDay(Context context) {
        return prefs(context).getString(STEP_DAY, "");
    }

    public static long getLastSensorStep(Context context) {
        return prefs(context).getLong(LAST_SENSOR_STEP, 0);
    }

    /**
     * Stores a sensor reading: its day and the sensor total.
     */
    public static void setLastSensorStep(Context context, String day, long sensorStep) {
        // Day and total go in one edit, so a stored total always has its day beside it.
        prefs(context).edit().putString(STEP_DAY, day).putLong(LAST_SENSOR_STEP, sensorStep).apply();
    }

    public static int getDetectOffset(Context context) {
        return prefs(context).getInt(DETECT_OFFSET, 0);
    }

    /**
     * Takes offset as today's count: the service counts on from it at its next reading.
     */
    public static void setDetectOffset(Context context, int offset) {
        // Written after every reading together with setLastSensorStep; the next reading adds the
        // steps since that total to this offset, e.g. offset 500 at total 10000, next total 10040
        // gives 540.
        prefs(context).edit().putInt(DETECT_OFFSET, offset).apply();
    }
}
