package rating

/**
 * A rating the user gave, [analytics5.AnalyticsEventData], under the name the account backend
 * takes it by.
 */
typealias AppAnalyticsRating = analytics5.AnalyticsEventData
