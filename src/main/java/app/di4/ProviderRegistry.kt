package app.di4

import announcements.AnnouncementDelegate
import app.bridge.DashboardSync
import app.countdown.CountdownUpdateDelegate
import app.notification.HandlerNotificationProxy
import app.settings.SettingsSyncHandler
import sync.NotificationDelegate
import sync.SyncHandlerHolder

/**
 * Getter names differ from their types, so wire by type, not name; for example, getServices gives
 * the DashboardSync.
 */
interface ProviderRegistry {
    fun getWallet(): AnnouncementDelegate
    fun getPlans(): SettingsSyncHandler
    fun getUsage(): NotificationDelegate
    fun getAccount(): HandlerNotificationProxy
    fun getServices(): DashboardSync
    fun getNotifications(): CountdownUpdateDelegate
    fun getProfile(): SyncHandlerHolder

}
