/*
 * Screen where the user confirms an email address inside the sphere eKYC flow. The view model is
 * shared with the parent fragment, and onCreateView seeds its email from the arguments and binds
 * its LiveData to the layout. Once the view model reports Verified, the fragment returns the email
 * and the forwarded product arguments straight to the parent through onActivityResult.
 * onViewCreated then wires the button and sends a view-tracking event, choosing the tracker by the
 * insurance flag set earlier.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.text.style.o_2
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.VerifyEmailBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.fragment.MultiActionClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.attachErrorWatcher
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import app.insurance.InsuranceCoordinator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.tracking.BiometricService

class SphereEmailVerificationFragment : BaseFragment() {

    companion object

    /**
     * Scoped to the parent fragment, so email and verification state outlive this fragment's view;
     * the cast throws if there is no parent or it is not a ViewModelStoreOwner.
     */
    val viewModel by viewModel<EmailVerificationViewModel>(ownerProducer = { parentFragment as ViewModelStoreOwner })
    private val emailVerifier by inject<BiometricService>()
    val insuranceNavigator by inject<InsuranceCoordinator>()
    /**
     * Set in onCreateView and read in onViewCreated, so it must be assigned before the tracking
     * branch runs.
     */
    var hasInsuranceProduct = false

    private lateinit var binding: VerifyEmailBinding

    override fun getFragmentTag(): String = "SphereEmailVerificationFragment"

    override fun getScreenTitle(): String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VerifyEmailBinding.inflate(
            inflater,
            container,
            false
        )

        // Any non-null value counts, including an empty string.
        hasInsuranceProduct = arguments?.getString("insurance_product_id") != null

        viewModel.email.value = arguments?.getString("verified_mail")

        viewModel.uiState.observe(
            viewLifecycleOwner,
            Observer {
                // Any product argument that is absent is put into the result bundle as a null
                // extra.
                if (it is EmailVerificationViewModel.UiState.Verified) {
                    // The companion's hash code serves as this screen's request code
                    parentFragment?.onActivityResult(SphereEmailVerificationFragment.hashCode(), RESULT_OK, Intent().putExtras(Bundle().apply {
                        putString("verified_mail", viewModel.email.value)
                        putString("sphere_product_id", arguments?.getString("sphere_product_id"))
                        putString("passport_product_id", arguments?.getString("passport_product_id"))
                        putString("insurance_product_id", arguments?.getString("insurance_product_id"))
                        putString("insurance_value", arguments?.getString("insurance_value"))
                        putString("insurance_confirmation_label", arguments?.getString("insurance_confirmation_label"))
                    }))
                }
            })

        // The field is filled from the view model, so the prefilled argument email appears once
        // this observer fires.
        viewModel.email.observe(viewLifecycleOwner, Observer { binding.emailEditText.setText(it) })
        binding.emailEditText.attachErrorWatcher(R.string.update_address_mandatory_fields)
        // Each watcher the LiveData emits is added as another listener on the same field.
        viewModel.emailWatcher.observe(
            viewLifecycleOwner,
            Observer { binding.emailEditText.addTextChangedListener(it) }
        )
        viewModel.isSubmitEnabled.observe(
            viewLifecycleOwner,
            Observer { binding.verifyEmailButton.isEnabled = it }
        )

        viewModel.isLoading.observe(
            viewLifecycleOwner,
            Observer { o_2.d(binding.pbLoading, it) }
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is looked up by id instead of through the binding, and its clicks go to a
        // MultiActionClickListener that holds this fragment.
        view.findViewById<Button>(R.id.verify_email)
            .setOnClickListener(MultiActionClickListener(10, this))

        if (hasInsuranceProduct) {
            insuranceNavigator.trackEmailVerificationView()
        } else {
            // Without an email argument, an empty string is tracked.
            emailVerifier.trackEmailVerifyViewed(arguments?.getString("verified_mail") ?: "")
        }
    }

}
