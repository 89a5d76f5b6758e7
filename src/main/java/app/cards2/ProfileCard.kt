/*
 * A Gson model of a profile card with a name, a subtitle, an image URL, a camera icon, an optional
 * help icon and an optional action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ProfileCard: Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * helpIcon is a nested HelpIcon object and the only field that is not a String. The other four
     * are non-null Strings with no defaults.
     */
    data class Data constructor(
        @SerializedName("name") var name: String,
        @SerializedName("subtitle") var subtitle: String,
        @SerializedName("imageUrl") var imageUrl: String,
        @SerializedName("camIcon") var camIcon: String,
        @SerializedName("helpIcon") var helpIcon: HelpIcon?
    )
}
