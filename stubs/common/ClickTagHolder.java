// Stand-in for the Huawei HiAI vision SDK, which no registry serves: only the members the app calls.
package common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import json.Preferences;
import support.ReflectInvoker;

/**
 * Base of the vision detectors. No vision engine ships with this build, so startEngine reports
 * ENGINE_NOT_AVAILABLE and the detectors answer with that result code.
 */
public abstract class ClickTagHolder {

    /** Result code when no vision engine can be started. */
    public static final int ENGINE_NOT_AVAILABLE = 601;

    public static final Gson gson = new Gson();

    /** Whether the engine runs as a plugin; stays false without an engine. */
    public boolean pluginMode;

    public VisionService visionService;
    public PluginService pluginService;
    public ReflectInvoker pluginInvoker;

    /** A result that carries only its code under "resultCode". */
    public static Preferences resultOf(int resultCode) {
        return new Preferences().putValue(resultCode, "resultCode");
    }

    /** 0 when the engine is ready; otherwise the code that says why it is not. */
    public int startEngine() {
        return ENGINE_NOT_AVAILABLE;
    }

    /** The vision service a detector sends its bitmap to. */
    public interface VisionService {
        AnnotateResult annotate(Bitmap bitmap, Feature feature) throws RemoteException;
    }

    /** The plugin service, which answers through the callback it is given. */
    public interface PluginService {
        void run(Bundle input, Object callback) throws RemoteException;
    }
}
