package com.alsabex.selfcare.v2.standalone_5g.viewmodel

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import order.CreateOrderResponse
import kotlin.jvm.functions.Function1
import retrofit2.HttpException

/**
 * An HTTP failure with a readable order response body is posted as a CreateOrderResult success so
 * the view shows the server's order response. Any other throwable goes to postError.
 */
@Instrumented
internal class CreateOrderErrorHandler(private val viewModel: Standalone5GViewModel) :
    Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        if (error is HttpException) {
            // The HTTP error body carries an order response that is shown as a result
            val response = runCatching {
                GsonInstrumentation.fromJson(
                    Gson(),
                    error.response()?.errorBody()?.string(),
                    CreateOrderResponse::class.java,
                )
            }.getOrNull()
            // string() consumes the error body, so it cannot be read a second time.
            if (response == null) {
                viewModel.postError(error)
                return
            }
            viewModel.postSuccess(
                    Standalone5GViewModel.ViewState.OrderCreated(
                        response,
                    ),
                )
        } else {
            viewModel.postError(error)
        }
    }
}
