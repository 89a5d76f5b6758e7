package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * Same shape as ActionButton but a distinct type; title may be null.
 */
data class DismissButton(

    @b("title")
    val title: String? = null
)
