/*
 * Used as an RxJava Consumer whose action depends on kind; the target is cast to the type that
 * kind expects.
 */
package com.alsabex.selfcare.v2.login.emailverif

import io.reactivex.functions.Consumer
import holders.ResponseHolder
import network.response.Response2

// Runs one of two consumers, chosen by kind.
class EmailVerificationConsumer(val kind: Int, val target: Any) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val viewModel = target as EmailVerificationViewModel
                viewModel.isLoading.value = false
                viewModel.uiState.value = EmailVerificationViewModel.UiState.Idle
            }
            else -> {
                val holder = target as ResponseHolder
                // Any value that is not a Response2, including null, makes this cast throw.
                holder.response = value as Response2<*>
            }
        }
    }
}
