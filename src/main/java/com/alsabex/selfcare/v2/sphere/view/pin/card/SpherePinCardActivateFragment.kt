/*
 * Runs a two-step PIN entry for activating a physical card: the user types a new PIN, then types
 * it again. The fragment observes the view model's state LiveData and, for each step, updates the
 * label, the stored PIN and the keyboard. On CardLoaded it asks the attached FragmentNavigator for
 * a follow-up fragment and sets itself as that fragment's target. doValidPinNavigation asks the
 * view model to refresh, and onPinInvalid sends a failed re-entry back to the first step.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import kotlin.LazyThreadSafetyMode
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.tracking.PhysicalCardActivationTracker
import app.util.AndroidUtils

class SpherePinCardActivateFragment : SpherePinBaseFragment() {

    override val viewModel: SpherePinCardActivateViewModel by viewModel()
    override val pinViewModel: SpherePinBaseViewModel<*> get() = viewModel
    override val storedPin: String? get() = null

    /**
     * Read on first access from the "x-card" argument, so the Factory must get a Bundle holding a
     * Card, or this throws IllegalStateException.
     */
    private val card: Card by lazy(LazyThreadSafetyMode.NONE) { arguments?.getParcelable<Card>("x-card") ?: throw IllegalStateException("Card must not be null!") }

    override fun getFragmentTag(): String = "SpherePinCardActivateFragment"

    private val service: PhysicalCardActivationTracker by inject()

    /**
     * Set in onAttach. It stays null when the activity does not implement FragmentNavigator, and
     * then CardLoaded opens nothing.
     */
    private var host: FragmentNavigator? = null

    override fun getScreenTitle(): String = ""

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        setArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

        service.trackSetCardPinViewed()

        // The state starts as NewPin, so the observer receives it as soon as it starts, and the
        // card reaches the view model before any PIN is submitted.
        viewModel.state.observe(this) {
            when (it) {
                is SpherePinCardActivateViewModel.State.NewPin -> {
                    viewModel.pinLabelRes.value = R.string.sphere_activate_card_new_pin_label
                    viewModel.storedPin = ""
                    // mCard is lateinit in the view model, so it must be set here before the
                    // re-entry step reads it.
                    viewModel.mCard = card
                }
                is SpherePinCardActivateViewModel.State.ReenterPin -> {
                    viewModel.pinLabelRes.value = R.string.sphere_activate_card_reenter_pin_label
                    // Keeps the first PIN so that later input can be compared against it.
                    viewModel.storedPin = it.pin
                    showSoftKeyboard()
                }
                is SpherePinCardActivateViewModel.State.CardLoaded -> {
                    // The new fragment's target is this fragment with request code 100, so its
                    // result comes back through onActivityResult below.
                    host?.createFragment(12009, Bundle(), false)
                        ?.apply { setTargetFragment(this@SpherePinCardActivateFragment, 100) }
                }
            }
        }
    }
    
    override fun onPinInvalid() {
        when (viewModel.state.value) {
            is SpherePinCardActivateViewModel.State.NewPin -> {

            }
            is SpherePinCardActivateViewModel.State.ReenterPin -> {
                // Going back to NewPin reruns the observer's NewPin branch, which restores the
                // label and clears the stored PIN.
                viewModel.state.value = SpherePinCardActivateViewModel.State.NewPin
                activity?.let {
                    AndroidUtils.showToastResource(R.string.sphere_create_pin_reenter_title_invalid, it)
                }
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and results go to the superclass.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            targetFragment?.onActivityResult(100, Activity.RESULT_OK, Intent())
            activity?.onBackPressed()
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? FragmentNavigator
    }

    override fun doValidPinNavigation() {
        viewModel.refresh(true)
    }

    object Factory {
        fun newInstance(args: Bundle?) = SpherePinCardActivateFragment().apply { arguments = args }
    }
}
