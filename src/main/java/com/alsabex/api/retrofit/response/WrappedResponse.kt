package com.alsabex.api.retrofit.response

import androidx.annotation.Keep
import network.response.Response2
import com.google.gson.annotations.SerializedName

// Response whose payload is read from the "result" key
class WrappedResponse<T> @Keep constructor() : Response2<T>() {
    /**
     * value stays null when the "result" key is absent.
     */
    @SerializedName("result")
    private val result: T? = null

    override val value: T?
        get() = result
}
