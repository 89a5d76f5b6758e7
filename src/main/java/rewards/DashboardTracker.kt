package rewards

/**
 * The dashboard tracker, [dashboard.DashboardTracker], under this package's name.
 */
typealias DashboardTracker = dashboard.DashboardTracker
