package app.analytics.profile

/**
 * Events of the profile screen.
 */
interface ProfileInstrumentation {
    fun trackNicknameSaved(oldName: String?, nickname: String)
    fun trackNicknameEdit(nickname: String)
    fun trackNicknameField()
    fun trackEmailEdit(email: String)
    fun trackEmailField()
    fun trackProfileView()
    fun trackChangeNumber()
    fun trackPortNumber()
    fun trackEditCard()
    fun trackEditBillAddress()
    fun trackEditPersonalDetails()
    fun trackBuyDevice()
    fun trackSettings()
    fun trackLogout()
    fun trackWebViewOpened()
}
