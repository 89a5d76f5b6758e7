package app.di4

import app.bridge.DashboardSync
import app.countdown.CountdownUpdateDelegate
import app.notification.HandlerNotificationProxy
import app.services.ProfileProvider
import app.services.ServiceProvider
import app.settings.SettingsSyncHandler
import app.wallet.WalletProvider

/**
 * Property names differ from their types, so wire by type, not name; for example, account is a
 * DashboardSync.
 */
interface ProviderRegistry {
    val wallet: WalletProvider
    val plans: SettingsSyncHandler
    val usage: CountdownUpdateDelegate
    val account: DashboardSync
    val services: ServiceProvider
    val notifications: HandlerNotificationProxy
    val profile: ProfileProvider

}
