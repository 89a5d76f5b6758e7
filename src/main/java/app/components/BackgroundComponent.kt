/*
 * Adds a Gson-read configurations block whose backgroundDisabled flag stays null when the key is
 * absent.
 */
package app.components

import com.google.gson.annotations.SerializedName

class BackgroundComponent() : BaseComponent() {

    @SerializedName("configurations")
    var configurations: Configurations? = null
        private set

    // NESTED
    data class Configurations(

        @SerializedName("backgroundDisabled")
        val backgroundDisabled: Boolean? = null
    )
}
