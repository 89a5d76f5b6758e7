/*
 * Declares the quest screen's analytics events, one method per user action or shown element, so
 * callers can hold a QuestTracker without a specific analytics backend. QuestCleverTapTracker
 * implements it. No method returns a value, and most accept a nullable challenge title.
 */
package quest.tracking

interface QuestTracker {
    fun trackChallengeIconShown(title: String)
    fun trackClaimRewardButton(title: String, reward: String, hasClaimableReward: Boolean)
    fun trackChallengeTitleShown(title: String)
    fun trackAwesomeButtonPopup(challTitle: String?)
    fun trackGotItButton(challTitle: String?)
    fun trackNonDirectRewardPopup(challTitle: String?)
    fun trackQuestsPageLoaded()
    fun trackDescriptionButtonClick(buttonName: String?, challTitle: String, uuid: String)
    fun trackSpinButton(challTitle: String?, reward: String)
    fun trackFeedbackLinkClick()
    fun trackShareTheJoyButton(challTitle: String?)
    fun trackChallengeDescPopup(challTitle: String?)
    fun trackShareTheJoySpinButton(challTitle: String?)
    fun trackDirectRewardPopup(challTitle: String?)
    fun trackAwesomeButtonSpinPage(challTitle: String?)
}
