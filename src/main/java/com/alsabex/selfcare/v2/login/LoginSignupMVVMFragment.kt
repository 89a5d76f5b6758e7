/*
 * Shows the login or sign-up screen, where the user types either a phone number or an e-mail
 * address and then continues into the shared login flow. onCreate takes the default region's
 * example mobile number, splits it into a dialling prefix and a sample national number, and seeds
 * the shared LoginFlowViewModel with them. onViewCreated binds the views, shows or hides optional
 * controls from remote config, and puts the single input field into phone mode. updateInputMode
 * switches that field between phone and e-mail handling. onContinueClicked stores the typed value,
 * waits for a reCAPTCHA token from the host activity and submits a phone or e-mail event.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsTracker
import ui.widgets.setTextWithFade
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.GuestLoginRC
import com.alsabex.fbrc.LoginRC
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.DiscoverLandingClickListener
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.EmailTextWatcher
import com.alsabex.selfcare.util.PhoneNumberTextWatcher
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.widgets.PrefixedEditText
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.prefs.CredentialsPreferences
import app.observable.ObservableProvider

class LoginSignupMVVMFragment : Fragment() {

    //region binders
    private lateinit var bClose: ImageView
    private lateinit var bSkip: Button
    private lateinit var tvMessage: TextView
    private lateinit var etNumber: PrefixedEditText
    private lateinit var btnContinue: Button

    private lateinit var orLabel: TextView
    private lateinit var orStartDivider: View
    private lateinit var orEndDivider: View
    private lateinit var btnActivateSim: TextView
    private lateinit var tvFooter: TextView

    /**
     * Only one of these two watchers is attached to etNumber at a time, because updateInputMode
     * swaps them; each one sets btnContinue.isEnabled from its validity check.
     */
    private lateinit var phoneTextWatcher: PhoneNumberTextWatcher
    private lateinit var emailTextWatcher: EmailTextWatcher
    /**
     * This is the part of the formatted example number up to and including its first space, shown
     * as the fixed prefix of etNumber in phone mode.
     */
    private lateinit var _iddPrefix: String
    private lateinit var _sampleNumber: String
    private lateinit var recaptchaBridgeProvider: ObservableProvider
    /**
     * Starts in phone mode and changes only through updateInputMode(toggle = true); it is read
     * again when the reCAPTCHA token arrives, to choose the event type.
     */
    private var isPhoneMode: Boolean = true
    //endregion

    //region DI
    val viewModel by sharedViewModel<LoginFlowViewModel>()
    val preferences: CredentialsPreferences by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    /**
     * Each remote config object is built on first access through lazy, so neither exists until
     * onViewCreated or loginRC reads it.
     */
    private val loginRemoteConfig = lazy { FirebaseHelper.create(LoginRC::class.java) }
    private val guestLoginRemoteConfig = lazy { FirebaseHelper.create(GuestLoginRC::class.java) }
    val loginRC: LoginRC get() = loginRemoteConfig.value
    //endregion

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity supplies the token stream that onContinueClicked observes, so this
        // fragment can only be attached to an activity that is an ObservableProvider.
        recaptchaBridgeProvider = requireActivity() as ObservableProvider?
            ?: throw Exception("Host activity must implement RecaptchaBridge")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val countryCode = LoginFlowViewModel.getDefaultCountryCode()
        val phoneUtil = PhoneNumberUtil.getInstance()
        val exampleNumber =
            phoneUtil.getExampleNumberForType(countryCode, PhoneNumberUtil.PhoneNumberType.MOBILE)
        // Indonesia uses a fixed national number as its example
        if (countryCode == "ID") {
            exampleNumber.setNationalNumber(888888888)
        }
        // numberFirst is the same example number in both branches; only the display string
        // differs.
        val (numberFirst, numberSecond) = try {
            val numberStr =
                phoneUtil.format(exampleNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            Pair(exampleNumber, numberStr)
        } catch (e: NullPointerException) {
            // no example number available: fall back to the bare country code
            Pair(exampleNumber, "+" + phoneUtil.getCountryCodeForRegion(countryCode) + " ")
        }
        // Example: the formatted string "+65 8123 4567" has its first space at index 3, giving the
        // prefix "+65 " and the sample "8123 4567"; the fallback string "+65 " gives the same
        // prefix and an empty sample.
        val inspacePosition = numberSecond.indexOf(" ")
        _iddPrefix = numberSecond.substring(0, inspacePosition + 1)
        _sampleNumber = numberSecond.substring(inspacePosition + 1, numberSecond.length)

        // isdCode is the bare numeric country code, and savedPhone starts as the prefix, so the
        // view model has the phone-mode value before any view exists.
        viewModel.isdCode = numberFirst.countryCode.toString()
        viewModel.savedPhone = _iddPrefix
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_signup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bClose = view.findViewById(R.id.bClose)
        bSkip = view.findViewById(R.id.bSkip)
        tvMessage = view.findViewById(R.id.tvMessage)
        etNumber = view.findViewById(R.id.etNumber)
        val sovOptions: ServerOptionView = view.findViewById(R.id.sovOptions)
        btnContinue = view.findViewById(R.id.btnContinue)
        val ivLogo: ImageView = view.findViewById(R.id.ivLogo)
        orLabel = view.findViewById(R.id.orLabel)
        orStartDivider = view.findViewById(R.id.orStartDivider)
        orEndDivider = view.findViewById(R.id.orEndDivider)
        btnActivateSim = view.findViewById(R.id.btnActivateSim)
        tvFooter = view.findViewById(R.id.tvFooter)
        phoneTextWatcher = PhoneNumberTextWatcher(
            {
                btnContinue.isEnabled = it
            },
            LoginFlowViewModel.getDefaultCountryCode()
        )
        emailTextWatcher = EmailTextWatcher(
            {
                btnContinue.isEnabled = it
            }
        )

        // The close and skip buttons are shown and wired only when guest login is enabled in
        // remote config; otherwise they take no layout space.
        if (guestLoginRemoteConfig.value.isGuestLoginEnabled) {
            bClose.setOnClickListener(ActionClickListener(TYPE_CLOSE, this))
            bSkip.setOnClickListener(DiscoverLandingClickListener(TYPE_SKIP, this))
            bClose.visibility = View.VISIBLE
            bSkip.visibility = View.VISIBLE
        } else {
            bClose.visibility = View.GONE
            bSkip.visibility = View.GONE
        }

        btnContinue.setOnClickListener { onContinueClicked() }

        ClevertapUtils.trackEvent(R.string.ct_events_discover_more_click, null)
        // This must run before the cached number is restored below, because updateInputMode
        // empties the field and disables the button.
        updateInputMode(toggle = false)

        // The "or" label, both dividers and the activate-SIM button are shown or hidden together,
        // following the remote config flag.
        if (loginRemoteConfig.value.activateSimFlow.enabled){
            orLabel.visibility = View.VISIBLE
            orStartDivider.visibility = View.VISIBLE
            orEndDivider.visibility = View.VISIBLE
            btnActivateSim.visibility = View.VISIBLE

            if ("sg".equals("au", ignoreCase = true)){
                btnActivateSim.text = getString(R.string.activate_button_title_updated).htmlToSpanned()
            }

            btnActivateSim.setOnClickListener(SwitchClickListener(TYPE_ACTIVATE_SIM, this))
        } else {
            orLabel.visibility = View.GONE
            orStartDivider.visibility = View.GONE
            orEndDivider.visibility = View.GONE
            btnActivateSim.visibility = View.GONE
        }

        // The footer is shown only when e-mail login is enabled; updateInputMode sets its text for
        // the current mode.
        tvFooter.visibility = if (loginRemoteConfig.value.isEmailLoginEnabled) View.VISIBLE else View.GONE

        tvFooter.setOnClickListener(TelleLinClickListener(TYPE_FOOTER_1, this))

        // Setting the cached text fires the attached phone watcher, and then the button is forced
        // on whatever that watcher decided; a null or empty value leaves the field empty.
        preferences.getString("login_cached_number")?.let {
            if (it.isNotEmpty()) {
                etNumber.setText(it)
                btnContinue.isEnabled = true
            }
        }

        analyticsTracker.trackPageLoaded("LoginSignupFragment")
    }

    /**
     * With toggle false it re-applies the current mode, as at view creation; with true it flips
     * the mode first. In both cases the field is emptied and continue disabled, so the user must
     * type a new value for the newly attached watcher to check.
     */
    fun updateInputMode(toggle: Boolean) {
        if (toggle) {
            isPhoneMode = !isPhoneMode
        }
        if (isPhoneMode) {
            etNumber.hint = _sampleNumber
            etNumber.prefix = _iddPrefix
            // The other mode's watcher is removed before this one is added, so the two modes'
            // validation never runs on the same text.
            etNumber.removeTextChangedListener(emailTextWatcher)
            etNumber.inputType = InputType.TYPE_CLASS_PHONE
            etNumber.addTextChangedListener(phoneTextWatcher)
            viewModel.savedPhone = _iddPrefix
            tvMessage.text = getString(R.string.lbl_welcome_msg_phone_updated).htmlToSpanned()
            setTextWithFade(
                tvFooter, getString(R.string.lbl_registration_footer_phone).htmlToSpanned()
            )
        } else {
            etNumber.hint = getString(R.string.lbl_sample_email)
            etNumber.prefix = null
            etNumber.removeTextChangedListener(phoneTextWatcher)
            etNumber.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            etNumber.addTextChangedListener(emailTextWatcher)
            // An e-mail log-in has no phone, so its code goes to the e-mail (LoginActionCallable).
            viewModel.savedPhone = null
            tvMessage.text = getString(R.string.lbl_welcome_msg_email).htmlToSpanned()
            setTextWithFade(
                tvFooter, getString(R.string.lbl_registration_footer_email).htmlToSpanned()
            )
        }
        // Clearing the text runs the watcher just attached; the next line then disables the button
        // whatever that watcher reported.
        etNumber.setText("")
        btnContinue.isEnabled = false
    }

    /**
     * The raw field text goes into viewModel.email in both modes, and the mode only picks the
     * event type. Submission happens in the observer callback once the host emits a token, and
     * isPhoneMode is read at that moment, not at the click.
     */
    fun onContinueClicked() {
        viewModel.email = etNumber.text.toString()
        viewModel.trackingId = "LoginSignupFragment"
        recaptchaBridgeProvider.observable.observe { recaptchaToken ->
            val event =
                if (isPhoneMode) LoginFlowViewModel.Event2.PhoneSubmitted(recaptchaToken)
                else LoginFlowViewModel.Event2.EmailSubmitted(recaptchaToken)
            viewModel.submitAction(event, false)
        }
    }

    /**
     * Type codes passed to the click listeners so they can tell which control was tapped.
     */
    companion object {
        private const val TYPE_FOOTER_1 = 10
        private const val TYPE_SKIP = 10
        private const val TYPE_CLOSE = 9
        private const val TYPE_ACTIVATE_SIM = 12
        const val REQUEST_CODE = 0
    }
}
