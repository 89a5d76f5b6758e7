/*
 * Routes each emitted value to one of four screen-specific handlers, picked by the kind fixed at
 * construction. Each branch casts host to the fragment type its kind expects and arg to the value
 * type that screen emits, so a kind paired with the wrong host or value throws a
 * ClassCastException on the first emission. Kind 0 refreshes one bill row, kind 1 turns a UiState
 * into loading and error display, kind 2 opens a screen by id, and every other kind opens a
 * follow-up screen for a loaded card.
 */
package com.alsabex.selfcare.ui.bills

import android.os.Bundle
import androidx.lifecycle.Observer
import com.alsabex.selfcare.model.bills.BillsItem
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardViewModel
import app.base.viewmodel.BaseActionViewModel.UiState

// kind selects which screen's observer logic runs for the given host
class BillsFragmentObserver(val host: BaseFragment, val kind: Int) : Observer<Any?> {

    override fun onChanged(arg: Any?) {
        when (kind) {
            // The emitted Pair holds (item, position), and only that row is rebound, with the item
            // as payload; Pair(bill, 3) rebinds row 3. With a null adapter nothing happens.
            0 -> (host as IntlBillFragment).let { host ->
                (arg as Pair<*, *>).let { (item, position) ->
                    host.adapter?.notifyItemChanged(position as Int, item as BillsItem)
                }
            }
            1 -> (host as MVVMBaseFragmentV2).let { host ->
                when (val uiState = arg as UiState) {
                    // LoadingState hides both the spinner and the refresh indicator and clears any
                    // error.
                    UiState.LoadingState -> {
                        host.showLoading(loading = false, showRefresh = false)
                        host.showError(null)
                    }
                    is UiState.ProgressState -> {
                        // The keyboard is hidden each time progress starts.
                        ViewUtils.hideKeyboard(host.view)
                        host.showError(null)
                        // showRefresh is the inverse of isLoading: ProgressState(isLoading = true)
                        // gives loading without refresh, and isLoading = false gives loading with
                        // refresh.
                        host.showLoading(loading = true, showRefresh = !uiState.isLoading)
                    }
                    is UiState.ErrorState -> {
                        // The error is shown before loading is turned off.
                        host.showError(uiState.error)
                        host.showLoading(loading = false, showRefresh = false)
                    }
                    is UiState.SuccessState<*> -> {
                        host.showError(null)
                        host.showLoading(loading = false, showRefresh = false)
                        // Only a success state passes its data to the host's handleEvent, after
                        // the indicators are cleared.
                        host.handleEvent(event = uiState.data)
                    }
                }
            }
            2 -> (host as ReferralsFragment).let { host ->
                val screenId = arg as Int
                // The emitted Int is a screen id, opened in the host's container with no
                // arguments.
                host.mContainer.createFragment(screenId, null, false)
            }
            else -> (host as SphereActivatePhysicalCardFragment).let { host ->
                (arg as? SphereActivatePhysicalCardViewModel.ViewState.CardLoaded)?.run {
                    // Only a CardLoaded state acts, and the safe cast ignores all other states;
                    // the loaded card travels under the "x-card" key.
                    val args = Bundle().apply { putParcelable("x-card", card) }
                    host.listener?.createFragment(
                        12008,
                        args,
                        false
                    )?.apply {
                        // The created fragment gets the host as its target with request code 100.
                        // If listener or the created fragment is null, no target is set.
                        setTargetFragment(host, 100)
                    }
                }
            }
        }
    }
}
