/*
 * Hosts the email verification flow by adding a set-email child to flContainer, then an OTP child
 * on top of it, and serves as the VerificationNavigator those children call back into. The
 * "x-logout" argument, read in onViewCreated, decides how a finished step ends. It either sends a
 * logout request to the LogoutListener resolved in onAttach, or notifies the fragment tagged by
 * "x-frag-src" and goes back. Errors reach showError and appear as a mapped dialog, and onVerified
 * asks the user to confirm logout.
 */
package com.alsabex.selfcare.v2.login.emailverif

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ViewUtils
import androidx.appcompat.app.AlertDialog.Builder
import app.api.errors.ErrorMapper
import logging.Logger2
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import app.util.AndroidUtils

class EmailVerificationFragment : BaseFragment(), VerificationNavigator {

    private val session: CredentialsPreferences by inject()
    /**
     * Set from the "x-logout" argument in onViewCreated and false until then, so earlier calls
     * behave as the non-logout flow.
     */
    private var logoutFlow: Boolean = false
    /**
     * Stays null if no candidate in onAttach implements LogoutListener, and then logout requests
     * are quietly skipped.
     */
    var listener: LogoutListener? = null

    override fun getScreenTitle(): String {
        // Gives a title only for non-Circles sessions outside the logout flow; isNonCircles true
        // with logoutFlow false yields the label, any other combination yields an empty string.
        return if (session.isNonCircles && !logoutFlow) "Non Circles - Email Verification" else ""
    }

    private lateinit var toolbar: Toolbar

    override fun showError(throwable: Throwable) {
        // Shows nothing when detached; otherwise the throwable is mapped to a general error
        // carrying a message and an optional title, and the retry button only dismisses the
        // dialog.
        context?.let { context ->
            with(ErrorMapper) { throwable.toGeneralError(context) }.let { error ->
                Builder(requireContext(), 0)
                    .setMessage(error.message)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.retry)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .also {
                        // Untitled errors get a message-only dialog.
                        if (!error.title.isNullOrEmpty()) {
                            it.setTitle(error.title)
                        }
                    }
                    .show()
            }
        }
    }

    override fun getFragmentTag(): String {
        return "LogoutNoticeFragment"
    }

    override fun hideKeyboard() {
        // The tag check keeps repeated calls from stacking duplicate OTP screens; once it is
        // present, later calls only log.
        if (childFragmentManager.findFragmentByTag("EmailOtpFragment") == null) {
            val otpFragment = EmailVerificationOtpFragment()

            activity?.currentFocus.also {
                ViewUtils.hideKeyboard(it)
            }

            childFragmentManager.beginTransaction().also {
                it.add(R.id.flContainer, otpFragment, "EmailOtpFragment")
                // Recording the transaction on the child back stack lets it be popped to return to
                // the set-email step.
                it.addToBackStack("EmailOtpFragment")
                it.commit()
            }
        } else {
            Logger2.d("resend verification")
        }
    }

    override fun showOtpInput() {
        context?.let {
            AndroidUtils.showToastResource(R.string.ncl_email_verification_confirmation, it)
        }

        // In the logout flow a confirmed step ends in a logout request; otherwise the caller named
        // by "x-frag-src" in the outer fragment manager is told to continue and this screen is
        // dismissed.
        if (logoutFlow) {
            listener?.onLogoutRequested()
        } else {
            // A missing argument, a missing fragment or one not implementing ContinueListener just
            // skips the callback.
            arguments?.getString("x-frag-src")?.let { key ->
                (fragmentManager?.findFragmentByTag(key) as? ContinueListener)
                    ?.onContinue()
            }
            goBack()
        }
    }

    override fun onVerified() {
        // Logout runs only from the positive button; cancel has a null listener, so it just closes
        // the dialog.
        Builder(requireContext(), 0)
            .setTitle(R.string.dialog_logout_title)
            .setMessage(R.string.dialog_logout_message)
            .setPositiveButton(R.string.btn_log_out) { _, _ ->
                listener?.onLogoutRequested()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    // Navigate & Click Listeners
    // ----------------------------------------------------------------------
    fun goBack() {
        activity?.currentFocus.also {
            ViewUtils.hideKeyboard(it)
        }
        activity?.onBackPressed()
    }

    interface LogoutListener {
        fun onLogoutRequested()
    }

    interface ContinueListener {
        fun onContinue()
    }

    // Overrides
    // ----------------------------------------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Lookup order is host context, then parent fragment, then target fragment, and the first
        // that implements LogoutListener wins.
        listener = context as? LogoutListener

        if (listener == null) {
            listener = parentFragment as? LogoutListener
        }

        if (listener == null) {
            listener = targetFragment as? LogoutListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_email_verification, container, false)
            .also {
                toolbar = it.findViewById(R.id.toolbar)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logoutFlow = arguments?.getBoolean("x-logout") ?: false

        toolbar.also {
            it.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            it.setNavigationOnClickListener {
                goBack()
            }
            it.title = it.context.getString(R.string.email_dialog_error_title)
        }

        // The tag check avoids a second set-email child when the child manager restores its
        // fragments after recreation.
        if (childFragmentManager.findFragmentByTag("EmailSetFragment") == null) {
            childFragmentManager.beginTransaction().also {
                // The child receives this fragment's own arguments, so it sees the same "x-logout"
                // and "x-frag-src" values.
                it.add(
                    R.id.flContainer,
                    EmailVerificationSetFragment().also { emailSetFragment ->
                        emailSetFragment.arguments = arguments
                    },
                    "EmailSetFragment"
                )
                it.commit()
            }
        }
    }

    // Nested Classes
    // ----------------------------------------------------------------------
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
