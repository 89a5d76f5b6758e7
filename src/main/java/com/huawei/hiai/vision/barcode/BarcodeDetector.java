/*
 * Turns a bitmap into barcode results wrapped in a Preferences JSON object. detectBarcodes checks
 * the input, starts the engine, then takes one of two routes. In plugin mode it sends a downscaled
 * bitmap in a bundle and waits on a lock and condition while a DetectCallback shares the list the
 * results land in. Otherwise it sends the bitmap and the serialized config to
 * visionService.annotate. prepareBitmap and scaleBitmap shrink frames towards a 720 px longer side
 * and may recycle the bitmap they are given, and parseBarcodes reads the barcode JSON array back
 * out of a result object.
 */
package com.huawei.hiai.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiai.vision.visionkit.internal.AnnotateResult;
import com.huawei.hiai.vision.visionkit.internal.Feature;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import common.ClickTagHolder;

import barcode.Barcode;
import barcode.Request2;
import barcode.TypeList;
import json.Preferences;
import support.GsonHolder;
import support.ReflectInvoker;
import support.VisionLog;
import app.util3.CvLog;
import app.util3.LazyBitmap;

/**
 * Each detector owns its own config and engine; pluginMode, startEngine, pluginService,
 * pluginInvoker and visionService are inherited rather than declared here.
 */
@Instrumented
public final class BarcodeDetector extends ClickTagHolder {
    /**
     * Serialized with Gson into the Feature sent to visionService.annotate; only the non-plugin
     * route reads it.
     */
    public final TypeList config = new TypeList();
    /**
     * Its scaleX, scaleY and scaleZ fill the app_type, client_state and process_mode bundle
     * entries, and scaleZ also chooses how the plugin is called.
     */
    public final Request2 engine;

    /**
     * The builder is used with nothing set on it, so whatever Request2.Builder holds by default
     * decides the engine settings.
     */
    public BarcodeDetector() {
        Request2.Builder builder = new Request2.Builder();
        engine = new Request2(builder);
    }

    /**
     * Logs and returns null in three cases: the object is null, it has no barcode key, or Gson
     * cannot parse that entry as a Barcode list.
     */
    public static List<Barcode> parseBarcodes(Preferences preferences) {
        if (preferences == null) {
            CvLog.logError("BarcodeDetector", "convertResult object is null ");
            return null;
        }
        if (!preferences.hasKey("barcode")) {
            CvLog.logError("BarcodeDetector", "convertResult no barcode result ");
            return null;
        }
        Gson gson = ClickTagHolder.gson;
        try {
            // The barcode entry is read as a string, and an anonymous TypeToken carries the
            // generic List<Barcode> type through erasure into the Gson call.
            return (List<Barcode>) GsonInstrumentation.fromJson(gson, preferences.readString("barcode"), new TypeToken<List<Barcode>>() {
            }.getType());
        } catch (JsonParseException e) {
            CvLog.logError("BarcodeDetector", "convertResult json error: " + e.getMessage());
            return null;
        }
    }

