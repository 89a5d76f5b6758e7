package androidx.compose.material.ripple;

import com.alsabex.selfcare.ui.widget.ServerOptionView;
import logging.Logger2;

public final class SelectedServerRecorder implements Runnable {
    private final int kind;
    private final Object target;

    public SelectedServerRecorder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2 runs after the server selection settled: the selected server type is logged and
     * added to ServerOptionView.knownServers unless it is already listed there.
     */
    @Override
    public void run() {
        if (kind == 2) {
            ServerOptionView.ServerType serverType = (ServerOptionView.ServerType) target;
            Logger2.forTag("ServerOptionView").log("selected server: " + serverType);
            if (!ServerOptionView.knownServers.contains(serverType)) {
                ServerOptionView.knownServers.add(serverType);
            }
        }
    }
}
