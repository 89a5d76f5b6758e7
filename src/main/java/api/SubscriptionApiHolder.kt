/*
 * Holds one SubscriptionApi instance, exposed read-only as subscriptionApi.
 */
package api

class SubscriptionApiHolder(actualApi: SubscriptionApi) {
    val subscriptionApi: SubscriptionApi = actualApi   }
