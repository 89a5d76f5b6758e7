/*
 * Builds the notification-related objects once, registers them with the event dispatcher and the
 * registry's details and session hooks, and exposes them through the ProviderRegistry getters. All
 * of this happens in init in a fixed order: three handlers are fetched, the objects are created,
 * the registrations are made, and only then are the seven fields assigned. Five fields pair an
 * object with a handler. downloader and analyticsManager hold the unwrapped instances, which are
 * the same objects registered for events.
 */
package app.notifications

import android.app.Application
import announcements.AnnouncementDelegate
import announcements.AnnouncementManager
import appstate.AppStateStore
import app.bridge.DashboardSync
import com.alsabex.selfcare.core.controller.HandlerFactory
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import app.countdown.CountdownUpdateDelegate
import app.countdown.CountdownUpdateManager
import data.ApiRepository
import app.di4.ProviderGroup
import app.di4.ProviderRegistry
import events.EventDispatcher
import app.notification.HandlerNotificationProxy
import app.notification.PendingNotificationManager
import app.settings.SettingsSyncHandler
import sync.NotificationDelegate
import sync.NotificationStore
import sync.ServiceSyncManager
import sync.SyncHandlerHolder

class NotificationComponent(
    context: Application,
    apiRepository: ApiRepository,
    dispatcher: EventDispatcher,
    registry: ProviderGroup,
    appStateStore: AppStateStore,
    notificationDatabase: NotificationDatabase
) : ProviderRegistry {

    private val syncManager: SyncHandlerHolder
    private val downloader: SettingsSyncHandler
    private val downloadManager: NotificationDelegate
    private val refreshManager: HandlerNotificationProxy
    private val analyticsManager: DashboardSync
    private val schedulerManager: CountdownUpdateDelegate
    private val cleanupManager: AnnouncementDelegate

    /**
     * Go by the code, not the names, when pairing getters with fields: for example, getProfile
     * returns the holder built on the SYNC handler and the notification store.
     */
    override fun getProfile(): SyncHandlerHolder = syncManager

    override fun getPlans(): SettingsSyncHandler = downloader

    override fun getUsage(): NotificationDelegate = downloadManager

    override fun getAccount(): HandlerNotificationProxy = refreshManager

    override fun getServices(): DashboardSync = analyticsManager

    override fun getNotifications(): CountdownUpdateDelegate = schedulerManager

    override fun getWallet(): AnnouncementDelegate = cleanupManager

    init {
        // Each handler is fetched once and shared. SYNC is used only by the final holder. DOWNLOAD
        // goes to the settings sync, to the service's session registration and to its delegate.
        // COMMON is used for everything else.
        val commonHandler = HandlerFactory.getHandler(HandlerFactory.Type.COMMON)
        val downloadHandler = HandlerFactory.getHandler(HandlerFactory.Type.DOWNLOAD)
        val syncHandler = HandlerFactory.getHandler(HandlerFactory.Type.SYNC)

        val notificationStore =
            NotificationStore(context, notificationDatabase)

        // The component passes itself here while none of its fields are assigned yet, because the
        // fields are set only after all of the registrations below.
        val notificationSync = SettingsSyncHandler(
            context,
            this,
            registry,
            apiRepository,
            downloadHandler
        )

        val pendingNotification = PendingNotificationManager(
            context,
            this, registry,
            appStateStore
        )

        val dashboardSync = DashboardSync(
            context,
            apiRepository,
            registry
        )

        val countdownUpdate = CountdownUpdateManager(
            registry
        )

        val notificationService = ServiceSyncManager(context, registry)

        val cleanupManager = AnnouncementManager()

        // This same notificationSync instance is registered in four places (details, screen, app
        // and session), all on the common handler, and is later stored as downloader.
        registry.details.register(notificationSync, commonHandler)

        dispatcher.registerScreen(notificationSync, commonHandler)

        dispatcher.registerApp(notificationSync, commonHandler)

        // Dashboard events reach both dashboardSync and countdownUpdate, in this registration
        // order.
        dispatcher.registerDashboard(dashboardSync, commonHandler)

        dispatcher.registerDashboard(countdownUpdate, commonHandler)

        val session = registry.session

        session.registerWithHandler(
            notificationSync,
            commonHandler
        )

        // Only notificationService is registered on the download handler, which matches the
        // handler its NotificationDelegate is built with below.
        session.registerWithHandler(
            notificationService,
            downloadHandler
        )
        this.syncManager = SyncHandlerHolder(
            syncHandler,
            notificationStore
        )

        this.downloader = notificationSync

        this.downloadManager = NotificationDelegate(
            downloadHandler,
            notificationService
        )

        this.refreshManager = HandlerNotificationProxy(
            commonHandler,
            pendingNotification
        )

        // Stored unwrapped, as downloader is, so getServices returns the very instance registered
        // for dashboard events.
        this.analyticsManager = dashboardSync

        this.schedulerManager = CountdownUpdateDelegate(
            commonHandler,
            countdownUpdate
        )

        // Here cleanupManager is the local AnnouncementManager, which shadows the field, so the
        // this. prefix is what makes the assignment reach the field.
        this.cleanupManager = AnnouncementDelegate(
            commonHandler,
            cleanupManager
        )
    }

}
