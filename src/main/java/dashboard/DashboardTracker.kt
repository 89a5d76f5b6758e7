package dashboard

/**
 * Click-stream tracking of the dashboard and its onboarding tutorial.
 */
interface DashboardTracker {

    fun trackGetStartedClick()

    fun trackCarouselViewed()

    fun trackProfileClick()

    fun trackOnboardingShown()

    fun tapDashboardTutorialStart()

    fun tapDashboardTutorialDone()

    fun trackBirthdayShare()

    fun trackUpgrade()

    fun trackResult(result: String)

    fun trackFloatingTreasureClick()
}
