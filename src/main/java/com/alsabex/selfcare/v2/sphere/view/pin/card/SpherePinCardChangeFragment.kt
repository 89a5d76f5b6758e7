/*
 * Runs a two-step card PIN change screen: the user types a new PIN, types it again, and the view
 * model then submits it and a success dialog is shown. The fragment observes the view model's
 * state and, for each state, sets the label and the PIN that the next entry is compared with. A
 * mismatch during re-entry sends the state back to NewPin. Confirming the success dialog comes
 * back through onActivityResult with request code 123, which dismisses the dialog and leaves the
 * screen.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.dialog.ImageDialog
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import logging.LogWriter as FragmentUtils
import app.util.AndroidUtils

class SpherePinCardChangeFragment : SpherePinBaseFragment() {

    companion object {
        /**
         * The bundle becomes the fragment's arguments and must hold a Card under "x-card", or the
         * first read of mCard throws.
         */
        fun newInstance(bundle: Bundle?): SpherePinCardChangeFragment {
            return SpherePinCardChangeFragment().apply {
                this.arguments = bundle
            }
        }
    }

    override fun getFragmentTag(): String = "SpherePinCardChangeFragment"

    override fun getScreenTitle(): String = ""

    override val viewModel: SpherePinCardChangeViewModel by inject()

    override val pinViewModel: SpherePinBaseViewModel<*>
        get() = viewModel

    /**
     * Always null here, because this screen keeps the PIN to compare against in the view model's
     * storedPin, which is set for each state below.
     */
    override val storedPin: String?
        get() = null

    /**
     * Read from the arguments on first use and cached after that, and throws IllegalStateException
     * if the card is missing. LazyThreadSafetyMode.NONE does no locking, so it should be read from
     * one thread only, as it is here from the observer.
     */
    private val mCard: Card by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<Card>("x-card") ?: error("Card must not be null!")
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        showErrorDialog = true

        // Runs on every state change, including the initial NewPin value, so the card is handed to
        // the view model before any submission.
        viewModel.state.observe(this) { state ->
            // The view model needs the card before it can submit the new pin
            viewModel.mCard = mCard
            when (state) {
                is SpherePinCardChangeViewModel.State.NewPin -> {
                    viewModel.labelRes.value = R.string.sphere_change_card_new_pin_label
                    // Clearing the stored PIN means the first entry has nothing to be matched
                    // against.
                    viewModel.storedPin = ""
                    showSoftKeyboard()
                }
                is SpherePinCardChangeViewModel.State.ReenterPin -> {
                    viewModel.labelRes.value = R.string.sphere_change_card_reenter_pin_label
                    // Keeps the first entry so that the second entry can be compared with it.
                    viewModel.storedPin = state.pin
                    showSoftKeyboard()
                }
                is SpherePinCardChangeViewModel.State.Success -> {
                    // The dialog's target is this fragment with request code 123, so its result
                    // comes back to onActivityResult below.
                    val dialog = ImageDialog.build {
                        title = getString(R.string.sphere_change_pin_success)
                        message = getString(R.string.sphere_change_card_pin_success_label)
                        positiveButton = getString(R.string.okay)
                        imageResId = R.drawable.ic_tick
                    }.apply {
                        setTargetFragment(this@SpherePinCardChangeFragment, 123)
                    }
                    FragmentUtils.showDialog(this, dialog, "SphereDialogFragment")
                }
            }
        }
    }

    /**
     * Acts only during re-entry. For example, if the user enters "1234" and then "1243", the state
     * returns to NewPin, the observer clears the stored PIN, and a toast is shown.
     */
    override fun onPinInvalid() {
        val state = viewModel.state.value
        if (state is SpherePinCardChangeViewModel.State.ReenterPin) {
            // Start over with a new pin when the re-entered one does not match
            viewModel.state.value = SpherePinCardChangeViewModel.State.NewPin
            activity?.let {
                AndroidUtils.showToastResource(R.string.sphere_create_pin_reenter_title_invalid, it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            123 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Finds the success dialog by the tag it was shown with and dismisses it
                    // before going back.
                    fragmentManager?.findFragmentByTag("SphereDialogFragment")?.let {
                        (it as DialogFragment).dismiss()
                    }

                    activity?.onBackPressed()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A valid entry triggers a forced refresh on the view model rather than direct navigation.
     */
    override fun doValidPinNavigation() {
        viewModel.refresh(true)
    }

}
