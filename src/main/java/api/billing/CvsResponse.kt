/*
 * Gson model of a reply holding an html string and, optionally, a nested CvsError with title and
 * message.
 */
package api.billing

import com.google.gson.annotations.SerializedName

data class CvsResponse(
    @field:[SerializedName("error")] var error: CvsError? = null,
    @field:[SerializedName("html")] var html: String
) {

    data class CvsError(
        @field:[SerializedName("message")] val message: String? = null,
        @field:[SerializedName("title")] val title: String? = null)
}
