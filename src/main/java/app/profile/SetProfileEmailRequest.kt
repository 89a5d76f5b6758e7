package app.profile

import util.CacheStore
import com.google.gson.annotations.SerializedName as b

/**
 * Each construction draws a new uuid unless one is passed; copy() keeps it.
 */
data class SetProfileEmailRequest(
    @b("email") val email: String, @b("token") val token: String,
    @b("uuid") private val uuid: String = CacheStore.nextUuid()
)
