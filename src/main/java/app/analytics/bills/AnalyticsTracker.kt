package app.analytics.bills

/**
 * Events of the bills screens.
 */
interface AnalyticsTracker {
    fun onDashboardClick()
    fun onViewPdfClick()
    fun onChangeEmailClick()
    fun onSendEmailClick()
    fun onChangeChargeClick()
    fun onBillsPageViewed()
    fun onPageLoadTime(loadTime: Long)
    fun recordHandledException(message: String?, throwable: Throwable)
}
