/*
 * Maps an HttpException to a failing Single carrying an HttpStatusDetailedException, built from
 * the status code and a DescriptionItem parsed from the error body. Any other error is re-emitted
 * unchanged.
 */
package com.alsabex.selfcare.util

import com.alsabex.api.http.exception.HttpStatusDetailedException
import app.description.DescriptionItem
import io.reactivex.Single
import retrofit2.HttpException

object SingleHttpApiExceptionMapper : (Throwable) -> Single<*> {
    override fun invoke(throwable: Throwable): Single<*> {
        return if (throwable is HttpException) {
            // A missing response or error body passes null to DescriptionItem.
            val responseBody: String? = throwable.response()
                ?.errorBody()
                ?.string()
            val apiError = DescriptionItem(responseBody)
            Single.error<Any>(HttpStatusDetailedException(
                throwable.code(),
                apiError.message,
                apiError
            ))
        } else Single.error<Any>(throwable)
    }
}
