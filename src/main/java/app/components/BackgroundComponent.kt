package app.components

import com.google.gson.annotations.SerializedName as JsonName

class BackgroundComponent() : BaseComponent() {

    /**
     * backgroundDisabled is nullable, so absent, true and false are distinct states.
     */
    @JsonName("configurations")
    var configurations: Configurations? = null
        private set

    // NESTED
    data class Configurations(

        @JsonName("backgroundDisabled")
        val backgroundDisabled: Boolean? = null
    )
}
