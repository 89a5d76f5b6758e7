package app.error

import retrofit2.HttpException
import ys.b

data class ApiError(
    @field:b("message")
    val message: String?,
    @field:b("subtitle")
    val subtitle: String?,
    @field:b("title")
    val title: String?
) {
    override fun toString() = "Error(message=$message, subtitle=$subtitle, title=$title)"

    object Parser {
        /**
         * Returns null for anything but HttpException. An absent error body is parsed as an empty
         * JSON object. Any exception while reading or parsing is passed to b40.a_2.d and also
         * gives null.
         */
        fun parse(error: Throwable): ApiError? {
            return try {
                if (error is HttpException) {
                    val data = k30.b(error.response()?.errorBody()?.string() ?: "{}")
                    val errorObject = data.u("error")
                    ApiError(
                        subtitle = errorObject?.y("subtitle"),
                        message = errorObject?.y("message"),
                        title = errorObject?.y("title")
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                b40.a_2.d(e)
                null
            }
        }
    }
}
