/*
 * Shows the email entry step of the verification flow and passes input and clicks to a view model
 * it shares with its parent fragment. onAttach takes the parent as the VerificationNavigator,
 * onCreateView inflates the binding and reads the logout flag, and onViewCreated then uses that
 * flag to choose the notice text and the proceed button's visibility before wiring observers. Each
 * keystroke is written into viewModel.email, and the view model's enabled flags drive the two
 * buttons. A Verified state hides the keyboard and a Dismissed state hands control back through
 * navigation.onVerified.
 */
package com.alsabex.selfcare.v2.login.emailverif

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.EmailFormBinding
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailVerificationSetFragment : BaseFragment() {

    // Shared with the parent fragment, which hosts the whole verification flow
    val viewModel: EmailVerificationViewModel by viewModel(ownerProducer = { parentFragment as ViewModelStoreOwner })

    override fun getFragmentTag(): String = "EmailSetFragment"
    override fun getScreenTitle(): String = ""

    /**
     * Assigned in onCreateView, so touching it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EmailFormBinding
    lateinit var navigation: VerificationNavigator

    var isLogout = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment must be a child of a fragment that implements VerificationNavigator.
        // Otherwise this cast throws, including when there is no parent.
        navigation = parentFragment as VerificationNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email_set, container, false)
        // A missing arguments bundle or a missing key both give false, which selects the
        // non-logout layout below.
        this.isLogout = arguments?.getBoolean("x-logout") ?: false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvNotice: TextView = view.findViewById(R.id.tvNotice)
        val btnProceed: Button = view.findViewById(R.id.btnProceed)
        if (isLogout) {
            tvNotice.setText(R.string.lbl_email_notice)
            btnProceed.visibility = View.VISIBLE
        } else {
            tvNotice.setText(R.string.lbl_email_link)
            btnProceed.visibility = View.GONE
        }

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and are not stacked when it is recreated.
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is EmailVerificationViewModel.UiState.Verified -> navigation.hideKeyboard()
                is EmailVerificationViewModel.UiState.Dismissed -> navigation.onVerified()
                else -> {}
            }
        }

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This runs on every change, so email always holds the field's full current text,
                // which submitEmail later sends.
                viewModel.email.value = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        // LiveData delivers its current watcher to each newly created view, so a recreated field
        // gets it again. Each emission adds one more listener rather than replacing the earlier
        // one.
        viewModel.emailWatcher.observe(viewLifecycleOwner) { binding.etEmail.addTextChangedListener(it) }

        binding.saveButton.setOnClickListener(ActionClickListener(14, this))
        // The button's enabled state only mirrors the view model flag, which submitEmail clears
        // while its request is running.
        viewModel.isSubmitEnabled.observe(viewLifecycleOwner) { binding.saveButton.isEnabled = it }
        binding.proceedButton.setOnClickListener(
                OnboardingClickListener(
                        11,
                        this
                )
        )
        viewModel.isResendEnabled.observe(viewLifecycleOwner) { binding.proceedButton.isEnabled = it }
    }

}
