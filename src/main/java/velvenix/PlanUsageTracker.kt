package velvenix

/**
 * Tracking of the plan usage screen.
 */
interface PlanUsageTracker {
    fun trackPlanUsageViewed()
}
