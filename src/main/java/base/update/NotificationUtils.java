package base.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds the notifications of the update download, on a channel of its own (Android 8+).
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "app_update";

    private final Context mContext;

    /**
     * quiet puts the channel at low importance, so progress updates make no sound.
     */
    public NotificationUtils(Context context, boolean quiet) {
        mContext = context;
        // Channels exist from Android 8; on earlier versions the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every instance uses the same channel id, so all update notifications share one
            // channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "应用更新",
                    quiet ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    public NotificationCompat.Builder getNotification(String title, String content) {
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content);
    }
}
