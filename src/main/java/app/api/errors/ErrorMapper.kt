/*
 * Turns failures from network calls into GeneralServiceException values with a code, title,
 * description and message for display. parseServiceError decodes HTTP error bodies, either with
 * Gson into a typed wrapper or by probing raw JSON for known top-level keys, and also adapts
 * transport failures. toGeneralError sends HTTP errors through the raw-JSON path, adds a
 * no-internet error for unresolved hosts and falls back to createGeneralError, so it never returns
 * null.
 */
package app.api.errors

import android.content.Context
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.response.WrappedResponse
import com.alsabex.selfcare.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented
import json.Preferences
import network.response.FailureResponse
import network.response.Response2
import org.json.JSONException
import retrofit2.HttpException
import java.net.UnknownHostException

/**
 * Utility class for mapping different types of errors to GeneralServiceException objects.
 */
@Instrumented
object ErrorMapper {
    /**
     * Creates a GeneralServiceException for general data loading errors.
     * 
     * @param context The context used to retrieve string resources
     * @return A GeneralServiceException with appropriate error messages
     */
    fun createGeneralError(context: Context): GeneralServiceException {
        val title = context.getString(R.string.data_loading_error_message_title)
        val subTitle = context.getString(R.string.data_loading_error_message_footer)
        val description = context.getString(R.string.data_loading_error_message_body)
        
        // Code -1 marks a locally built error; the footer string becomes the description and the
        // body string becomes the message.
        return GeneralServiceException(
            code = -1,
            title = title,
            description = subTitle,
            message = description
        )
    }
    
    /**
     * Parses API error responses to extract GeneralServiceException information.
     * 
     * @param errorType Format of the error body (-1 or less = raw JSON, 1 = FailureResponse, any other value = WrappedResponse)
     * @return GeneralServiceException if successfully parsed or mapped, null otherwise
     */
    fun Throwable.parseServiceError(errorType: Int): GeneralServiceException? {
        // Only HttpException, TransportLevelException and GeneralServiceException map to a result;
        // any other throwable, a response without an error body, or a body of no known shape
        // yields null.
        return when {
            this is HttpException -> {
                response()?.errorBody()?.let { body ->
                    when {
                        // Any errorType of 0 or more takes the Gson path; only 1 selects
                        // FailureResponse, so 0, 2 and higher all decode as WrappedResponse of
                        // GeneralServiceException.
                        errorType > -1 -> {
                            val parameterized = when (errorType) {
                                1 -> TypeToken.getParameterized(FailureResponse::class.java)
                                else -> TypeToken.getParameterized(
                                    WrappedResponse::class.java,
                                    GeneralServiceException::class.java
                                )
                            }.type
                            // Only the value field of the decoded wrapper is kept; if it isn't a
                            // GeneralServiceException the safe cast gives null.
                            val result: Response2<GeneralServiceException> = Gson().fromJson(body.source().buffer.readUtf8(), parameterized)
                            result.value as? GeneralServiceException
                        }
                        else -> {
                            // Malformed JSON becomes an empty Preferences, which matches none of
                            // the keys below and so ends as null instead of an exception.
                            val rootObject = try {
                                Preferences(body.source().buffer.readUtf8())
                            } catch (e: JSONException) {
                                Preferences()
                            }
                            when {
                                // Keys are tried in the order result, error, failure, response and
                                // the first present wins; if optObject gives null for it, the
                                // result is null without trying later keys.
                                rootObject.hasKey("result") -> {
                                    // For result and error the error_code lookup, given -1, is
                                    // passed as the first argument of the code lookup, so both
                                    // keys feed the code, while failure and response read code
                                    // alone.
                                    rootObject.optObject("result")?.let { obj ->
                                        GeneralServiceException(
                                            code = obj.optInt(
                                                obj.optInt(-1, "error_code"),
                                                "code"
                                            ),
                                            title = obj.optString("title", ""),
                                            description = obj.optString("description", ""),
                                            message = obj.optString("message")
                                        )
                                    }
                                }
                                rootObject.hasKey("error") -> {
                                    rootObject.optObject("error")?.let { obj ->
                                        GeneralServiceException(
                                            code = obj.optInt(
                                                obj.optInt(-1, "error_code"),
                                                "code"
                                            ),
                                            title = obj.optString("title", ""),
                                            description = obj.optString("description", ""),
                                            message = obj.optString("message")
                                        )
                                    }
                                }
                                // Example with errorType -1: a body of
                                // {"failure":{"code":42,"message":"Busy"}} gives code 42, empty
                                // title and description, and Busy as the message.
                                rootObject.hasKey("failure") -> {
                                    rootObject.optObject("failure")?.let { obj ->
                                        GeneralServiceException(
                                            code = obj.optInt(-1, "code"),
                                            title = obj.optString("title", ""),
                                            description = obj.optString("description", ""),
                                            message = obj.optString("message")
                                        )
                                    }
                                }
                                // This shape has no title, so title stays null, and the message
                                // comes from the error field.
                                rootObject.hasKey("response") -> {
                                    rootObject.optObject("response")?.let { obj ->
                                        GeneralServiceException(
                                            code = obj.optInt(-1, "code"),
                                            title = null,
                                            description = obj.optString("description", ""),
                                            message = obj.optString("error")
                                        )
                                    }
                                }
                                else -> null
                            }
                        }
                    }
                }
            }
            // The message fills the description as is and the message with null replaced by an
            // empty string.
            this is TransportLevelException -> {
                GeneralServiceException(
                    code = -1,
                    title = this.errorTitle,
                    description = this.message,
                    message = this.message.orEmpty()
                )
            }
            this is GeneralServiceException -> this
            else -> null
        }
    }
    
    /**
     * Extension function to convert any Throwable to a GeneralServiceException.
     * 
     * @param context The context used to retrieve string resources
     * @return A GeneralServiceException with appropriate error messages
     */
    fun Throwable.toGeneralError(context: Context): GeneralServiceException {
        // Any other throwable, and any null from parsing, falls through the elvis to the generic
        // loading error.
        return when (this) {
            is GeneralServiceException -> this
            is HttpException -> parseServiceError(-1)
            is UnknownHostException -> GeneralServiceException(
                code = -1,
                title = context.getString(R.string.data_loading_error_no_internet_message_title),
                description = context.getString(R.string.data_loading_error_message_footer),
                message = context.getString(R.string.data_loading_error_no_internet_message_body)
            )
            else -> null
        } ?: createGeneralError(context)
    }
}
