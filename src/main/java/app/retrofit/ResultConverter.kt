/*
 * Turns a response body into the payload of a Response2 envelope, or throws the exception carried
 * by an error envelope. The body is read once into a buffer, and each converter gets its own copy
 * from copyBody. That is why the success delegate and the error delegate can both parse the same
 * bytes.
 */
package app.retrofit

import com.google.gson.JsonSyntaxException
import network.response.Response2
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter

class ResultConverter(
    private val delegate: Converter<ResponseBody, Any?>,
    private val factory: WrappedResponseConverterFactory,
    private val errorDelegate: Converter<ResponseBody, Any?>,
    private val fallbackOnSyntaxError: Boolean
) : Converter<ResponseBody, Any?> {
    override fun convert(value: ResponseBody): Any? {
        // Buffer the body so both the delegate and the error delegate can read it
        val body = value
        val bufferedBody = Buffer().apply {
            writeAll(body.source())
        }
        body.source().close()
        try {
            val delegateResult: Any? = this.delegate.convert(WrappedResponseConverterFactory.copyBody(body, bufferedBody))!!
            val result: Response2<*> = delegateResult as Response2<*>
            // A nonzero responseCode with isSuccess false counts as failure, while a zero code
            // returns the value even when isSuccess is false.
            if (result.responseCode != 0 && !result.isSuccess) {
                val errorResult: Response2<*> = this.errorDelegate.convert(WrappedResponseConverterFactory.copyBody(body, bufferedBody))!! as Response2<*>
                throw errorResult.value as Exception
            } else {
                return result.value
            }
        } catch (e: Exception) {
            // When fallbackOnSyntaxError is set, a JSON syntax error is parsed again as an error
            // envelope. The exception thrown from the error envelope above also lands here and is
            // rethrown unchanged unless it is a JsonSyntaxException.
            if (e is JsonSyntaxException && this.fallbackOnSyntaxError) {
                val errorResult: Response2<*> = this.errorDelegate.convert(WrappedResponseConverterFactory.copyBody(body, bufferedBody))!! as Response2<*>
                throw errorResult.value as Exception
            } else {
                throw e
            }
        }
    }
}
