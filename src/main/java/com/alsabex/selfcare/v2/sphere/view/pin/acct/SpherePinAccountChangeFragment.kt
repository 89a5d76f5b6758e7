/*
 * Drives the screen for changing an existing account PIN through a four-step state machine held in
 * SpherePinAccountChangeViewModel: verify the current PIN, enter a new one, confirm it, then show
 * success. The fragment observes the view model's state and, for each step, sets the label, reset
 * visibility, warning and keyboard, while the view model decides whether each entry matches. When
 * an entry is accepted, doValidPinNavigation hands control back to the view model, and
 * onPinInvalid reacts to a rejected entry according to the current step. The success dialog
 * reports back through onActivityResult with request code 123, which dismisses the dialog and
 * leaves the screen.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.dialog.ImageDialog
import logging.LogWriter
import extensions.showDialog
import org.koin.android.ext.android.inject
import app.sphere.SphereStore
import app.util.AndroidUtils

class SpherePinAccountChangeFragment : SpherePinBaseFragment() {

    override fun getFragmentTag(): String = "SpherePinAccountChangeFragment"
    override fun getScreenTitle(): String = ""

    companion object Factory {
        fun newInstance(args: Bundle?): SpherePinAccountChangeFragment = SpherePinAccountChangeFragment().apply {
            arguments = args
        }
    }

    private val accountRepo: SphereStore by inject()

    private val viewModelLazy = inject<SpherePinAccountChangeViewModel>()
    override val viewModel: SpherePinAccountChangeViewModel by viewModelLazy

    override val pinViewModel: SpherePinBaseViewModel<*>
        get() = viewModel

    /**
     * The account's saved PIN value from SphereStore, which the view model replaces after a
     * successful change.
     */
    override val storedPin: String?
        get() = accountRepo.getSpherePin()

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)

        viewModel.state.observe(this, Observer {
            when (it) {
                is SpherePinAccountChangeViewModel.ViewState.Initial -> {
                    viewModel.labelRes.value = R.string.sphere_change_pin_label
                    viewModel.resetVisible.value = true
                }
                is SpherePinAccountChangeViewModel.ViewState.PinEntry -> {
                    viewModel.labelRes.value = R.string.sphere_change_new_pin_label
                    viewModel.resetVisible.value = false
                    // showWarning is set by the view model when the new PIN hashes to the current
                    // one, and the keyboard is reopened only when no warning is shown.
                    if (it.showWarning) {
                        binding.pinWarning.visibility = View.VISIBLE
                    } else {
                        binding.pinWarning.visibility = View.GONE
                        showSoftKeyboard()
                    }
                }
                is SpherePinAccountChangeViewModel.ViewState.PinConfirm -> {
                    binding.pinWarning.visibility = View.GONE
                    viewModel.labelRes.value = R.string.sphere_change_reenter_pin_label
                    // matchesPin compares by plain equality in the PinConfirm step, so the raw
                    // first-entry PIN is held here instead of the account's hash.
                    viewModel.storedPin = it.pin
                    viewModel.resetVisible.value = false
                    showSoftKeyboard()
                }
                is SpherePinAccountChangeViewModel.ViewState.Success -> {
                    val dlgBuilder = ImageDialog.build {
                        title = getString(R.string.sphere_change_pin_success)
                        message = getString(R.string.sphere_change_pin_success_label)
                        positiveButton = getString(R.string.okay)
                        imageResId = R.drawable.ic_tick
                    }
                    // Request code 123 routes the dialog's result to onActivityResult below, and
                    // the dialog is not cancelable, so the user must acknowledge it.
                    dlgBuilder.setTargetFragment(this, 123)
                    dlgBuilder.isCancelable = false
                    LogWriter.showDialog(this, dlgBuilder, "SphereDialogFragment")
                }
            }
        })
    }

    override fun onPinInvalid() {
        // Reacts to a rejected entry based on the step in which it was made. In PinEntry, the
        // warning state that matchesPin already posted covers the feedback, so nothing is done
        // here.
        when(viewModel.state.value) {
            is SpherePinAccountChangeViewModel.ViewState.Initial -> {
                activity?.let {
                    AndroidUtils.showToastResource(R.string.sphere_unlock_pin_invalid, it)
                }
            }
            is SpherePinAccountChangeViewModel.ViewState.PinEntry -> {
            }
            is SpherePinAccountChangeViewModel.ViewState.PinConfirm -> {
                // A failed confirmation restores the account's stored value and returns to
                // PinEntry without a warning, so the user chooses the new PIN again from scratch.
                viewModel.storedPin = storedPin
                viewModel.state.value = SpherePinAccountChangeViewModel.ViewState.PinEntry(false)
                activity?.let {
                    AndroidUtils.showToastResource(R.string.sphere_create_pin_reenter_title_invalid, it)
                }

            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            123 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // Dismisses the success dialog by the same tag it was shown with, then leaves
                    // the screen; other result codes leave the dialog open.
                    fragmentManager?.findFragmentByTag("SphereDialogFragment")?.apply {
                        (this as DialogFragment).dismiss()
                    }
                    activity?.onBackPressed()
                }
                else -> {
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun doValidPinNavigation() {
        // Hands the accepted entry to the view model's refresh, where the next step is picked from
        // the current state.
        viewModel.refresh(true)
    }
}
