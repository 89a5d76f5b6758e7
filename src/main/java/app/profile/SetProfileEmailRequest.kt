/*
 * Sends an email and token with a uuid, which comes from CacheStore.nextUuid when none is passed.
 */
package app.profile

import util.CacheStore
import com.google.gson.annotations.SerializedName

data class SetProfileEmailRequest(
    @SerializedName("email") val email: String, @SerializedName("token") val token: String,
    @SerializedName("uuid") private val uuid: String = CacheStore.nextUuid()
)
