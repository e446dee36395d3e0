/*
 * Static list of activities in the order they were added, used to ask whether a screen class is
 * open and to close all screens at once, as a forced update does.
 */
package base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, added and removed by BaseActivity.
 */
public class ActivityCollector {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static boolean isActivityExist(Class<?> clazz) {
        for (Activity activity : sActivities) {
            // Only an exact class match counts, not a subclass, and a finishing instance counts as
            // gone.
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void finishAllActivity() {
        // Iterates a copy so the list can change during the loop; clear then drops entries whose
        // onDestroy has not yet run.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
