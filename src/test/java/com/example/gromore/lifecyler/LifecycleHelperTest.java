package com.example.gromore.lifecyler;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHelperTest {

    @Test
    public void foregroundIsReportedOnlyAfterARealBackground() {
        // Registered on first run while the splash screen is already started.
        ActivityController<Activity> splash = Robolectric.buildActivity(Activity.class).setup();
        List<String> seen = new ArrayList<>();
        LifecycleHelper.registerActivityLifecycle(RuntimeEnvironment.getApplication(), new LifecycleListener() {
            @Override
            public void onBecameForeground(Activity activity) {
                seen.add("foreground");
            }

            @Override
            public void onBecameBackground(Activity activity) {
                seen.add("background");
            }
        });
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        splash.pause().stop();
        assertEquals(new ArrayList<String>(), seen);

        main.pause().stop();
        main.start();
        assertEquals(Arrays.asList("background", "foreground"), seen);
    }
}
