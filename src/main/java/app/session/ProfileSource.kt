package app.session

/**
 * The signed-in user's identity and tokens as the network layer reads and writes them.
 */
interface ProfileSource {
    fun getAccessToken() : String
    fun getUserId() : String?
    fun getDeviceId() : String?
    fun getRefreshToken() : String
    fun getLocale() : String
    fun setAccessToken(verifiedEmail: String?)
    fun setRefreshToken(billingAccountNumber: String)
}
