package app.compatibility

import com.alsabex.api.model.common.Action

/**
 * Pairs a button title with its action; neither is nullable.
 */
data class CtaButtonData(
    @ys.b("title")
    var title: String,

    @ys.b("action")
    var action: Action
)
