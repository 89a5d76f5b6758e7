/*
 * Collects the user's name during onboarding and saves it as the profile's first name.
 * onCreateView inflates the shared onboarding shell, inserts the name header into it, restores any
 * model passed in the arguments and installs the completion lambda. The text watcher keeps pending
 * and the next button in step with the typed name. When pending, the completion stores the name in
 * the model, shows a progress dialog and subscribes to updateUser. That subscription is kept in a
 * CompositeDisposable, which onDestroyView clears before dropping the dialog.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.foundation.e0_2
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.modules.login.api.model.user.UserProfile
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.OnboardingCallbackAdapter
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.noncircles.ui.onboarding.NCLOnboardingModel
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ViewUtils
import instrumentation2.ClickStreamTracker
import io.reactivex.disposables.CompositeDisposable
import navigation.NameTextWatcher
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences

@Suppress("DEPRECATION")
class NCLOnBoardingFragmentName : OnboardingBaseFragment() {

    private val loginService: UserLoginApi by inject()
    private val userPreferences: UserPreferences by inject()
    private val userSession: CredentialsPreferences by inject()
    private val disposables = CompositeDisposable()

    private lateinit var editTextName: EditText
    private lateinit var welcomeMessageView: TextView

    /**
     * Null while no progress is shown; set when an update starts, and reset to null by the error
     * callback and onDestroyView, so a repeated submit does not stack a second dialog.
     */
    var progressDialog: ProgressDialog? = null

    override fun getFragmentTag(): String {
        return "NCLOnboardingFragName"
    }
    override fun getScreenTitle(): String? {
        return "Non Acme - Onboarding Name"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        val headerView = inflater.inflate(R.layout.fragment_ncl_onboarding_name, container, false)
        headerHolder = HeaderViewHolder(headerView)
        // ADJUST_PAN pans the window to keep the focused field visible, and STATE_HIDDEN keeps the
        // keyboard closed when the screen first appears.
        activity?.window?.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Hides the keyboard first; only when pending is set does it either show an error dialog
        // for empty text or save the name.
        completion = {
            ViewUtils.hideKeyboard(this.view)

            if (pending) {
                val name = editTextName.text.toString()
                if (TextUtils.isEmpty(name)) {
                    val title = getString(R.string.name_dialog_error_title)
                    val message = getString(R.string.name_dialog_error_message)
                    ErrorDialogs.createSimpleDialog(activity, title, message).show()
                } else {
                    // Reuses an existing model and keeps its other fields while replacing the
                    // name; with no model it builds a new one holding only the name.
                    val model = onboardingModel?.also {
                        it.name = name
                        it.email = it.email
                    } ?: NCLOnboardingModel(name)
                    onboardingModel = model

                    ClickStreamTracker.track("b2dd800a-b496-45b1-afd6-ca18aa42fca3",
                            ViewIdentifierType.uuid, null, UserAction.click,
                            listOf("2d9b8d8e-1143-4af6-b2ff-59ef7bec794f"))

                    // Creates a dialog only when none is showing and e0_2.isActivityGone does not
                    // report the activity as gone.
                    if (progressDialog == null)
                    {
                        if (!e0_2.isActivityGone(activity)) {
                            progressDialog = ErrorDialogs.createUpdatingProgressDialog(context)
                            progressDialog!!.show()
                        }
                    }


                    // Sends only the first name for userSession.userId; success goes to
                    // OnboardingCompleteRunnable at DEFAULT_POSITION, while a failure dismisses
                    // the dialog and shows the service exception's message or a generic
                    // bad-request text.
                    val disposable = loginService.updateUser(userSession.userId, UserProfile(firstName = model.name))
                            .subscribe(
                                    OnboardingCompleteRunnable(DEFAULT_POSITION, this),
                                    OnboardingCallbackAdapter(
                                            {
                                                progressDialog?.dismiss()
                                                progressDialog = null
                                                val message = if (it is GeneralServiceException) it.message else getString(R.string.dialog_error_message_bad_request)
                                                ErrorDialogs.createErrorDialog(activity, message)
                                            },
                                            1)
                            )
                    // Held so that onDestroyView can dispose a request that is still in flight.
                    disposables.add(disposable)
                }
            }

        }

        val view = inflater.inflate(R.layout.fragment_ncl_onboarding, container, false)
        viewHolder = OnboardingViewHolder(view)

        viewHolder!!.container.addView(headerHolder!!.view)

        // Only an NCLOnboardingModel stored under "ncl_onboarding_model_key" seeds the model; any
        // other value there becomes null through the safe cast.
        val args = arguments
        if (args != null) {
            val serializable = args.getSerializable("ncl_onboarding_model_key")
            onboardingModel = serializable as? NCLOnboardingModel
        }

        // The screen starts with nothing to submit and the next button off until the watcher sees
        // text.
        pending = false
        viewHolder!!.nextButton.isEnabled = false
        viewHolder!!.nextButton.setOnClickListener(DispatchingClickListener(2, this))

        welcomeMessageView = viewHolder!!.rootView.findViewById(R.id.fragment_ncl_onboarding_name_welcome_msg)
        editTextName = viewHolder!!.rootView.findViewById(R.id.fragment_ncl_onboarding_name_edit)
        ClickStreamTracker.track("2d9b8d8e-1143-4af6-b2ff-59ef7bec794f",
                ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)
        editTextName.addTextChangedListener(nameTextWatcher)
        editTextName.requestFocus()

        return viewHolder!!.rootView
    }

    /**
     * Attached only after welcomeMessageView is bound, so onTextChanged can use it. Text of only
     * spaces enables the button but hides the greeting, because it is not empty yet still blank.
     * For "Ana Maria" the greeting is built from "Ana", the part before the first space.
     */
    private val nameTextWatcher = object : NameTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val name = s.toString()
            pending = !TextUtils.isEmpty(name)
            viewHolder?.nextButton?.isEnabled = pending
            welcomeMessageView.visibility = if (s.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            welcomeMessageView.text = getString(R.string.ncl_onboarding_welcome_fmt, s?.split(" ")?.first())
        }
    }

    /**
     * Clearing the disposables disposes any pending update, so its callbacks no longer reach a
     * destroyed view; the dialog is dismissed before the view goes.
     */
    override fun onDestroyView() {
        disposables.clear()
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
