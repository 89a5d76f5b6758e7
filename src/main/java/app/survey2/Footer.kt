package app.survey2

import ys.b

/**
 * Either button may be absent, so each needs its own null check.
 */
data class Footer(

    @b("dismissButton")
    val dismissButton: DismissButton? = null,

    @b("actionButton")
    val actionButton: ActionButton? = null
)
