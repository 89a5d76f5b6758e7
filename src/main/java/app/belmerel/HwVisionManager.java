/*
 * Connects to a remote vision service and reports the result through a stored ServiceCallback.
 * initialize saves an application context and the callback, then either reports success at once if
 * a service is already held or starts an asynchronous bind. When the bind completes, the
 * connection callbacks turn the raw IBinder into a VisionService, query its version, and call
 * onSuccess; a disconnect clears the service and calls onFailure. The fields visionService,
 * serviceVersion and callback are written both by the synchronized methods and by the connection
 * callbacks, which are not synchronized.
 */
package app.belmerel;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import callback.ServiceCallback;
import com.alsabex.selfcare.ui.activity.HiAiBitmapCallback;
import app.util3.CvLog;
import vision.VisionService;

public final class HwVisionManager {
    private static final String HW_VISION_SERVICE_ACTION = "com.huawei.hiai.vision.hwvisionservice.server.HwVisionService";
    private static final String HW_VISION_SERVICE_PKG_NAME = "";
    private static final String TAG = "HwVisionManager";
    public volatile static HwVisionManager instance = null;
    public Context context;
    public VisionService visionService;
    /**
     * Stays 0 until a connected service returns a version string that parses as an int, for
     * example "100" giving 100. An empty or unparseable string leaves the previous value.
     */
    public int serviceVersion = 0;
    public ServiceCallback callback;

    /**
     * The same connection object is passed to every bindService call, so all connect and
     * disconnect events for this manager arrive here.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            VisionService apiVisionService;
            CvLog.logVerbose(HwVisionManager.TAG, "Vision service connected!");
            IInterface queryLocalInterface;
            if (iBinder == null) {
                apiVisionService = null;
            } else {
                // queryLocalInterface returns an object only when the service lives in this
                // process and registered that descriptor. In that case it is used directly;
                // otherwise the binder is wrapped in a proxy that makes binder transactions.
                queryLocalInterface = iBinder.queryLocalInterface("com.huawei.hiai.vision.visionkit.IHwVisionService");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof VisionService)) {
                    apiVisionService = new VisionService.VisionServiceStub.VisionServiceProxy(iBinder);
                } else {
                    apiVisionService = (VisionService) queryLocalInterface;
                }
            }
            HwVisionManager.this.visionService = apiVisionService;
            try {
                String version = HwVisionManager.this.visionService.getVersion();
                // A non-numeric reply such as "1.0" throws NumberFormatException, which is only
                // logged, so the success callback below still runs.
                if (!TextUtils.isEmpty(version)) {
                    HwVisionManager.this.serviceVersion = Integer.parseInt(version);
                    CvLog.logInfo(HwVisionManager.TAG, "onServiceConnected version " + HwVisionManager.this.serviceVersion);
                }
            } catch (NumberFormatException e) {
                CvLog.logError(HwVisionManager.TAG, "onServiceConnected NumberFormatException error." + e.getMessage());
            } catch (RemoteException e) {
                CvLog.logError(HwVisionManager.TAG, "Link to death error." + e.getMessage());
            }

            // The field is read into a local once, so the null check and the call use the same
            // reference even if callback is reassigned in between.
            ServiceCallback callback = HwVisionManager.this.callback;
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the service makes the next initialize bind again instead of reporting
            // success straight away.
            HwVisionManager.this.visionService = null;
            ServiceCallback callback = HwVisionManager.this.callback;
            if (callback != null) {
                callback.onFailure();
            }
            CvLog.logVerbose(HwVisionManager.TAG, "service disconnected" + componentName);
        }
    };

    /**
     * Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not running. A true
     * result only means the request was accepted, and success arrives later in onServiceConnected.
     * On false no connection event will follow, so failure is reported here.
     */
    public synchronized boolean bindVisionService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(HW_VISION_SERVICE_PKG_NAME, HW_VISION_SERVICE_ACTION));
        intent.setPackage(this.context.getPackageName());
        CvLog.logVerbose(TAG, "to call bindService com.huawei.hiai");
        boolean bindService = this.context.bindService(intent, this.connection, 1);
        CvLog.logVerbose(TAG, "connectBinderService bindService: " + bindService);
        if (!bindService) {
            ServiceCallback callback = this.callback;
            if (callback != null) {
                callback.onFailure();
            }
        }
        return bindService;
    }

    public synchronized boolean initialize(Context context, HiAiBitmapCallback callback) {
        // An Application is kept as it is; any other context is replaced by its application
        // context, so the manager does not keep an Activity alive.
        this.context = !(context instanceof Application) ? context.getApplicationContext() : context;
        this.callback = callback;
        // If a connection already exists, success is reported synchronously and no second bind is
        // made.
        if (this.visionService != null) {
            callback.onSuccess();
            return true;
        }
        return bindVisionService();
    }

}
