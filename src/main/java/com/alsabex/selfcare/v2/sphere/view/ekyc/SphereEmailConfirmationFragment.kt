/*
 * Runs an email one-time-code confirmation screen. It inflates a passcode layout and observes a
 * view model shared with the parent fragment, then reacts to that model's states. A Failed state
 * clears the input and shows a dialog that cannot be cancelled, and an Idle state reports
 * RESULT_OK back to the parent. The arguments supply the email to show and an optional insurance
 * product id, which chooses the tracking call for the screen view. onCreateView must run before
 * onViewCreated, because the latter reads the binding and hasInsuranceProduct set there.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.style.o_2
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelStoreOwner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.widget.PasscodeInputView
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.PasscodeBaseBinding
import app.api.errors.ErrorMapper
import app.insurance.InsuranceCoordinator
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.tracking.BiometricService
import app.util.AndroidUtils

class SphereEmailConfirmationFragment : BaseFragment(), PasscodeInputView.PasscodeInputListener {
    // Shared with the parent fragment, which owns the view model store
    val viewModel: EmailVerificationViewModel by viewModel(
        ownerProducer = { parentFragment as ViewModelStoreOwner }
    )
    /**
     * The safe cast in onAttach leaves this null when the hosting context does not implement
     * FragmentNavigator.
     */
    private var navigator: FragmentNavigator? = null
    private lateinit var binding: PasscodeBaseBinding
    /**
     * Written in onCreateView and read in onViewCreated to choose between the insurance and
     * biometric view-tracking calls.
     */
    private var hasInsuranceProduct: Boolean = false

    private val biometricService: BiometricService by inject()
    private val insuranceCoordinator: InsuranceCoordinator by inject()

    companion object {}

    override fun getFragmentTag(): String = SphereEmailConfirmationFragment::class.java.simpleName

    override fun getScreenTitle(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sphere_email_confirmation,
            container,
            false
        )

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered fresh each time the view is recreated.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is EmailVerificationViewModel.UiState.Failed -> {
                    binding.passcodeInput.clearInput()
                    // When the fragment is detached, context is null, so the input is cleared but
                    // no dialog appears.
                    val errorMsg = context?.let { with(ErrorMapper) { state.error.toGeneralError(it) } }
                    errorMsg?.let {
                        val builder = MaterialAlertDialogBuilder(requireContext())
                            .setMessage(it.message)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.retry)) { _, _ ->
                                biometricService.trackEmailVerifyClicked()
                            }
                        // An empty or null title is skipped, so the dialog can show just the
                        // message.
                        if (!it.title.isNullOrEmpty()) {
                            builder.setTitle(it.title)
                        }
                        builder.show()
                    }
                }
                is EmailVerificationViewModel.UiState.Idle -> {
                    // With no arguments the parent receives a null Intent; otherwise the Intent
                    // carries every argument as extras, including verified_mail.
                    biometricService.trackEmailVerifyClicked()
                    // The companion's hash code serves as the request code
                    parentFragment?.onActivityResult(SphereEmailConfirmationFragment.hashCode(), Activity.RESULT_OK,
                        arguments?.let { Intent().putExtras(it) })
                }
                is EmailVerificationViewModel.UiState.OtpReceived -> {
                    context?.let {
                        AndroidUtils.showToastMessage(it, "OTP: ${state.otp}")
                    }
                }
                else -> Unit
            }
        }
        binding.submitButton.setOnClickListener {
            viewModel.requestOtp()
        }
        binding.errorText.setOnClickListener {
            viewModel.submitEmail()
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            o_2.d(binding.pbLoading, it)
        }

        viewModel.email.observe(viewLifecycleOwner) {
            binding.titleText.text = it
        }

        // Only the key's presence counts here: an empty string still marks an insurance flow, but
        // a missing key or null arguments does not.
        hasInsuranceProduct = arguments?.getString("insurance_product_id") != null

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasInsuranceProduct){
            insuranceCoordinator.trackEmailOtpView()
        } else {
            biometricService.trackEmailOtpViewed()
        }
        // The input expects six digits, and registering this fragment as listener routes the
        // completed entry to onPasscodeEntered.
        binding.passcodeInput.setAppcompatViewCount(6)
        binding.passcodeInput.setPasscodeInputListener(this)
        arguments?.apply {
            // Setting the email updates titleText through the observer registered in onCreateView;
            // a missing key sets it to null.
            viewModel.email.value = getString("verified_mail")
        }
    }

    override fun onPasscodeEntered(passcode: String?) {
        // A null passcode is ignored, so no verification request is sent.
        if (passcode != null) {
            viewModel.verifyEmail(passcode)
        }
    }

    override fun onFirstDigitEntered() {

    }
}
