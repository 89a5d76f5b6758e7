package app.error

import retrofit2.HttpException
import com.google.gson.annotations.SerializedName

data class ApiError(
    @field:SerializedName("message")
    val message: String?,
    @field:SerializedName("subtitle")
    val subtitle: String?,
    @field:SerializedName("title")
    val title: String?
) {
    override fun toString() = "Error(message=$message, subtitle=$subtitle, title=$title)"

    object Parser {
        /**
         * Returns null for anything but HttpException. An absent error body is parsed as an empty
         * JSON object. Any exception while reading or parsing is passed to Timber.e and also
         * gives null.
         */
        fun parse(error: Throwable): ApiError? {
            return try {
                if (error is HttpException) {
                    val data = org.json.JSONObject(error.response()?.errorBody()?.string() ?: "{}")
                    val errorObject = data.optJSONObject("error")
                    ApiError(
                        subtitle = errorObject?.optString("subtitle"),
                        message = errorObject?.optString("message"),
                        title = errorObject?.optString("title")
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                null
            }
        }
    }
}
