package models

/**
 * One plan component to subscribe to or unsubscribe from, [app.referral2.AddonRequest], under the
 * name the account backend takes it by.
 */
typealias ComponentPlan = app.referral2.AddonRequest
