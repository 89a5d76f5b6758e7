/*
 * Shows the OTP step of email verification as a child of a fragment that must implement
 * VerificationNavigator, sharing an EmailVerificationViewModel kept in that parent's
 * ViewModelStore. It observes the model's uiState and forwards Idle to showOtpInput and Failed to
 * showError on the parent. The button calls submitEmail. Each view creation starts a 60-second
 * countdown that hides the button until it ends, and the timer is cancelled in onDestroy.
 */
package com.alsabex.selfcare.v2.login.emailverif

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.EditTextFormBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AndroidUtils

class EmailVerificationOtpFragment : BaseFragment() {

    private lateinit var binding: EditTextFormBinding
    /**
     * Scoped to the parent fragment, so every child using that owner shares one model instance,
     * including its email value.
     */
    val viewModel by viewModel<EmailVerificationViewModel>(ownerProducer = { parentFragment as ViewModelStoreOwner })
    private lateinit var navigation: VerificationNavigator
    var timer: CountDownTimer? = null
    val analytics: AnalyticsTracker by inject()

    override fun getFragmentTag(): String {
        return "EmailOtpFragment"
    }

    override fun getScreenTitle(): String = ""

    fun startResendCountdown() {
        binding.subtitleText.apply {
            visibility = View.VISIBLE
        }
        binding.button.visibility = View.GONE

        // Runs sixty seconds with one-second ticks; onFinish swaps the countdown text back for the
        // button.
        timer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 1000 before dividing rounds up to the next whole second. For example,
                // 59,500 ms left gives 60 s, shown as 1 minute 0 seconds, and 4,200 ms gives 5 s,
                // shown as 0 and 5.
                val remainingSeconds = ((millisUntilFinished + 1000) / 1000) % 3600
                val minutes = remainingSeconds / 60
                val seconds = remainingSeconds % 60

                binding.subtitleText.text = String.format(
                    getString(R.string.lbl_fmt_countdown_seconds), minutes, seconds
                )
            }

            override fun onFinish() {
                binding.subtitleText.apply {
                    visibility = View.GONE
                }
                binding.button.visibility = View.VISIBLE
            }
        }.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A hard cast, so attaching under a parent that is not a VerificationNavigator throws
        // ClassCastException.
        navigation = parentFragment as VerificationNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DataBindingUtil.inflate<EditTextFormBinding>(
            inflater,
            R.layout.fragment_otp_email, container, false
        ).apply {
            binding = this
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from writing to the binding once the fragment is destroyed.
        timer?.cancel()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so updates stop when the view is destroyed; states other
        // than the three handled are ignored.
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is EmailVerificationViewModel.UiState.Idle -> {
                    navigation.showOtpInput()
                }

                is EmailVerificationViewModel.UiState.Failed -> {
                    navigation.showError(it.error)
                }

                is EmailVerificationViewModel.UiState.OtpReceived -> {
                    context?.let { context ->
                        AndroidUtils.showToastMessage(context, "OTP: ${it.otp}")
                    }
                }

                else -> {}
            }
        }

        // String templating renders an unset email as the text null.
        binding.titleText.text = "${viewModel.email.value}"
        binding.editText.addTextChangedListener(
            EmailOtpTextWatcher(
                this
            )
        )
        binding.button.setOnClickListener {
            viewModel.submitEmail()
        }

        startResendCountdown()

        analytics.trackPageLoaded("EmailOtpFragment")
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
