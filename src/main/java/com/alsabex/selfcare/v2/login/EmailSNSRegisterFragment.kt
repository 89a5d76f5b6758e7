/*
 * Collects a sign-up email and submits it to the login flow view model along with a token from the
 * host activity's observable. The host is captured as an ObservableProvider in onAttach.
 * onViewCreated then wires the watcher so the continue button is enabled only while it reports a
 * valid address. On click the fragment writes the email and trackingId into the view model, then
 * subscribes for the token.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.EmailTextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.observable.ObservableProvider

@Instrumented
class EmailSNSRegisterFragment : Fragment(), TraceFieldInterface {
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the email and trackingId written here.
     */
    private val loginViewModel: LoginFlowViewModel by sharedViewModel()
    private lateinit var etEmail: TextInputEditText
    private lateinit var bContinue: Button
    private lateinit var recaptchaBridgeProvider: ObservableProvider

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the fragment's lifetime because submitEmail reads its observable on each button
        // press.
        recaptchaBridgeProvider = requireActivity() as ObservableProvider?
            ?: throw Exception("Host activity must implement RecaptchaBridge")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter and exit calls bracket only the inflation, so the trace covers just the layout
        // cost.
        TraceMachine.enterMethod(null, "EmailSNSRegisterFragment#onCreateView", null)
        val inflate = inflater.inflate(R.layout.fragment_email_sns_register, container, false)
        TraceMachine.exitMethod()
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emailInputLayout: TextInputLayout = view.findViewById(R.id.tlEmail)
        etEmail = view.findViewById(R.id.etEmail)
        bContinue = view.findViewById(R.id.bContinue)

        val emailTextWatcher = EmailTextWatcher { isValid -> bContinue.isEnabled = isValid }

        etEmail.addTextChangedListener(emailTextWatcher)
        bContinue.setOnClickListener { view ->
            submitEmail()
        }
    }

    fun submitEmail() {
        // The fields are set before subscribing, so the submitted event finds the email in place
        // whenever the token arrives.
        loginViewModel.email = etEmail.text.toString()
        loginViewModel.trackingId = "LoginSignupFragment"
        recaptchaBridgeProvider
            .observable
            .observe { token ->
                loginViewModel.submitAction(LoginFlowViewModel.Event2.EmailSubmitted(token), false)
            }
    }
}
