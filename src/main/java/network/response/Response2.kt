/*
 * Base for Gson-mapped responses exposing read-only success flag and code; subclasses supply the
 * typed payload.
 */
package network.response

import com.google.gson.annotations.SerializedName

abstract class Response2<T> {

    @SerializedName("success")
    private val success = false

    @SerializedName("code")
    private val code = -1

    val responseCode: Int
        get() = code

    val isSuccess: Boolean
        get() = success


    abstract val value: T?

}
