/*
 * Wraps three single platform calls: building a blend-mode colour filter, naming a fixed package
 * as notification delegate, and setting a render node's horizontal scale.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;

public final class BlendNotificationRenderHelper {

    public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        // Lets the named package post notifications for this app;
        // NotificationTranslationHelper.clearNotificationDelegate undoes it by passing null.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void applyScaleX(RenderNode renderNode, float scaleX) {
        renderNode.setScaleX(scaleX);
    }
}
