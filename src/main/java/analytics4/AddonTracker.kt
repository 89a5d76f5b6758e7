/*
 * Declares add-on and boost tracking events; AddonTrackerImpl sends all of them to click-stream
 * and most of them to Clevertap as well.
 */
package analytics4

interface AddonTracker {
    fun trackSeeMore(seeMore: Boolean)
    fun trackSubscribe(id: String, identifierType: String, title: String)
    fun trackActivate(id: String, deeplink: String?)
    fun trackUnsubscribe(id: String, identifierType: String, title: String)
    fun trackBoostBuy(id: String, name: String, title: String?)
    fun trackBoostClick(id: String, name: String)
    fun trackProductClose(id: String, name: String, title: String?)
}
