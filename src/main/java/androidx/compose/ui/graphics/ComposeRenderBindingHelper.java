/*
 * Creates a render node labelled "Compose" and binds to a service with callbacks delivered through
 * a caller-given executor.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.RenderNode;

import java.util.concurrent.Executor;

public final class ComposeRenderBindingHelper {

    public static RenderNode createComposeNode() {
        // The name only labels the node for debugging; GraphicsLayerNodeFactory uses
        // "graphicsLayer" instead.
        return new RenderNode("Compose");
    }

    public static boolean bindServiceWithExecutor(int flags, Context context, Intent intent, ServiceConnection serviceConnection, Executor executor) {
        // flags comes first here but third in the platform call; the result is false when the bind
        // cannot be started.
        return context.bindService(intent, flags, executor, serviceConnection);
    }
}
