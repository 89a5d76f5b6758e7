/*
 * Implements SphereStore by delegating each getter and setter straight to the matching property of
 * the given UserPreferences, adding no caching or checks of its own.
 */
package app.sphere

import app.prefs.UserPreferences

class SphereStoreWrapper(private val sphereData: UserPreferences) : SphereStore {

    override fun getSphereVersion(): Int = sphereData.sphereVersion

    override fun getSphereSyncTime(): Long = sphereData.sphereSyncTime

    override fun setSphereVersion(version: Int) {
        sphereData.sphereVersion = version
    }

    override fun setSphereSyncTime(time: Long) {
        sphereData.sphereSyncTime = time
    }

    override fun getSphereStatus(): Int = sphereData.sphereStatus

    override fun setSphereStatus(status: Int) {
        sphereData.sphereStatus = status
    }

    /**
     * Returned as-is, so an unset token reaches callers as null, unlike the id and pin getters.
     */
    override fun getSphereToken(): String? = sphereData.sphereToken

    override fun setSphereToken(token: String) {
        sphereData.sphereToken = token
    }

    override fun getSphereLastOrderTime(): Long = sphereData.sphereLastOrderTime

    /**
     * orEmpty maps a missing stored id to an empty string, so callers cannot tell an unset id from
     * one saved as empty.
     */
    override fun getSphereLastOrderId(): String = sphereData.sphereLastOrderId.orEmpty()

    override fun setSphereLastOrderTime(time: Long) {
        sphereData.sphereLastOrderTime = time
    }

    override fun setSphereLastOrderId(orderId: String) {
        sphereData.sphereLastOrderId = orderId
    }

    override fun getSphereLastTopupTime(): Long = sphereData.sphereLastTopupTime

    /**
     * Same null-to-empty mapping as the last order id.
     */
    override fun getSphereLastTopupId(): String = sphereData.sphereLastTopupId.orEmpty()

    /**
     * No limit or reset is applied to the count here.
     */
    override fun getSphereRetryCount(): Int = sphereData.sphereRetryCount

    override fun setSphereRetryCount(count: Int) {
        sphereData.sphereRetryCount = count
    }

    override fun setSphereLastTopupTime(time: Long) {
        sphereData.sphereLastTopupTime = time
    }

    override fun setSphereLastTopupId(topupId: String) {
        sphereData.sphereLastTopupId = topupId
    }

    /**
     * A missing pin reads as an empty string.
     */
    override fun getSpherePin(): String = sphereData.spherePin.orEmpty()

    override fun setSpherePin(pin: String) {
        sphereData.spherePin = pin
    }
}
