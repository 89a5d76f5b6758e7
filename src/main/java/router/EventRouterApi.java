package router;

import android.os.Handler;

import app.selfcare.callbacks.AnalyticsCallbacks;
import app.selfcare.callbacks.DashboardCallbacks;
import app.selfcare.callbacks.ScreenRenderer;
import app.settings.SettingsSyncHandler;

/**
 * Routes app events to the registered listeners, each on its own handler.
 */
public interface EventRouterApi {

    void registerDashboard(DashboardCallbacks callbacks, Handler handler);

    void registerScreen(SettingsSyncHandler listener, Handler handler);

    void registerApp(SettingsSyncHandler listener, Handler handler);

    AnalyticsCallbacks analyticsCallbacks();

    DashboardCallbacks dashboardCallbacks();

    ScreenRenderer screenRenderer();
}
