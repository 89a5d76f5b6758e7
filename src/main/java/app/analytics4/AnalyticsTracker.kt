package app.analytics4

/**
 * Operations of an analytics tracker.
 */
interface AnalyticsTracker {

    /**
     * Tracks a screen view.
     *
     * @param screenName              Screen Name
     */
    fun trackScreen(screenName: String)

    /**
     * Events to be tracked.
     *
     * @param category       Event category
     * @param action         Event action
     * @param label          Optional label to track additional event info.
     * @param nonInteraction Whether the interaction for the event is non interaction related or not
     */
    fun trackEvent(category: String?, action: Int, label: String?, nonInteraction: Boolean)

    /**
     * Tracks a purchase.
     *
     * @param amount Purchase amount
     * @param currency Purchase currency type
     * @param productId Purchase productId
     * @param productName Purchase productName
     *
     */
    fun trackPurchase(amount: Int, currency: String?, productId: String?, productName: String?, isUserTaggingFlow: Boolean)

    /**
     * Activate tracking for the tracker.
     *
     * @param enabled Whether to activate or not
     */
    fun setEnabled(enabled: Boolean)

    /**
     * Tracks errors.
     *
     * @param text            Text to log
     * @param reported        Whether to log to Analytics
     * @param exchandledable  Whether error has been handled or not
     */
    fun trackError(text: String?, reported: Boolean, exchandledable: Boolean)

    /**
     * Enable or Disable debug mode.
     *
     * @param enabled Whether to enable or disable
     */
    fun setDebugMode(enabled: Boolean)

    /**
     * Enable or Disable opt-in mode.
     *
     * @param optIn Whether to enable or disable opt-in
     */
    fun setOptedIn(optIn: Boolean)

    /**
     * Sets the ID to associate the user's actions with.
     *
     * @param userId The user’s ID
     */
    fun setUserId(userId: String?)

    /**
     * Tracks the launch of the app.
     */
    fun trackLaunch()

    /**
     * Tracks the resume of the app.
     */
    fun trackResume()

    /**
     * Tracks the pause of the app.
     */
    fun trackPause()

    /**
     * Clears the tracker.
     */
    fun clear()

    /**
     * Flushes the tracker.
     */
    fun flush()

    /**
     * Stop Analytics Tracker activity
     */
    fun stop()

    /**
     * Reset Analytics Tracker activity
     */
    fun reset()

    /**
     * Activate tracking for the tracker.
     *
     * @param activate Whether to activate or not
     */
    fun setTrackingActive(activate: Boolean)
}
