package hyperlink

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

/**
 * A titled text whose hyperLink part, when it occurs in the description, opens action.
 */
data class HyperlinkData(
    @JsonName("title")
    val title: String? = null,
    @JsonName("description")
    val description: String? = null,
    @JsonName("hyperlink")
    val hyperLink: String? = null,
    @JsonName("action")
    private val action: Action? = null
) : Serializable {

    fun getAction(): Action? = action
}
