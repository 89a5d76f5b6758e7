package z8;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.compose.ui.graphics.GcmChannelLayoutHelper;

import com.alsabex.selfcare.R;

/**
 * Registers the channel that push notifications are posted on, named after the app. Channels
 * exist only from Android O, so on older versions nothing is registered.
 */
public final class NotificationChannelProvider {
    public final Context context;

    public NotificationChannelProvider(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(GcmChannelLayoutHelper.createGcmChannel(context.getString(R.string.app_name)));
            }
        }
    }
}
