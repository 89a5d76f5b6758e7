/*
 * Handles an OTP request failure by trying to pull a message from an HTTP error body. If one is
 * found, it is posted as a Failure view state through postSuccess. Otherwise the original
 * throwable goes to postError.
 */
package com.alsabex.selfcare.v2.standalone_5g.viewmodel

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import orderapi.OtpErrorResponse
import kotlin.jvm.functions.Function1
import retrofit2.HttpException

@Instrumented
internal class RequestOtpErrorHandler(private val viewModel: Standalone5GViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // An HTTP error body may carry a message to show; otherwise the error is posted as is
        val errorMesage: String? = if (error is HttpException) {
            // runCatching turns a failed body read or a JSON parse failure into null, so a broken
            // body falls back to postError instead of throwing.
            runCatching {
                GsonInstrumentation.fromJson(Gson(), error.response()?.errorBody()?.string(), OtpErrorResponse::class.java)
                    ?.error?.message
            }.getOrNull()
        } else {
            null
        }

        // A null message, from a non-HTTP error, an empty body or a body with no error.message,
        // sends the original throwable to postError.
        errorMesage?.let {
            viewModel.postSuccess(Standalone5GViewModel.ViewState.Failure(it))
        } ?: viewModel.postError(error)
    }
}