    /**
     * The size field chooses the route. A size of 1 returns the bitmap untouched, 2 applies a
     * coarse integer downsample before the final step, and any other value runs only the final
     * step. Whenever a different bitmap comes back, the one it replaced has been recycled, so the
     * input must not be reused after a change. Its dimensions are read on every route except size
     * 1, so a bitmap must be present there.
     */
    public static Bitmap prepareBitmap(LazyBitmap lazyBitmap) {
        Bitmap rawFrame = lazyBitmap.getBitmap();
        Bitmap result;
        if (lazyBitmap.size == 1) return rawFrame;
        result = rawFrame;
        if (lazyBitmap.size == 2) {
            // Downsample by a power of two (or a multiple of eight) towards a 720 px longer side
            float factor = 720.0f / Math.max(result.getWidth(), result.getHeight());
            // For 4000x3000, factor is 0.18 and 1/0.18 floors to 5; highestOneBit gives 4, so the
            // frame becomes 1000x750. For an 8000 px long side, 1/0.09 floors to 11; rounding down
            // to a multiple of 8 gives 8, so the long side becomes 1000.
            int i = (int) Math.floor(1.0 / factor);
            // An i below 2 means the long side is under 1440 px, so no coarse step is taken.
            if (i > 1) {
                if (i > 8) {
                    factor = 1.0f / ((i / 8) * 8);
                } else {
                    factor = 1.0f / Integer.highestOneBit(i);
                }
                result = scaleBitmap(result, factor);
            }
        }
        // This step resizes to exactly 720 px on the long side, but only when that at least halves
        // it, which means a long side of 1440 or more. The 1000x750 result above gives 0.72 and is
        // kept as it is, while a size 3 frame of 2000x1000 gives 0.36 and becomes 720x360.
        float factor2 = 720.0f / Math.max(result.getWidth(), result.getHeight());
        if (factor2 <= 0.5) {
            result = scaleBitmap(result, factor2);
        }
        // getConfig returns null when the bitmap uses none of the public Bitmap.Config formats.
        // Such a bitmap is copied into an immutable ARGB_8888 one, and the source is recycled
        // after its size is logged.
        if (result != null && result.getConfig() == null) {
            Bitmap newBitmap = result.copy(Bitmap.Config.ARGB_8888, false);
            CvLog.logVerbose("BarcodeDetector", String.format("bitmap(%s) will be recycled [mWidth=%d, mHeight=%d]", new Object[]{result, Integer.valueOf(result.getWidth()), Integer.valueOf(result.getHeight())}));
            result.recycle();
            return newBitmap;
        }
        return result;
    }

