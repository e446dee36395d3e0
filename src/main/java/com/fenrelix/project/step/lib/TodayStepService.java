package com.fenrelix.project.step.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;

import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;
import com.fenrelix.project.step.util.MyLogFile;
import com.fenrelix.project.step.util.UtilsLog;
import com.fenrelix.project.util.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Counts today's steps from the step counter sensor, whose total runs from the device's boot:
 * each reading adds its steps since the last reading to today's count, and the first reading of
 * a day starts the count at 0. Each new hundred of a signed-in user's count is reported to the
 * server. Bound clients (the home tab) get today's walk through StepBinder.
 */
public class TodayStepService extends Service implements SensorEventListener {
    private static final String CHANNEL_ID = "today_step";
    private static final int NOTIFY_ID = 1001;

    private final StepBinder binder = new StepBinder();
    private SensorManager sensorManager;
    /**
     * Today's count; stored as the detect offset after each reading.
     */
    private int currentStep;
    // The server's step offset, sent back with every sync.
    private int offset;
    // Today's hundreds already sent to the server, by this service or by the home tab.
    private int reportedHundreds;
    private boolean notificationShown;
    private FrontStepListener frontStepListener;
    private StepTaskWalkBean walkBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Picks up today's count when the service is recreated on the same day; on any other day
        // it starts at 0.
        if (today().equals(PreferencesHelper.getStepDay(this))) {
            currentStep = PreferencesHelper.getDetectOffset(this);
        }
        // Hundreds already in the stored count are taken as reported, so a recreated service does
        // not send them again.
        reportedHundreds = currentStep / 100;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without the sensor nothing is counted, but binding, the walk fetch and the notification
        // still work.
        if (sensor == null) {
            UtilsLog.d("no step counter sensor");
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The screen that listened has unbound; its listener must not outlive it.
        frontStepListener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The sensor gives its total since boot as a float; the fraction is dropped.
        long sensorStep = (long) event.values[0];
        String today = today();
        long lastSensorStep = PreferencesHelper.getLastSensorStep(this);
        // The first reading of a new day starts today at 0: steps since the last reading are not
        // counted, only later ones.
        if (!today.equals(PreferencesHelper.getStepDay(this))) {
            currentStep = 0;
            reportedHundreds = 0;
        } else if (sensorStep < lastSensorStep) {
            // The device restarted, and the sensor total with it: all of it is new steps.
            currentStep = PreferencesHelper.getDetectOffset(this) + (int) sensorStep;
        } else {
            // Normal case, e.g. offset 500, last total 10000, now 10040 gives 540.
            currentStep = PreferencesHelper.getDetectOffset(this) + (int) (sensorStep - lastSensorStep);
        }
        // Stored at every reading, so the next one counts on from this total, even after the
        // service is recreated.
        PreferencesHelper.setLastSensorStep(this, today, sensorStep);
        PreferencesHelper.setDetectOffset(this, currentStep);
        // The notification follows steps only after updateNotification has shown it once.
        if (notificationShown) {
            showNotification(currentStep);
        }
        // Needs the server's walk first; until fetchTodayWalk answers there is nothing to hand on.
        if (frontStepListener != null && walkBean != null) {
            walkBean.setWalkNum(currentStep);
            frontStepListener.onGetTodayWalk(walkBean);
        }
        // Each new hundred goes to the server while a user is signed in.
        if (currentStep / 100 > reportedHundreds && UserUtil.isLogin()) {
            // doStepToServer raises reportedHundreds before its request, so further readings in
            // the same hundred send nothing.
            binder.doStepToServer();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static String today() {
        // The locale only fixes the digits; the day follows the device's time zone and changes at
        // its midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private void fetchTodayWalk() {
        HttpManager.getServiceApi().todayWalk()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<StepTaskWalkBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<StepTaskWalkBean> response) {
                        // A failed answer keeps the previous walk, if there is one.
                        if (response.code != 200 || response.data == null) {
                            UtilsLog.d("todayWalk: " + response.msg);
                            return;
                        }
                        walkBean = response.data;
                        // The server may hold more of today's steps than this sensor counted
                        // (before a reinstall, for example); the larger count is today's.
                        walkBean.setWalkNum(Math.max(walkBean.getWalkNum(), currentStep));
                        // With no listener the walk is still kept, so later readings can hand it
                        // on.
                        if (frontStepListener != null) {
                            frontStepListener.onGetTodayWalk(walkBean);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        UtilsLog.d("todayWalk: " + msg);
                    }
                });
    }

    private void showNotification(int walkNum) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating the same channel id again is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "今日步数", NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing and alerting only once, so the updates at every step replace it silently.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("今日步数")
                .setContentText(walkNum + "步")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        // Same id each time, so there is only ever one step notification.
        manager.notify(NOTIFY_ID, notification);
    }

    public class StepBinder extends Binder {

        /**
         * Fetches today's walk from the server and hands it to the listener with today's count,
         * then hands it on again at every step.
         */
        public void getWalk(FrontStepListener listener) {
            // Replaces any earlier listener; onUnbind clears it.
            frontStepListener = listener;
            fetchTodayWalk();
        }

        /**
         * Shows walkNum in the step notification, which then follows every step; keeps the
         * server's offset for the next sync. walkNum is today's count from now on.
         */
        public void updateNotification(int walkNum, int serverOffset) {
            // Kept only to send with walkSync.
            offset = serverOffset;
            currentStep = walkNum;
            notificationShown = true;
            showNotification(walkNum);
        }

        /**
         * Sends today's count and the offset to the server, then fetches today's walk again,
         * whose red packets the new count may have unlocked.
         */
        public void doStepToServer() {
            // Captured now, so the request and its log line carry the count that was actually
            // sent.
            final int walkNum = currentStep;
            // Raised before the request: a failed send is not retried until the next hundred is
            // reached.
            reportedHundreds = walkNum / 100;
            HttpManager.getServiceApi().walkSync(walkNum, offset)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriberNew<BaseResponse<Object>>() {
                        @Override
                        protected void _onNext(BaseResponse<Object> response) {
                            MyLogFile.saveLogInfoToFile("上报步数" + walkNum + " code=" + response.code + " " + response.msg);
                            // Only a successful sync fetches the walk again.
                            if (response.code == 200) {
                                fetchTodayWalk();
                            }
                        }

                        @Override
                        protected void _onError(String msg) {
                            MyLogFile.saveLogInfoToFile("上报步数失败 " + msg);
                        }
                    });
        }
    }
}
