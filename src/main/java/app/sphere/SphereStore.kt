/*
 * Declares get/set pairs for stored sphere values: version, status and retry count as Int, times
 * as Long, and ids, token and pin as strings.
 */
package app.sphere

interface SphereStore {

    fun getSphereVersion(): Int

    fun getSphereSyncTime(): Long

    fun setSphereVersion(version: Int)

    fun setSphereSyncTime(time: Long)

    fun getSphereStatus(): Int

    fun setSphereStatus(status: Int)

    /**
     * The only nullable getter, so callers must handle a token that was never set.
     */
    fun getSphereToken(): String?

    fun setSphereToken(token: String)

    fun getSphereLastOrderTime(): Long

    fun getSphereLastOrderId(): String

    fun setSphereLastOrderTime(time: Long)

    fun setSphereLastOrderId(orderId: String)

    fun getSphereLastTopupTime(): Long

    fun getSphereLastTopupId(): String

    fun getSphereRetryCount(): Int

    fun setSphereRetryCount(count: Int)

    fun setSphereLastTopupTime(time: Long)

    fun setSphereLastTopupId(topupId: String)

    fun getSpherePin(): String

    fun setSpherePin(pin: String)
}
