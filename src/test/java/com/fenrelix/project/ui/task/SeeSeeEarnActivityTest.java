package com.fenrelix.project.ui.task;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.project.R;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.util.KkzAnimManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.fenrelix.project.ui.task.TaskRecommondNewsActivityTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SeeSeeEarnActivityTest extends ServerTestBase {

    private static final String DONE = "今日已完成，明天可再领";

    @Test
    public void webTaskCompletesAfterItsTimeAndShowsDoneText() throws Exception {
        get("init?deviceId=dev-kkz");
        SeeSeeEarnActivity list = Robolectric.buildActivity(SeeSeeEarnActivity.class).setup().get();
        RecyclerView rlv = list.findViewById(R.id.rlv);
        // The list holds three tasks. The first row is the web task under test.
        idleUntil(() -> rlv.getChildCount() == 3);
        View row = rlv.getChildAt(0);
        assertEquals("点击领取", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.performClick();

        UserLoadH5Activity page = Robolectric.buildActivity(UserLoadH5Activity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView states = page.findViewById(R.id.tv_states);
        WebView web = page.findViewById(R.id.webview);
        // the bar runs 3 s, then 2 s after each touch; the first task needs 15 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 3 s plus up to 8 touches of 2 s each gives 19 s, past the 15 s needed. The loop stops
        // early once the done text shows.
        for (int i = 0; i < 8 && !DONE.contentEquals(states.getText()); i++) {
            web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        idleUntil(() -> DONE.contentEquals(states.getText()));
        // The server records the first look task as complete, status 1.
        assertEquals(1, get("zz/getLookTaskInfo").getAsJsonArray().get(0).getAsJsonObject().get("completeStatus").getAsInt());
    }

    @Test
    public void closingThePageBeforeTheBarIsFullDoesNotEndTheTask() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(page);
        View bar = new View(page);
        frame.addView(bar, new FrameLayout.LayoutParams(0, 10));
        page.setContentView(frame);
        AtomicBoolean ended = new AtomicBoolean();
        // the page before this one has closed
        KkzAnimManager.getInstance().onDestroy();
        // 15 s in total, 3 s at the start and 2 s per touch. No touch is ever sent here.
        KkzAnimManager.getInstance().setAnimView(bar).setTouchView(frame).setTotalTime(15)
                .setOriginTime(3).setClickTime(2).setAnimListener(() -> ended.set(true)).startAnim();
        // the bar stops after 3 s to wait for a touch, and the page closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        KkzAnimManager.getInstance().onDestroy();
        // 20 s more would pass the 15 s total, so the listener would have fired if the timer still
        // ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(ended.get());
    }
}
