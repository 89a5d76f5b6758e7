/*
 * Runs a PIN entry screen: typed text goes to the view model, which checks four-character entries
 * and reports through pinValid, and this fragment then either hides the keyboard and calls
 * doValidPinNavigation or calls onPinInvalid. A biometric prompt offers a second route to the same
 * navigation. Subclasses supply the view model, the stored PIN and both outcome callbacks. The
 * stored PIN is copied into the view model once, when the content view is created.
 */
package com.alsabex.selfcare.v2.sphere.view.pin

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.biometric.BiometricPrompt
import com.alsabex.selfcare.util.ViewUtils
import androidx.compose.ui.text.style.o_2
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import biometric.BiometricPromptFactory
import app.binding.PinBaseBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.setOnTextChangedListener
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import app.util.AndroidUtils

abstract class SpherePinBaseFragment : SphereArcedMVVMFragment() {

    var biometricPrompt: BiometricPrompt? = null

    lateinit var binding: PinBaseBinding

    abstract val pinViewModel: SpherePinBaseViewModel<*>

    abstract val storedPin: String?

    final override fun getContentLayoutRes(): Int = R.layout.fragment_sphere_pin_base

    override fun onContentViewCreated(child: View, savedInstanceState: Bundle?) {
        binding = PinBaseBinding.bind(child)
        binding.lifecycleOwner = this

        pinViewModel.loaded.value = true
        pinViewModel.pendingRefresh.value = false

        // Returning true consumes only the Done action, so the default Done handling does not run;
        // every other action falls through.
        binding.enterPinInput.setOnEditorActionListener { _, actionId, _ -> actionId == EditorInfo.IME_ACTION_DONE }

        // Anything other than true, including null, counts as invalid.
        pinViewModel.pinValid.observe(this, Observer { valid ->
            if (valid == true) {
                activity?.let { ViewUtils.hideKeyboard(binding.enterPinInput) }
                doValidPinNavigation()
            } else {
                onPinInvalid()
            }
        })

        // Copied only here, so a later change to storedPin does not reach the view model until the
        // view is created again.
        pinViewModel.storedPin = storedPin

        // The prompt exists only while attached to an activity. Its success callback calls
        // doValidPinNavigation directly, without going through pinValid. Its error callback
        // filters the error codes.
        biometricPrompt = activity?.let {
            BiometricPromptFactory.create(it, ::doValidPinNavigation, ::toastBiometricErrorMsg)
        }

        // Listeners
        binding.btnTryBiometric.setOnClickListener {
            promptForBiometrics()
        }

        binding.btnResetPin.setOnClickListener {
            // Uses add rather than replace, so this fragment stays under the reset screen in the
            // container.
            parentFragmentManager.commit { add(R.id.container, SpherePinResetFragment.create(null), "PinResetFragment") }
        }

        // Observers
        pinViewModel.biometricVisible.observe(this, Observer { visible ->
            o_2.d(binding.btnTryBiometric, visible)
        })

        pinViewModel.resetVisible.observe(this, Observer { visible ->
            o_2.d(binding.btnResetPin, visible)
        })

        pinViewModel.labelRes.observe(this, Observer { res ->
            binding.enterPinLabel.setText(res)
        })

        pinViewModel.titleRes.observe(this, Observer { res ->
            setArcTitleRes(res)
        })

        binding.enterPinInput.setOnTextChangedListener { s, _, _, _ ->
            val pin = s.toString()
            // Each edit updates pinText, and the observer below sees equal text and does nothing.
            // When the view model later posts "", the field is cleared once, this listener fires
            // again with "", and the cycle stops there.
            pinViewModel.pinChange(pin)
            pinViewModel.pinText.value = pin
        }

        // Keeps the input field in sync with the PIN held by the view model
        pinViewModel.pinText.observe(this, Observer { updatedPin ->
            val previous = binding.enterPinInput.text.toString()
            // Without this check, every echo would call setText again, re-entering the text
            // listener and moving the cursor.
            if (previous != updatedPin)
                binding.enterPinInput.setText(updatedPin)
        })
    }

    abstract fun onPinInvalid()

    abstract fun doValidPinNavigation()

    private fun promptForBiometrics() {
        biometricPrompt?.authenticate(BiometricPromptFactory.createPromptInfo(requireContext()))
    }

    /**
     * On becoming visible, prompt for biometrics when available, otherwise focus the PIN input
     * and show the Soft Keyboard
     */
    final override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible) {
            if (pinViewModel.biometricVisible.value == true) {
                // The post defers the prompt until the view's message queue runs, after the
                // current pass.
                binding.root.post {
                    promptForBiometrics()
                }
            } else {
                showSoftKeyboard()
            }
        }
    }

    fun showSoftKeyboard() {
        val activity = activity ?: return
        binding.enterPinInput?.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    private fun toastBiometricErrorMsg(result: Int, message: CharSequence) {
        // Biometric error codes after which the biometric option is hidden
        when (result) {
            // Only the listed codes continue. For example, 7 hides the biometric button through
            // biometricVisible and shows the toast, while 5 returns with nothing changed. After a
            // hide, later visibility takes the keyboard path.
            1, 3, 4, 7, 8, 9, 11, 12 -> Unit
            else -> return
        }
        pinViewModel.biometricVisible.value = false
        context?.let { AndroidUtils.showToastMessage(it, message.toString()) }
    }
}
