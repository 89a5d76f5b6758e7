package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * Either button may be absent, so each needs its own null check.
 */
data class Footer(

    @b("dismissButton")
    val dismissButton: DismissButton? = null,

    @b("actionButton")
    val actionButton: ActionButton? = null
)
