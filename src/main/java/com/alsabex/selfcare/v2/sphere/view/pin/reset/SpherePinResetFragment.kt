package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.cards.TaggedObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.TelcoCardObserver
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpherePinResetFragment : SphereArcedMVVMFragment(), NavParent {
    override fun getFragmentTag(): String = "PinResetFragment"

    override fun getScreenTitle(): String = ""

    /**
     * Scoped to this fragment so that child fragments using parentFragment as owner get this same
     * instance.
     */
    private val mViewModel: SpherePinResetViewModel by viewModel(ownerProducer = { this })
    val pinUnlockViewModel : SpherePinUnlockViewModel by viewModel()

    override val viewModel: BaseViewModel<*>
        get() = mViewModel

    override fun getContentLayoutRes() = 0

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        activity?.let { ViewUtils.hideKeyboard(view) }
        // Each state shows its child screen: Idle the request, Sending the link sent, Locked the
        // lock countdown.
        mViewModel.stateLiveData.observe(this, TelcoCardObserver(11, this))

        // A new security code is handed to the shared unlock view model.
        mViewModel.securityCodeLiveData.observe(this, TaggedObserver(10, this))
    }

    /** Shows the progress layout over the reset screens. */
    override fun showLoading() {
        mViewModel.refreshing.value = true
    }

    override fun dismissLoading() {
        mViewModel.refreshing.value = false
    }

    override fun dismiss() {
        activity?.onBackPressed()
    }

    /**
     * A finished or skipped lock countdown reloads the reset state through refresh(false).
     */
    override fun onLockExpired() {
        mViewModel.refresh(false)
    }

    /** The request screen's button sends the reset link. */
    override fun onActionClicked() {
        mViewModel.refresh(false)
    }

    companion object Factory {
        fun create(arguments: Bundle?): SpherePinResetFragment {
            return SpherePinResetFragment().apply {
                this.arguments = arguments
            }
        }
    }


}
