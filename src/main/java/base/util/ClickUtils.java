/*
 * Debounces taps with three independent windows (100 ms, 1500 ms, and 400 ms for the same
 * position), each remembering the last accepted tap time in static fields that every caller
 * shares.
 */
package base.util;

public class ClickUtils {

    private static long lastClickTime;
    private static long lastClickTime1;
    private static long tabClickTime;

    private static int lastPosition;

    //短时间的重复点击
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A tap inside the window is reported as a repeat and the stored time is left alone, so
        // the window keeps running from the last accepted tap. The first call always passes
        // because the stored time starts at 0.
        if (0 < timeD && timeD < 100) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastDoubleClick1() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime1;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime1 = time;
        return false;
    }

    public static boolean isFastDoubleClick(int position) {
        long time = System.currentTimeMillis();
        long timeD = time - tabClickTime;
        // A different position within 400 ms is accepted and replaces both the stored time and the
        // stored position.
        if (0 < timeD && timeD < 400 && position == lastPosition) {
            return true;
        }
        tabClickTime = time;
        lastPosition = position;
        return false;
    }
}
