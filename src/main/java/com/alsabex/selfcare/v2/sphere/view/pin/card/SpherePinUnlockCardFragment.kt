/*
 * Checks the user's stored PIN before unlocking a card and returns the card to the fragment that
 * opened this screen. The card comes in under "x-card" and is passed to the view model. A valid
 * entry triggers a forced refresh, and cardLiveData is observed through a PlanRenewalObserver.
 * When a result with request code 100 and RESULT_OK arrives, the current card is sent to the
 * target fragment with request code 1004 and the screen closes.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalObserver
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.SphereStore
import app.util.AndroidUtils

class SpherePinUnlockCardFragment : SpherePinBaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): SpherePinUnlockCardFragment {
            return SpherePinUnlockCardFragment().apply {
                this.arguments = bundle
            }
        }
    }

    override fun getFragmentTag(): String = "SpherePinUnlockCardFragment"

    override fun getScreenTitle(): String = ""

    override val viewModel: SpherePinUnlockCardViewModel by viewModel()

    override val pinViewModel: SpherePinBaseViewModel<*>
        get() = viewModel

    private val sphereStore: SphereStore by inject()
    /**
     * Read from SphereStore on every access, so the entry is compared with the PIN as it is stored
     * at that moment.
     */
    override val storedPin: String?
        get() = sphereStore.getSpherePin()

    /**
     * Set in onAttach, and stays null when the host context does not implement FragmentNavigator.
     */
    internal var navigator: FragmentNavigator? = null

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)

        // Unlike the change screen, the card is read eagerly here, so a missing argument fails as
        // soon as the content view is created.
        val card = arguments?.getParcelable<Card>("x-card") ?: error("Card must not be null!")
        viewModel.mCard = card

        viewModel.cardLiveData.observe(this, PlanRenewalObserver(3, this))
    }

    /**
     * Only shows a toast and resets no state, so the user can simply try again.
     */
    override fun onPinInvalid() {
        activity?.let {
            AndroidUtils.showToastResource(R.string.sphere_unlock_pin_invalid, it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a result that is not OK, goes to the base implementation.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Hand the unlocked card back to the fragment that asked for it
            val result = Intent()
            // Whatever cardLiveData holds at this point is returned, and it may be null if the
            // view model has not posted a card yet.
            result.putExtra("x-card", viewModel.cardLiveData.value)
            targetFragment?.onActivityResult(1004, Activity.RESULT_OK, result)
            activity?.onBackPressed()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? FragmentNavigator
    }

    /**
     * As on the change screen, a valid PIN leads to a forced refresh of the view model rather than
     * direct navigation.
     */
    override fun doValidPinNavigation() {
        viewModel.refresh(true)
    }

}
