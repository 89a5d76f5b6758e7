/*
 * Holds one titled term; isExpanded is a var, so changing it alters equality.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class Tnc(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("isExpanded")
    var isExpanded: Boolean = false
)
