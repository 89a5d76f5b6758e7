package app.security.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * An action together with its name.
 */
class NamedAction(
    @JsonName("name")
    val name: String?,
    @JsonName("action")
    val action: Action?
)
