package com.fenrelix.project.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.example.gromore.GMAdManagerHolder;
import com.fenrelix.project.GroMoreAdManagerTest;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.SplashHotActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LifeCycleUtilTest extends ServerTestBase {

    @Test
    public void backInTheForegroundOpensTheHotSplashOnlyAfterARealBackground() {
        Application app = RuntimeEnvironment.getApplication();
        GMAdManagerHolder.init(app);
        GroMoreAdManagerTest.fetchAdConfig();
        // On a first run the hooks are registered while the splash screen is already started.
        ActivityController<Activity> splash = Robolectric.buildActivity(Activity.class).setup();
        LifeCycleUtil.initLifecycle(app);
        // Moving from the splash to main stays inside the app, so no hot splash may start.
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        splash.pause().stop();
        assertNull(shadowOf(main.get()).peekNextStartedActivity());

        // Stopping and restarting main is a real trip to the background, which must start
        // SplashHotActivity.
        main.pause().stop();
        main.start();
        assertEquals(SplashHotActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceIdFallsBackToTheAndroidIdWhenThePhoneIdIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Without phone-state permission the ID falls back to the Android ID this test environment
        // provides.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("test-android-id", AndroidUtil.getDeviceID());
    }

    @Test
    public void aTimeOverAYearAgoShowsItsOwnDate() {
        Calendar then = Calendar.getInstance();
        // The seconds keep their current value, which the format leaves out. The format does not
        // pad, so March 5 shows as 3.5.
        then.set(2020, Calendar.MARCH, 5, 14, 30);
        assertEquals("2020.3.5 14:30", DateUtils.getStandardDate(then.getTimeInMillis()));
    }
}
