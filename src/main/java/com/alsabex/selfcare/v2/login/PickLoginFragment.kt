package com.alsabex.selfcare.v2.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.base.viewmodel.BaseActionViewModel
import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.splash.LaunchActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Host of the login flow: starts on the phone / e-mail entry and moves through the steps the
 * shared [LoginFlowViewModel] asks for (one-time passwords, the web sign-up), then restarts the
 * app once the user is logged in.
 */
class PickLoginFragment : Fragment() {

    private val viewModel by sharedViewModel<LoginFlowViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pick_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.login_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.login_container, LoginSignupMVVMFragment().apply { arguments = this@PickLoginFragment.arguments }, "LoginSignupFragment")
                .commit()
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is BaseActionViewModel.UiState.SuccessState<*> -> onEffect(state.data)
                is BaseActionViewModel.UiState.ErrorState -> Toast.makeText(
                    requireContext(),
                    state.error.message ?: getString(R.string.login_error),
                    Toast.LENGTH_LONG
                ).show()
                else -> Unit
            }
        }
    }

    /**
     * Goes one step back inside the flow when a step is open. Returns true when the back press
     * was used that way.
     */
    fun isScrolledToTop(): Boolean {
        if (!isAdded || childFragmentManager.backStackEntryCount == 0) return false
        childFragmentManager.popBackStack()
        return true
    }

    private fun onEffect(effect: Any?) {
        when (effect) {
            is LoginFlowViewModel.Effect.ShowAction -> showAction(effect.loginAction)
            is LoginFlowViewModel.Effect.OpenUrl ->
                startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("x-url", effect.url))
            is LoginFlowViewModel.Effect.ShowCaptcha -> {
                // The entry screen asks for a new captcha token on its next submit.
                childFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                Toast.makeText(requireContext(), R.string.login_captcha_retry, Toast.LENGTH_LONG).show()
            }
            is LoginFlowViewModel.Effect.LoggedIn -> {
                // The launch screen routes the logged-in user to the right dashboard.
                startActivity(
                    Intent(requireContext(), LaunchActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                requireActivity().finish()
            }
            is LoginFlowViewModel.Effect.Finish -> requireActivity().finish()
            else -> Unit
        }
    }

    private fun showAction(action: LoginActions.Action) {
        val (fragment, tag) = if (action.redirectWebPage) {
            WebSignUpFragment() to "WebSignUpFragment"
        } else when (action.actionType) {
            ActionType.LOGIN_OTP, ActionType.REGISTER_OTP, ActionType.EMAIL_OTP ->
                OtpEditFragment().apply {
                    arguments = Bundle().apply { putParcelable("login_action", action) }
                } to "OtpFragment"
            else -> return
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.login_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
