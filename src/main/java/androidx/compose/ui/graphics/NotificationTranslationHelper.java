/*
 * Removes the notification delegate and sets a render node's horizontal translation.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.RenderNode;

public final class NotificationTranslationHelper {

    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        // Null removes any delegate, reversing
        // BlendNotificationRenderHelper.setGmsNotificationDelegate.
        notificationManager.setNotificationDelegate(null);
    }

    public static void applyTranslationX(RenderNode renderNode, float translationX) {
        renderNode.setTranslationX(translationX);
    }
}
