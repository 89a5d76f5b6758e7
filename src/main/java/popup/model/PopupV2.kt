package popup.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * Every field may be null. The annotation key "image_url" differs from the property name.
 */
data class PopupV2(
    @b("title")
    val title: String? = null,

    @b("image_url")
    val imageUrl: String? = null,

    @b("description")
    val description: String? = null,

    @b("button")
    val button: Action.Button? = null,
)
