/*
 * Supplies a ResultConverter for Retrofit methods carrying an ErrorCode annotation and returns
 * null for all others, so Retrofit moves on to later factories. For an annotated method it asks
 * the next converters for two types: WrappedResponse of the declared type for success, and an
 * error type chosen by errorClass.
 */
package app.retrofit

import app.errorcodes.ErrorCode
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.response.WrappedResponse
import com.google.gson.reflect.TypeToken
import network.response.FailureResponse
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class WrappedResponseConverterFactory : Converter.Factory() {

    companion object {
        /**
         * Builds a fresh body over a clone of the buffer, so each read leaves the shared buffer
         * intact for the next converter.
         */
        fun copyBody(body: ResponseBody, buffer: Buffer): ResponseBody =
            ResponseBody.create(body.contentType(), body.contentLength(), buffer.clone())
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val listResponse = annotations.filterIsInstance(ErrorCode::class.java)
        val spec = listResponse.firstOrNull()
        return spec?.let {
            val valueType: Type = TypeToken.getParameterized(WrappedResponse::class.java, type).type
            // An errorClass of 1 selects FailureResponse, and any other value selects
            // WrappedResponse of GeneralServiceException.
            val errorType: Type = when (spec.errorClass) {
                1 -> TypeToken.getParameterized(FailureResponse::class.java).type
                else -> TypeToken.getParameterized(
                    WrappedResponse::class.java,
                    GeneralServiceException::class.java
                ).type
            }
            val tt: TypeToken<Any?> = TypeToken.get(type) as TypeToken<Any?>
            // True when the declared type is an Iterable, and this flag turns on the syntax-error
            // fallback in ResultConverter.
            val isIterable: Boolean = Iterable::class.java.isAssignableFrom(tt.rawType)
            val delegate: Converter<ResponseBody, Any?> =
                retrofit.nextResponseBodyConverter(this, valueType, annotations)
            val errorDelegate: Converter<ResponseBody, Any?> =
                retrofit.nextResponseBodyConverter(this, errorType, annotations)
            ResultConverter(delegate, this, errorDelegate, isIterable)
        }
    }
}
