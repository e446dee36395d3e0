package com.fenrelix.project.util;

import android.app.Activity;
import android.app.Application;

import com.example.gromore.GMAdManagerHolder;
import com.fenrelix.project.GroMoreAdManagerTest;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.SplashHotActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        splash.pause().stop();
        assertNull(shadowOf(main.get()).peekNextStartedActivity());

        main.pause().stop();
        main.start();
        assertEquals(SplashHotActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
