// Stand-in for the Huawei HiAI vision SDK, which no registry serves: only the members the app calls.
// Its vision engine hands barcode detection on to ZXing.
package common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;

import json.Preferences;
import support.ReflectInvoker;

/**
 * Base of the vision detectors. The vision engine is ZXing in this process: the engine starts at
 * once, and the vision service reads the barcode in the bitmap it is given and answers as the
 * engine does, with its result code and the barcodes found (none when the picture holds none).
 */
public abstract class ClickTagHolder {

    public static final Gson gson = new Gson();

    /** Whether the engine runs as a plugin; the engine here is not one. */
    public boolean pluginMode;

    public VisionService visionService = new VisionService() {
        @Override
        public AnnotateResult annotate(Bitmap bitmap, Feature feature) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            JsonArray barcodes = new JsonArray();
            try {
                Result decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                JsonObject text = new JsonObject();
                text.addProperty("text", decoded.getText());
                JsonObject barcode = new JsonObject();
                barcode.add("text", text);
                barcodes.add(barcode);
            } catch (NotFoundException e) {
                // no barcode in the picture: the list stays empty
            }
            AnnotateResult result = new AnnotateResult();
            result.a = resultOf(0).putValue(barcodes.toString(), "barcode").toString();
            return result;
        }
    };
    public PluginService pluginService;
    public ReflectInvoker pluginInvoker;

    /** A result that carries only its code under "resultCode". */
    public static Preferences resultOf(int resultCode) {
        return new Preferences().putValue(resultCode, "resultCode");
    }

    /** 0 when the engine is ready; otherwise the code that says why it is not. */
    public int startEngine() {
        return 0;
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
