package popup.model

import com.google.gson.annotations.SerializedName as b

class PopupResponse {

    @b("survey")
    val survey: Survey? = null

    /**
     * The annotation value "coj" differs from the property name.
     */
    @b("coj")
    val onboarding: DisplayFlags? = null
}
