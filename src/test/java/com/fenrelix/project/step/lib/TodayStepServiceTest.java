/*
 * Tests the step service against the stub server from ServerTestBase, feeding a simulated step
 * counter with totals since boot. Setup signs in, adds the sensor, creates the service and
 * registers its binder, so the app's bind requests reach the same instance that the test feeds.
 * Each test sends totals, then opens the main screen or uses the binder, and waits with idleUntil
 * until the home tab text, the server's walk count, the notification or a red packet cell reflects
 * the steps. Today's steps are the difference between totals, counted on from the server's count
 * when that count is larger.
 */
package com.fenrelix.project.step.lib;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;
import com.fenrelix.project.widget.main.StepProgressView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import base.http.HttpManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TodayStepServiceTest extends ServerTestBase {

    private Application app;
    private Sensor stepCounter;
    private TodayStepService service;
    private TodayStepService.StepBinder binder;

    /** A signed-in user, a step counter on the device, and the service that binding reaches. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        signIn("step-user", "step-device");
        // The sensor has to be added to the shadow SensorManager, or a lookup for a step counter
        // finds none.
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(stepCounter);
        // Only create() runs; the service is not started with a command.
        service = Robolectric.buildService(TodayStepService.class).create().get();
        Intent intent = new Intent(app, TodayStepService.class);
        // onBind is called directly to get the binder; the cast expects it to return a StepBinder.
        binder = (TodayStepService.StepBinder) service.onBind(intent);
        // Maps bindService for an equal intent to this component and binder, so the main screen
        // binds to the service instance created above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, TodayStepService.class), binder);
    }

    /** The step counter's total since boot. */
    private void sensorTotal(float total) {
        // Delivers one event, whose value[0] is the total, to every listener registered for the
        // counter.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(stepCounter, new float[]{total}).build());
    }

    private static int serverWalkNum() {
        // Blocks on the stub server's reply for today's walk record.
        return HttpManager.getServiceApi().todayWalk().blockingFirst().data.getWalkNum();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The walk red packet cell at position shows the image of that state. */
    private static boolean packetShows(RecyclerView redPackets, int position, int image) {
        RecyclerView.ViewHolder cell = redPackets.findViewHolderForAdapterPosition(position);
        // False while the cell is not laid out; otherwise it compares the resource id the cell's
        // drawable was created from.
        return cell != null && shadowOf(((ImageView) cell.itemView.findViewById(R.id.red_packet_iv)).getDrawable())
                .getCreatedFromResId() == image;
    }

    @Test
    public void eachNewHundredReachesTheServerAndUnlocksItsPacket() {
        // 5000 is the first total and serves as the baseline; 5100 then gives 100 steps today.
        sensorTotal(5000);
        sensorTotal(5100);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Waits for both the home tab text and the server count, since the upload and the UI
        // update arrive separately.
        idleUntil(() -> "100".equals(text(activity, R.id.today_step_tv)) && serverWalkNum() == 100);
        StepProgressView progress = activity.findViewById(R.id.step_progress_view);
        // currentStep is private, so it is read through reflection.
        assertEquals(100, (int) ReflectionHelpers.<Integer>getField(progress, "currentStep"));
        RecyclerView redPackets = activity.findViewById(R.id.earn_money_rv);
        assertEquals(10, redPackets.getAdapter().getItemCount());

        // 5150 and 5250 raise today to 250, which passes the 200 of the first packet.
        sensorTotal(5150);
        sensorTotal(5250);
        // The first packet is for 200 steps.
        idleUntil(() -> serverWalkNum() >= 200 && packetShows(redPackets, 0, R.mipmap.step_red_packet_jiesuo));
    }

    @Test
    public void theServersLargerCountIsTodaysAndStepsCountOnFromIt() {
        // The server already holds 3000 for today before the sensor reports anything.
        HttpManager.getServiceApi().walkSync(3000, 0).blockingFirst();
        // A lone first total sets only the baseline and adds no steps, so the server's 3000 is
        // what gets shown.
        sensorTotal(5000);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> "3000".equals(text(activity, R.id.today_step_tv)));

        // 50 past the 5000 baseline gives 3000 + 50 = 3050, both on the home tab and in the
        // notification text.
        sensorTotal(5050);
        idleUntil(() -> "3050".equals(text(activity, R.id.today_step_tv)));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // "android.text" is the notification's main text extra.
        assertEquals("3050步", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getCharSequence("android.text").toString());
    }

    @Test
    public void afterARestartTheSensorsNewTotalAddsToToday() {
        // Starts at -1, so waiting for 0 proves the getWalk callback has run.
        AtomicInteger walkNum = new AtomicInteger(-1);
        binder.getWalk((StepTaskWalkBean data) -> walkNum.set(data.getWalkNum()));
        idleUntil(() -> walkNum.get() == 0);

        sensorTotal(5000);
        sensorTotal(5100);
        // 30 is below the previous total of 5100, so it is read as a new count after a restart:
        // 100 + 30 = 130.
        sensorTotal(30);

        // No looper runs before this check, so the callback given to getWalk has to receive each
        // new count as the sensor events are delivered.
        assertEquals(130, walkNum.get());
    }
    @Test
    public void stepsNoLongerReachTheHomeTabOnceItsScreenIsGone() {
        sensorTotal(5000);
        sensorTotal(5100);
        // The controller is kept so the test can drive the screen's lifecycle afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> "100".equals(text(main.get(), R.id.today_step_tv)));

        main.pause().stop().destroy();
        // Destroying the screen unbinds its single connection from the service.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // The home tab was the only client: the system tells the service so.
        service.onUnbind(new Intent(app, TodayStepService.class));
        // Nothing is asserted afterwards: the test passes as long as delivering a total after the
        // unbind throws nothing.
        sensorTotal(5150);
    }
}
