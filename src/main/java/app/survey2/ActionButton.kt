package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * Every field defaults to null, so callers must handle a missing title.
 */
data class ActionButton(

    @b("title")
    val title: String? = null
)
