/*
 * Gson model for one reward entry, where start and end times stay raw strings and benefits is an
 * untyped list.
 */
package calvafen

import com.google.gson.annotations.SerializedName

data class RewardsItem(
    @SerializedName("start_ts") val startTs: String? = null,
    @SerializedName("benefits") val benefits: List<Any>? = null,
    @SerializedName("end_ts") val endTs: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null)
