package app.security.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * An action together with its name.
 */
class NamedAction(
    @SerializedName("name")
    val name: String?,
    @SerializedName("action")
    val action: Action?
)
