/*
 * Pairs the optional dismiss and action buttons that a Popup or SectionsItem may show.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class Footer(

    @SerializedName("dismissButton")
    val dismissButton: DismissButton? = null,

    @SerializedName("actionButton")
    val actionButton: ActionButton? = null
)
