package com.fenrelix.project.step.lib;

import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;

/**
 * Receives today's walk from TodayStepService: the server's walk record with walkNum set to
 * today's step count, on the main thread.
 */
public interface FrontStepListener {
    /**
     * The same bean object comes back at each step, with only walkNum updated.
     */
    void onGetTodayWalk(StepTaskWalkBean data);
}
