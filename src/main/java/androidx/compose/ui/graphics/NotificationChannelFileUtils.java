/*
 * Builds a notification channel under a fixed id, clears the decoded bitmap config in decode
 * options, and moves a file.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NotificationChannelFileUtils {

    public static NotificationChannel createProactiveChannel(CharSequence charSequence) {
        // Importance 4, matching ChannelCreationHelper.createMessagingChannel.
        return new NotificationChannel("PROACTIVE_MESSAGING_NOTIFICATION_CHANNEL_ID", charSequence, 4);
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        // outConfig is written by decoding, so it reads null until the next decode.
        options.outConfig = null;
    }

    public static void moveFile(Path source, Path target, CopyOption[] options) throws IOException {
        // Without REPLACE_EXISTING among the options, the move throws if the target already
        // exists.
        Files.move(source, target, options);
    }
}
