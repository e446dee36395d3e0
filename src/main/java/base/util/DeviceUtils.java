/*
 * Static device helpers. Pixel conversions use the system display metrics. Screen width and status
 * bar height use the given context, or the system resources when it is null. The device id and
 * OAID are cached in DeviceInfoStore.
 */
package base.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

/**
 * Screen sizes, the channel and the device's ids.
 */
public class DeviceUtils {

    private static final String MARKET_ID = "official";

    public static String getMarketId() {
        return MARKET_ID;
    }

    public static int getScreenWidth(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    public static int dip2px(int dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, which gives 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        // Looks the height up by name among the framework's dimensions, giving 0 when there is no
        // such id.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * ANDROID_ID, kept in DeviceInfoStore once read.
     */
    @SuppressLint("HardwareIds")
    public static String getLocalDeviceId(Context context) {
        if (TextUtils.isEmpty(DeviceInfoStore.INSTANCE.getDeviceId()) && context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID is stored as empty, so the next call reads it again.
            DeviceInfoStore.INSTANCE.setDeviceId(id == null ? "" : id);
        }
        return DeviceInfoStore.INSTANCE.getDeviceId();
    }

    public static void obtainOAid(Application application) {
        // The OAID arrives later through the callback, so DeviceInfoStore holds it only after
        // UMConfigure answers.
        UMConfigure.getOaid(application, oaid -> DeviceInfoStore.INSTANCE.setOaid(oaid == null ? "" : oaid));
    }
}
