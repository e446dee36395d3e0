package com.fenrelix.project.step.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The step service's stored state. Today's count is detectOffset + (sensor total - start step);
 * the step day says which day these values belong to.
 */
public class PreferencesHelper {
    private static final String NAME = "today_step_share_prefs";
    private static final String STEP_DAY = "step_day";
    private static final String START_STEP = "start_step";
    private static final String DETECT_OFFSET = "detect_offset";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStepDay(Context context) {
        return prefs(context).getString(STEP_DAY, "");
    }

    public static void setStepDay(Context context, String day) {
        prefs(context).edit().putString(STEP_DAY, day).apply();
    }

    /** The sensor total counted as the offset's moment; -1 until the next sensor reading. */
    public static long getStartStep(Context context) {
        return prefs(context).getLong(START_STEP, -1);
    }

    public static void setStartStep(Context context, long startStep) {
        prefs(context).edit().putLong(START_STEP, startStep).apply();
    }

    public static int getDetectOffset(Context context) {
        return prefs(context).getInt(DETECT_OFFSET, 0);
    }

    /**
     * Takes offset as today's step count from now on: the service counts on from it, starting
     * at its next sensor reading.
     */
    public static void setDetectOffset(Context context, int offset) {
        prefs(context).edit().putInt(DETECT_OFFSET, offset).putLong(START_STEP, -1).apply();
    }
}
