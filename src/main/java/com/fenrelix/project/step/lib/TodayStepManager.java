package com.fenrelix.project.step.lib;

import android.content.Context;
import android.content.Intent;

public class TodayStepManager {

    /**
     * Starts the step service, so it keeps counting when nothing is bound to it.
     */
    public static void startTodayStepService(Context context) {
        // The service returns START_STICKY, so the system recreates it after killing it.
        context.startService(new Intent(context, TodayStepService.class));
    }
}
