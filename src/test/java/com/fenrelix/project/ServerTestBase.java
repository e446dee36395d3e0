package com.fenrelix.project;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;

import base.http.HttpManager;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against the stand-in backend on 127.0.0.1, which the app reaches through its
 * settings app.base_url and app.report_url; every test starts from a server with no users.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class ServerTestBase {

    /**
     * Shared by all tests in the JVM. It is started once and then only reset, so the base URLs set
     * below stay valid for every later test.
     */
    protected static BackendServer server;

    @Before
    public void startServer() {
        // Only the first test starts the server and sets the properties. Later tests reuse it on
        // the same port.
        if (server == null) {
            server = BackendServer.start();
            System.setProperty("app.base_url", server.baseUrl());
            System.setProperty("app.report_url", server.baseUrl());
        }
        server.reset();
        // Each test is a new process: the MMKV stand-in keeps its store for this test's application,
        // and no screen of an earlier test still listens on the event bus.
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // With the field cleared, EventBus.getDefault() builds a fresh bus on its next call.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // What a real device gives every app: an Android id and the battery state.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-android-id");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /** Signs in as the app stores a WeChat login: the server's user for this WeChat id and device. */
    protected static void signIn(String wxId, String deviceId) {
        HashMap<String, String> login = new HashMap<>();
        login.put("wxId", wxId);
        login.put("deviceId", deviceId);
        // Blocks until the login answer arrives, then stores its data as the signed-in user.
        ProjectDataSourceUtil.INSTANCE.saveUserModel(
                HttpManager.getServiceApi().wxLogin(HttpManager.getRequestBody(login)).blockingFirst().data);
    }

    /** Runs the steps while the stand-in server is down, as with no network, then starts it again on its port. */
    protected static void withServerDown(Runnable steps) {
        // Kept so the restart below reuses the port the base URL properties already point at.
        int port = server.port();
        server.stop();
        try {
            steps.run();
        } finally {
            // This is in finally so the next steps and tests get a server even if the steps throw.
            // The static field then holds the new instance.
            server = BackendServer.start(port);
        }
    }

    /**
     * Runs the main looper until the condition holds, letting server answers arrive in between.
     */
    protected static void idleUntil(java.util.function.BooleanSupplier condition) {
        // A ten-second wall-clock limit. Past it the test fails with an AssertionError instead of
        // hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // 50 ms of looper time per round runs posted and delayed tasks. The short sleep gives
            // other threads time to deliver server answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the condition or the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
    }
}
