/*
 * Registry whose one map collects SettingsSyncHandler registrations. Register passes the handler
 * and its Handler to the inherited addToMap and keeps the map that call returns.
 */
package app.provider;

import android.os.Handler;

import app.settings.SettingsSyncHandler;
import component.BaseRegistry;

import java.util.HashMap;

public final class ListenerRegistry extends BaseRegistry {
    public HashMap listeners = new HashMap();

    public final void register(SettingsSyncHandler settingsSyncHandler, Handler handler) {
        this.listeners = addToMap(settingsSyncHandler, handler, this.listeners);
    }
}
