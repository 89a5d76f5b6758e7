/*
 * Shows the email entry step of login or sign-up and passes the entered email to a
 * LoginFlowViewModel shared with the host activity. The host activity is taken as the recaptcha
 * bridge when the fragment attaches. When the user continues, the email is stored on the shared
 * view model. Each value the bridge emits is then submitted as an EmailSubmitted event. The
 * IS_SIGN_IN argument switches the greeting, social and sign-up texts to their sign-up versions.
 */
package com.alsabex.selfcare.v2.login

import com.alsabex.selfcare.discover.landing.SwitchClickListener
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.EmailTextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.newrelic.agent.android.instrumentation.Instrumented
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.observable.ObservableProvider as RecaptchaBridge

@Instrumented
open class EmailLogInFragment : Fragment() {

    private val loginViewModel: LoginFlowViewModel by sharedViewModel()

    private lateinit var tVHello: TextView
    private lateinit var tvSocialText: TextView
    private lateinit var etEmail: TextInputEditText
    private lateinit var bContinue: Button
    private lateinit var tvSignUp: TextView
    /**
     * Nullable while the other views are lateinit, so it is used only through safe calls.
     */
    private var tvDisclaimer: TextView? = null

    private lateinit var recaptchaBridgeProvider: RecaptchaBridge

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails with an exception when the host activity is not a RecaptchaBridge, so
        // this fragment can only live in such an activity.
        recaptchaBridgeProvider = requireActivity() as RecaptchaBridge? ?: throw Exception("Host activity must implement RecaptchaBridge")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_email_log_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tVHello = view.findViewById(R.id.tVHello)
        val tvWelcome = view.findViewById<TextView>(R.id.tvWelcome)
        tvSocialText = view.findViewById(R.id.tvSocialText)
        val tlEmail = view.findViewById<TextInputLayout>(R.id.tlEmail)
        etEmail = view.findViewById(R.id.etEmail)
        bContinue = view.findViewById(R.id.bContinue)
        tvSignUp = view.findViewById(R.id.tvSignUp)
        val sovSignout = view.findViewById<ServerOptionView>(R.id.sovOptions)
        tvDisclaimer = view.findViewById(R.id.tvDisclaimer)

        tvSignUp.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        // A missing arguments bundle or a false flag keeps the layout's default texts. True swaps
        // in the sign-up strings and hides the disclaimer while keeping its space.
        if (arguments?.getBoolean("IS_SIGN_IN") == true) {
            tVHello.text = resources.getText(R.string.signup_welcome)
            tvSocialText.text = resources.getText(R.string.signup_social_text)
            tvSignUp.text = resources.getString(R.string.signup_login_text)
            tvDisclaimer?.visibility = View.INVISIBLE
        }

        // The watcher decides when the Continue button is enabled, so a click only happens after
        // it has reported the email as acceptable.
        etEmail.addTextChangedListener(EmailTextWatcher { enabled ->
            bContinue.isEnabled = enabled

        })

        bContinue.setOnClickListener {
            onContinueClicked()
        }

        tvSignUp.setOnClickListener {
            SwitchClickListener(11, this).onClick(it)
        }
    }

    /**
     * Email, pendingLoginToken and trackingId are set before observing, so they are already in
     * place when the event is submitted. The submit runs only when the bridge's observable emits,
     * and it passes that emitted value along with false.
     */
    private fun onContinueClicked() {
        loginViewModel.email = etEmail.text.toString()
        loginViewModel.pendingLoginToken = null
        loginViewModel.trackingId = "LoginSignupFragment"
        recaptchaBridgeProvider.observable.observe {
            loginViewModel.submitAction(
                LoginFlowViewModel.Event2.EmailSubmitted(
                    it
                ),
                false
            )
        }
    }

    companion object
}
