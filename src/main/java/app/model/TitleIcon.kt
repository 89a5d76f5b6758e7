package app.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * iconUrl maps to the "icon" key and may be null; title may not.
 */
data class TitleIcon(
    @field:JsonName("title") val title: String,
    @field:JsonName("icon")
    val iconUrl: String?)