    /**
     * Both sides are multiplied by f and rounded; for example, 1000x750 at 0.72 gives 720x540. The
     * source is drawn onto a new ARGB_8888 canvas scaled by the same f.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float f) {
        int roundedWidth = Math.round(((float) bitmap.getWidth()) * f);
        int roundedHeight = Math.round(((float) bitmap.getHeight()) * f);
        // When rounding leaves both sides unchanged, the same object is returned and nothing is
        // recycled; 100x100 at 1.004 stays 100x100.
        if (roundedWidth == bitmap.getWidth() && roundedHeight == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap bitmap2 = Bitmap.createBitmap(roundedWidth, roundedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        canvas.scale(f, f);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint(6));
        // The argument is consumed here, so callers must switch to the returned bitmap whenever it
        // differs.
        bitmap.recycle();
        return bitmap2;
    }

    /**
     * Returns either a Preferences object with resultCode 0 and a barcode array, or a failure
     * object built by resultOf from a status code.
     */
    @Deprecated
    public final Preferences detectBarcodes(LazyBitmap lazyBitmap) {
        int status;
        CvLog.logVerbose("BarcodeDetector", "detect");
        if (TextUtils.isEmpty(null) && lazyBitmap.getBitmap() == null) {
            VisionLog.error("VisionBase", "Input frame or bitmap is null");
            status = 201;
        } else {
            int width;
            int height;
            // 1 when the short side is at least 224 and the long side exceeds 2560
            int oversized;
            if (TextUtils.isEmpty(null)) {
                if (lazyBitmap.getBitmap() == null) {
                    oversized = 0;
                } else {
                    height = lazyBitmap.getBitmap().getHeight();
                    width = lazyBitmap.getBitmap().getWidth();
                    oversized = (Math.min(width, height) >= 224 && Math.max(width, height) > 2560) ? 1 : 0;
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactoryInstrumentation.decodeFile(null, options);
                height = options.outHeight;
                width = options.outWidth;
                oversized = (Math.min(width, height) >= 224 && Math.max(width, height) > 2560) ? 1 : 0;
            }
            if (oversized != 0) {
                status = 211;
            } else {
                status = 210;
            }
        }
        // Only the missing-bitmap case, status 201, leaves here; both 210 and 211 continue, so an
        // oversized frame is not rejected.
        if (status != 210 && status != 211) {
            return ClickTagHolder.resultOf(status);
        }
        // Any non-zero engine status becomes the returned result code unchanged.
        int engineStatus = startEngine();
        if (engineStatus != 0) {
            CvLog.logError("BarcodeDetector", "Can't start engine, try restart app, status " + engineStatus);
            return ClickTagHolder.resultOf(engineStatus);
        } else if (pluginMode) {
            List barcodes = new ArrayList();
            Bitmap frame = lazyBitmap.getBitmap();
            VisionLog.info("BarcodeDetector", "barcode detector unsing plugin interface");
            int resultCode = startEngine();
            if (resultCode == 0) {
                // The wrapper gets size 3 so that prepareBitmap skips the coarse step and only
                // applies the 720 px resize and the config check; the caller's frame may be
                // recycled by that call.
                LazyBitmap lazyFrame = new LazyBitmap();
                lazyFrame.size = 3;
                CvLog.logVerbose("Frame", "setBitmap is called!");
                lazyFrame.bitmap = frame;
                Bitmap prepareBitmap = prepareBitmap(lazyFrame);
                if (pluginMode) {
                    ReentrantLock lock = new ReentrantLock();
                    Condition condition = lock.newCondition();
                    ArrayList results = new ArrayList();
                    // The callback gets the same list, lock and condition this thread uses, plus a
                    // false flag. The list is read here only after await returns.
                    DetectCallback detectCallback = new DetectCallback(this, results, false, lock, condition);
                    Request2 request = this.engine;
                    Bundle bundle = new Bundle();
                    // Each request carries the engine's three settings, a null client package name
                    // and version, and a null barcode format list.
                    bundle.putInt("app_type", request.scaleX);
                    bundle.putString("client_pkg_name", null);
                    bundle.putString("client_version", null);
                    bundle.putInt("client_state", request.scaleY);
                    int i2 = request.scaleZ;
                    bundle.putInt("process_mode", i2);
                    bundle.putIntegerArrayList("barcode_format", null);
                    // Process mode 1 calls the bound plugin service. Any other mode invokes
                    // run(Bundle, Object) reflectively on pluginInvoker's target. A failed call
                    // returns 101. The lock is held from before the call so no signal is missed.
                    lock.lock();
                    if (i2 == 1) {
                        prepareBitmap.getWidth();
                        prepareBitmap.getHeight();
                        bundle.putParcelable("bitmap_input", prepareBitmap);
                        try {
                            this.pluginService.run(bundle, detectCallback);
                        } catch (RemoteException e2) {
                            VisionLog.error("BarcodeDetector", "out-built run error" + e2.getMessage());
                            lock.unlock();
                            return ClickTagHolder.resultOf(101);
                        }
                    } else {
                        bundle.putParcelable("bitmap_input", prepareBitmap);
                        try {
                            ReflectInvoker invoker = pluginInvoker;
                            invoker.findMethod("run", Bundle.class, Object.class);
                            invoker.method.invoke(invoker.target, bundle, detectCallback);
                        } catch (ReflectiveOperationException e3) {
                            VisionLog.error("BarcodeDetector", "mix-built run error" + e3.getMessage());
                            lock.unlock();
                            return ClickTagHolder.resultOf(101);
                        }
                    }
                    // Condition.await requires holding its lock. The await return value is
                    // ignored, so after 5 s whatever the list holds is used. Only an interrupt
                    // yields 102. The list is copied while the lock is still held.
                    try {
                        condition.await(5000, TimeUnit.MILLISECONDS);
                        resultCode = 0;
                        // Each entry is cast to Barcode, so any other object in the list raises
                        // ClassCastException here.
                        for (Object result : results) {
                            barcodes.add((Barcode) result);
                        }
                    } catch (InterruptedException e4) {
                        VisionLog.error("BarcodeDetector", "time out for running");
                        resultCode = 102;
                    } finally {
                        lock.unlock();
                    }
                } else {
                    // If pluginMode is false at this point, the prepared frame goes through
                    // detectBarcodes again with size 3, and that result's code decides whether its
                    // barcode array is merged in.
                    LazyBitmap fallbackFrame = new LazyBitmap();
                    fallbackFrame.size = 3;
                    CvLog.logVerbose("Frame", "setBitmap is called!");
                    fallbackFrame.bitmap = prepareBitmap;
                    Preferences originObject = detectBarcodes(fallbackFrame);
                    if (!originObject.hasKey("resultCode")) {
                        VisionLog.error("VisionBase", "getResultCode no result code ");
                        resultCode = -1;
                    } else {
                        try {
                            // A missing or unreadable code counts as -1, which the check below
                            // treats as failure.
                            resultCode = originObject.optInt(-1, "resultCode");
                        } catch (RuntimeException e) {
                            VisionLog.error("VisionBase", "getResultCode json error: " + e.getMessage());
                            resultCode = -1;
                        }
                    }
                    if (resultCode != 0) {
                        VisionLog.error("BarcodeDetector", "detect from non-plugin interface failed. result: " + resultCode);
                    } else {
                        VisionLog.info("BarcodeDetector", "detect from non-plugin interface successfully");
                        barcodes.addAll(BarcodeDetector.parseBarcodes(originObject));
                        resultCode = 0;
                    }
                }
            }
            // On success the list is serialized with GsonHolder.gson into a barcode entry next to
            // resultCode 0. That object is turned into text and parsed back into a fresh
            // Preferences. An empty list, as after a wait with no results, still gives resultCode
            // 0.
            if (resultCode == 0) {
                AnnotateResult barcodeResult = new AnnotateResult();
                Gson gson = GsonHolder.gson;
                try {
                    Preferences barcodeResultJson = new Preferences();
                    barcodeResultJson.putValue(0, "resultCode");
                    barcodeResultJson.putValue(GsonInstrumentation.toJson(gson, barcodes), "barcode");
                    barcodeResult.a = JSONObjectInstrumentation.toString(barcodeResultJson);
                } catch (JsonParseException e2) {
                    VisionLog.error("BarcodeDetector", "convertBarcodeResult convert json error: " + e2.getMessage());
                    barcodeResult.a = null;
                }
                try {
                    VisionLog.info("BarcodeDetector", "detect from plugin interface successfully");
                    return new Preferences(barcodeResult.a);
                } catch (JSONException e5) {
                    VisionLog.error("BarcodeDetector", "detect from plugin interface failed. json error: " + e5.getMessage());
                    return ClickTagHolder.resultOf(101);
                }
            }
            VisionLog.error("BarcodeDetector", "detect from plugin interface failed. result: " + resultCode);
            // Any non-zero code from the plugin call, the wait or the fallback is returned through
            // resultOf; for example, an interrupt gives 102.
            return ClickTagHolder.resultOf(resultCode);
        } else {
            try {
                // The config is serialized into feature.a, and 262145 is added to feature.b only
                // when it is absent, so the value appears there once.
                Feature feature = new Feature();
                Gson gson = ClickTagHolder.gson;
                feature.a = GsonInstrumentation.toJson(gson, config);
                Integer num = 262145;
                if (!feature.b.contains(num)) {
                    feature.b.add(Integer.valueOf(262145));
                }
                // This call uses the caller's own size value, so a size 1 frame is sent unscaled.
                Bitmap bitmap = BarcodeDetector.prepareBitmap(lazyBitmap);
                AnnotateResult result = visionService.annotate(bitmap, feature);
                // A null result, or a result with a null a field, counts as failure 101; remote
                // and JSON errors below also end in 101.
                if (result != null && result.a != null) {
                    return new Preferences(result.a);
                }
                CvLog.logError("BarcodeDetector", "detect error: result is null");
                return ClickTagHolder.resultOf(101);
            } catch (RemoteException e6) {
                CvLog.logError("BarcodeDetector", "detect error: " + e6.getMessage());
            } catch (JSONException e22) {
                CvLog.logError("BarcodeDetector", "convert json error: " + e22.getMessage());
            }
            return ClickTagHolder.resultOf(101);
        }
    }
}
