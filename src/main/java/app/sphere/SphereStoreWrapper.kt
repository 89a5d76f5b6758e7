package app.sphere

import app.prefs.UserPreferences

/**
 * Passes every SphereStore call straight to UserPreferences, with no caching, checks or
 * conversion. Values read back are whatever the preferences hold.
 */
class SphereStoreWrapper(private val sphereData: UserPreferences) : SphereStore {

    override fun getSphereVersion(): Int = sphereData.getSphereVersion()

    override fun getSphereSyncTime(): Long = sphereData.getSphereSyncTime()

    override fun setSphereVersion(version: Int) {
        sphereData.setSphereVersion(version)
    }

    override fun setSphereSyncTime(time: Long) {
        sphereData.setSphereSyncTime(time)
    }

    override fun getSphereStatus(): Int = sphereData.getSphereStatus()

    override fun setSphereStatus(status: Int) {
        sphereData.setSphereStatus(status)
    }

    /**
     * The token stays nullable here, so callers must handle an unset token.
     */
    override fun getSphereToken(): String? = sphereData.getSphereToken()

    override fun setSphereToken(token: String) {
        sphereData.setSphereToken(token)
    }

    override fun getSphereLastOrderTime(): Long = sphereData.getSphereLastOrderTime()

    override fun getSphereLastOrderId(): String = sphereData.getSphereLastOrderId()

    override fun setSphereLastOrderTime(time: Long) {
        sphereData.setSphereLastOrderTime(time)
    }

    override fun setSphereLastOrderId(orderId: String) {
        sphereData.setSphereLastOrderId(orderId)
    }

    override fun getSphereLastTopupTime(): Long = sphereData.getSphereLastTopupTime()

    override fun getSphereLastTopupId(): String = sphereData.getSphereLastTopupId()

    override fun getSphereRetryCount(): Int = sphereData.getSphereRetryCount()

    /**
     * The retry count is stored as given. This wrapper neither increments it nor bounds it.
     */
    override fun setSphereRetryCount(count: Int) {
        sphereData.setSphereRetryCount(count)
    }

    override fun setSphereLastTopupTime(time: Long) {
        sphereData.setSphereLastTopupTime(time)
    }

    override fun setSphereLastTopupId(topupId: String) {
        sphereData.setSphereLastTopupId(topupId)
    }

    /**
     * The PIN is passed through as is, with no encoding or masking in this layer.
     */
    override fun getSpherePin(): String = sphereData.getSpherePin()

    override fun setSpherePin(pin: String) {
        sphereData.setSpherePin(pin)
    }
}
