package app.subscription

typealias SubscriptionItem = SubscriptionResponse
