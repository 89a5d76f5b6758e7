package hyperlink

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * A titled text whose hyperLink part, when it occurs in the description, opens action.
 */
data class HyperlinkData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("hyperlink")
    val hyperLink: String? = null,
    @SerializedName("action")
    private val action: Action? = null
) : Serializable {

    fun getAction(): Action? = action
}
