/*
 * Holds one PluginServiceManager, reached through InstanceHolder, that binds to a plugin service
 * and keeps both the service interface and a host binder obtained from it. Callers must assign
 * context, and listener if they want notifications, before calling bindPluginService or
 * createRemoteContext. onServiceConnected converts the IBinder, fetches the host binder, then
 * notifies the listener; onServiceDisconnected clears the service and reports failure.
 * createRemoteContext is independent of the binding and only needs context.
 */
package app.belmerel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.Objects;

import callback.ServiceCallback;
import plugin.PluginService;

public final class PluginServiceManager {
    private static final String PACKAGE_NAME = "";
    private static final String PLUGIN_SERVICE_CLASS = "com.huawei.hiai.plugin.PluginService";
    private static final String TAG = "HwVisionManagerPlugin";
    public Context context;
    /**
     * Set on each successful connect. It keeps its old value if getHostBinder throws, and a
     * disconnect does not clear it.
     */
    public IBinder hostBinder;
    public ServiceCallback listener;
    public PluginService pluginService;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Objects.toString(componentName);
            PluginService service;
            if (iBinder == null) {
                service = null;
            } else {
                // Same pattern as the vision service: use the in-process object when the
                // descriptor matches, otherwise wrap the binder in a proxy.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.huawei.hiai.pdk.pluginservice.IPluginService");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof PluginService)) {
                    service = new PluginService.PluginServiceStub.PluginServiceProxy(iBinder);
                } else {
                    service = (PluginService) queryLocalInterface;
                }
            }
            PluginServiceManager.this.pluginService = service;
            try {
                // A RemoteException here is only logged; the listener is still told the connection
                // succeeded.
                PluginServiceManager.this.hostBinder = PluginServiceManager.this.pluginService.getHostBinder();
            } catch (RemoteException e) {
                Log.e(PluginServiceManager.TAG, "gethostBinder error:" + e.getMessage());
            }
            // Copying the listener into a local keeps the null check and the call on the same
            // reference.
            ServiceCallback callback = PluginServiceManager.this.listener;
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            StringBuilder sb = new StringBuilder();
            sb.append("onServiceDisconnected: ");
            sb.append(componentName);
            Log.e(PluginServiceManager.TAG, sb.toString());
            // Only pluginService is cleared here; hostBinder keeps pointing at the binder from the
            // last connection.
            PluginServiceManager.this.pluginService = null;
            ServiceCallback callback = PluginServiceManager.this.listener;
            if (callback != null) {
                callback.onFailure();
            }
        }
    };

    /**
     * The instance is created the first time InstanceHolder is accessed, and class initialization
     * makes that creation thread-safe without locking.
     */
    public static final class InstanceHolder {
        public static final PluginServiceManager instance = new PluginServiceManager();
    }

    /**
     * Flag 1 is Context.BIND_AUTO_CREATE. Unlike the vision manager, a false result triggers no
     * listener callback, so the caller has to check the return value.
     */
    public boolean bindPluginService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME, PLUGIN_SERVICE_CLASS));
        intent.setPackage(this.context.getPackageName());
        return this.context.bindService(intent, this.connection, 1);
    }

    public Context createRemoteContext() {
        try {
            // Flag 3 combines CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY. The method returns
            // null if the package is not found, so callers must handle null.
            return this.context.createPackageContext(PACKAGE_NAME, 3);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to create getRemoteContext: " + e.getMessage());
            return null;
        }
    }

}
