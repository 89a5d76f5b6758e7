/*
 * Sets a render node's vertical scale and turns on TLS session tickets for a socket.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public final class RenderScaleSslHelper {

    public static void applyScaleY(RenderNode renderNode, float scaleY) {
        renderNode.setScaleY(scaleY);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Lets later connections resume the session through a ticket.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
