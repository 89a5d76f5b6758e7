package app.referral.tracking

/**
 * Click-stream events of the referral screen.
 */
interface Instrumentation {
    fun onViewLoaded()
    fun onLeaderboardsClick()
    fun onEditClick()
    fun onLearnMoreClick()
    fun onRewardsClick()
    fun onTermsClick()
    fun onOutgoingClick()
    fun onShareClick()
    fun trackFacebookShare()
    fun trackInstagramShare()
    fun trackSmsShare()
    fun trackWhatsAppShare()
}
