/*
 * Drives a fragment's refresh spinner and error overlay from the view states that a
 * BaseStateViewModel emits. It is a plain function object over ViewState, so it can go wherever a
 * (ViewState) -> Unit is expected. Every branch sets the spinner and the error overlay on the
 * fragment's bindings. Only ErrorState fills the overlay text, and only SuccessState passes data
 * back to the fragment.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ViewUtils
import app.api.errors.ErrorMapper
import app.base.viewmodel.BaseStateViewModel

/**
 * The handler keeps no state of its own and reads the bBinding and bErrorBinding fields on each
 * call, so those bindings must exist before the first state arrives.
 */
internal class InitObserveHandler(private val fragment: MVVMBaseFragmentV3) : (BaseStateViewModel.ViewState) -> Unit {
    override fun invoke(state: BaseStateViewModel.ViewState) {
        when (state) {
            BaseStateViewModel.ViewState.LoadingState -> {
                // hide loading indicator
                fragment.bBinding.refreshLayout.isRefreshing = false
                // Hiding the overlay here clears an error left over from an earlier state.
                fragment.bErrorBinding.flBaseError.visibility = View.GONE
            }
            is BaseStateViewModel.ViewState.ErrorState -> {
                // hide loading indicator
                fragment.bBinding.refreshLayout.isRefreshing = false
                // ErrorMapper's toGeneralError extension is in scope only inside this with block,
                // and it needs a Context, so the fragment must be attached when an ErrorState
                // arrives.
                val ex = with(ErrorMapper) { state.error.toGeneralError(fragment.requireContext()) }
                // A mapped error with a null title falls back to the generic error string, while a
                // null description is set as is.
                fragment.bErrorBinding.errorTitle.text = ex.title ?: fragment.getString(R.string.error)
                fragment.bErrorBinding.errorDescription.text = ex.description
                fragment.bErrorBinding.flBaseError.visibility = View.VISIBLE
            }
            // In this state the keyboard is hidden and the refresh spinner is turned on, unlike
            // the other three branches, which turn it off.
            BaseStateViewModel.ViewState.IdleState -> {

                // hide the keyboard
                ViewUtils.hideKeyboard(fragment.view)

                // show loading indicator
                fragment.bBinding.refreshLayout.isRefreshing = true
                fragment.bErrorBinding.flBaseError.visibility = View.GONE
            }
            is BaseStateViewModel.ViewState.SuccessState<*> -> {
                // hide loading indicator
                fragment.bBinding.refreshLayout.isRefreshing = false
                fragment.bErrorBinding.flBaseError.visibility = View.GONE
                // The payload is passed on untyped because the state is matched as
                // SuccessState<*>, so handleResult has to check the type itself.
                fragment.handleResult(state.data)
            }
        }
    }
}
