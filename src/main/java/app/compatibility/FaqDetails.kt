package app.compatibility

import com.alsabex.api.model.common.Action

/**
 * Both image_url and action are declared non-nullable here.
 */
data class FaqDetails(
    @ys.b("image_url")
    var image_url: String,

    @ys.b("action")
    var action: Action
)
