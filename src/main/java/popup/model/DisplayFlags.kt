package popup.model

import com.google.gson.annotations.SerializedName as b

class DisplayFlags {

    /**
     * Both flags are vals initialized to false, and no code here changes them.
     */
    @b("displayOnboarding")
    val displayOnboarding = false

    @b("hasWallet")
    val hasWallet = false

    @b("displayPopup")
    val displayPopup: DisplayPopup? = null

    /**
     * Whether the onboarding should be shown.
     */
    fun shouldDisplay(): Boolean = displayOnboarding
}
