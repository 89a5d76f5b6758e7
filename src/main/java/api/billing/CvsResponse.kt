package api.billing

import com.google.gson.annotations.SerializedName as JsonName

/**
 * html has no default and cannot be null, unlike error.
 */
data class CvsResponse(
    @field:[JsonName("error")] var error: CvsError? = null,
    @field:[JsonName("html")] var html: String
) {

    data class CvsError(
        @field:[JsonName("message")] val message: String? = null,
        @field:[JsonName("title")] val title: String? = null)
}
