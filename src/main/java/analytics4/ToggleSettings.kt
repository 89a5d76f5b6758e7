package analytics4

/**
 * Tracking of the cancel-termination and churn-prevention page. Each call takes whether the page
 * is the cancel-termination one.
 */
interface ToggleSettings {
    fun trackViewLoaded(isCancelTermination: Boolean)
    fun trackPerkClicked(isCancelTermination: Boolean)
    fun trackConfirmClicked(isCancelTermination: Boolean)
}
