/*
 * Tests MainActivity's bottom tabs, the event-bus jump to a tab, the home tab's collapsing header
 * and the double back press to exit. start() binds a real TodayStepService, builds the activity
 * and idles the main looper once. The tests then inspect the visible fragment and the selected
 * state of the first child of each tab button.
 */
package com.fenrelix.project;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrelix.project.fragment.HomeFragment2;
import com.fenrelix.project.fragment.MineFragment;
import com.fenrelix.project.fragment.VideoFragment;
import com.fenrelix.project.model.MainEventBean;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.step.lib.TodayStepService;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {

    private ActivityController<MainActivity> start() {
        // The home tab binds the step service; Robolectric hands over the real service's binder.
        Application app = RuntimeEnvironment.getApplication();
        // The binder is registered before the activity is built, so the bind made during start-up
        // receives it. The idle afterwards runs the work posted while the activity was starting.
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                service.onBind(new Intent(app, TodayStepService.class)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The fragment shown in the tab container. */
    private static Fragment shown(MainActivity activity) {
        // Returns the first visible fragment in the manager's list order, or null when none is
        // visible.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static ViewGroup tabButton(MainActivity activity, int index) {
        // The index counts children of the bottom_indicator row. Each child is cast to ViewGroup,
        // and its first child carries the selected state.
        return (ViewGroup) ((LinearLayout) activity.findViewById(R.id.bottom_indicator)).getChildAt(index);
    }

    @Test
    public void showsHomeAndSwitchesToVideoAndMine() {
        MainActivity activity = start().get();
        assertTrue(shown(activity) instanceof HomeFragment2);
        assertTrue(tabButton(activity, 0).getChildAt(0).isSelected());

        // A tab click both swaps the visible fragment and moves the selected state off the
        // previous tab.
        tabButton(activity, 1).performClick();
        assertTrue(shown(activity) instanceof VideoFragment);
        assertTrue(tabButton(activity, 1).getChildAt(0).isSelected());
        assertFalse(tabButton(activity, 0).getChildAt(0).isSelected());

        tabButton(activity, 2).performClick();
        assertTrue(shown(activity) instanceof MineFragment);
    }

    @Test
    public void jumpEventSelectsTheAskedTab() {
        ActivityController<MainActivity> controller = start();
        // Index 2 is the Mine tab. The activity answers by starting itself, and the test hands
        // that intent back through newIntent.
        EventBus.getDefault().post(new RefreshUIEvent(2, new MainEventBean(2)));
        // singleTask: the started intent comes back to this activity through onNewIntent.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller.newIntent(intent);
        assertTrue(shown(controller.get()) instanceof MineFragment);
        assertTrue(tabButton(controller.get(), 2).getChildAt(0).isSelected());
    }

    @Test
    public void collapsedHomeShowsItsTitleBarAndBackRestoresTheWholeHeader() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The sensor is added before start so it exists when the app looks for it. The readings
        // 5000 then 5100 make 5100 - 5000 = 100 steps, the hundred the red packets need.
        shadowOf(sensors).addSensor(stepCounter);
        MainActivity activity = start().get();
        // The user signs in once the home tab is laid out; the walk red packets come with the
        // first hundred steps.
        signIn("home-user", "home-device");
        for (float total : new float[]{5000, 5100}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{total}).build());
        }
        RecyclerView redPackets = activity.findViewById(R.id.earn_money_rv);
        ViewPager feed = activity.findViewById(R.id.viewpager);
        // Both the red packets and the feed pager's adapter must be in place before the header is
        // collapsed, so its expanded height is the full one.
        idleUntil(() -> redPackets.getChildCount() > 0 && feed.getAdapter() != null);
        View header = activity.findViewById(R.id.coordinator_tool_bar_layout);
        View titleBar = activity.findViewById(R.id.home_title_layout);

        ((AppBarLayout) activity.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        idleUntil(() -> titleBar.getVisibility() == View.VISIBLE);

        // setExpanded(false, false) collapsed without animation. Back should expand it again, and
        // after 200 ms of looper time the title bar must be gone and the header must reach at
        // least the bottom of the red packet list.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, titleBar.getVisibility());
        assertTrue(header.getHeight() >= redPackets.getBottom());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = start().get();
        // The idle only runs tasks already due and does not move the clock. The second press
        // therefore comes at the same moment as the first and must finish the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
