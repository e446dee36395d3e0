/*
 * Checks that time spent on the ad landing page opened from the first item of the task video feed
 * is added to EarnManager's stored news-reading total. The test initialises EarnManager, reads the
 * total, opens TaskVideoActivity and waits for its feed to fill. It then clicks the first item,
 * builds the AppActivity that was started, sleeps, and tears the page down so the elapsed time is
 * counted.
 */
package com.example.zhuanzhuan;


import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.AppActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.ad.bd.ui.widget.XRefreshAndLoadMoreView;
import com.fenrelix.project.ui.task.TaskVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EarnManagerTest extends ServerTestBase {

    @Test
    public void readingTimeOnTheLandingPageAddsToTheStoredTotal() throws InterruptedException {
        // AppDelegateManager.initThirdInMainProcess does this once the user has accepted the notice
        EarnManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Baseline read before anything runs, so the assertion checks only the increase.
        long before = EarnManager.getNewsReadSeconds();
        TaskVideoActivity screen = Robolectric.buildActivity(TaskVideoActivity.class).setup().get();
        RecyclerView feed = ((XRefreshAndLoadMoreView) screen.findViewById(R.id.native_list_view)).getListView();
        idleUntil(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).performClick();
        ActivityController<AppActivity> page = Robolectric.buildActivity(AppActivity.class, shadowOf(screen).getNextStartedActivity()).setup();

        // EarnManager measures wall-clock time, which the looper's clock does not move
        Thread.sleep(2100);
        // The assertion expects the 2100 ms slept to count as 2 whole seconds once the page is
        // paused, stopped and destroyed.
        page.pause().stop().destroy();
        assertEquals(before + 2, EarnManager.getNewsReadSeconds());
    }
}
