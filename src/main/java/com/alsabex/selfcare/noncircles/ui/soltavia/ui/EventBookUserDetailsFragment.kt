/*
 * Shows a booking form with first name, last name, email, phone and an agreement checkbox, and
 * pre-fills it from SoltaviaApi.getUserDetails while a progress bar is shown. The Next button is
 * enabled only while none of the first-name, email and phone layouts shows an error and the
 * checkbox is ticked. On confirm, the fragment builds a UserDetails from the fields and passes it
 * straight to the EventBookConfirmationFragment's onActivityResult under request code 1111, then
 * pops itself off the back stack. The load subscription is held in a CompositeDisposable that is
 * cleared when the view is destroyed.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.util.ViewUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.dialog.MessageDialog as SphereDialogFragment
import app.api.errors.ErrorMapper
import org.koin.android.ext.android.inject
import app.soltavia.api.SoltaviaApi

class EventBookUserDetailsFragment : BaseFragment(), View.OnClickListener {

    lateinit var firstNameEditText: TextInputEditText
    lateinit var firstNameInputLayout: TextInputLayout
    lateinit var emailEditText: TextInputEditText
    lateinit var emailInputLayout: TextInputLayout
    lateinit var mobileNoEditText: TextInputEditText
    lateinit var phoneInputLayout: TextInputLayout
    lateinit var agreeCheckbox: CheckBox
    lateinit var nextBtn: Button
    lateinit var totalAmountView: View
    lateinit var tvNotice: TextView
    lateinit var agreeText: TextView
    lateinit var backButtonLayout: View
    lateinit var lastNameEditText: TextInputEditText
    lateinit var progressBar: ProgressBar

    /**
     * Holds the load subscription so onDestroyView can dispose it before the views it writes to go
     * away.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val userDetailsRepository: Lazy<SoltaviaApi> = inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_user_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstNameEditText = view.findViewById(R.id.firstNameEditText)
        firstNameInputLayout = view.findViewById(R.id.firstNameInputLayout)
        emailEditText = view.findViewById(R.id.emailEditText)
        emailInputLayout = view.findViewById(R.id.emailInputLayout)
        mobileNoEditText = view.findViewById(R.id.mobileNoEditText)
        phoneInputLayout = view.findViewById(R.id.phoneInputLayout)
        agreeCheckbox = view.findViewById(R.id.agreeCheckbox)
        nextBtn = view.findViewById(R.id.nextBtn)
        totalAmountView = view.findViewById(R.id.totalAmountView)
        tvNotice = view.findViewById(R.id.tvNotice)
        agreeText = view.findViewById(R.id.agreeText)
        backButtonLayout = view.findViewById(R.id.backButtonLayout)
        lastNameEditText = view.findViewById(R.id.lastNameEditText)
        progressBar = view.findViewById(R.id.progressBar)

        // Only these three fields get watchers; the last name field has none and is never checked
        // by updateNextButtonState.
        firstNameEditText.addTextChangedListener(FirstNameTextWatcher(this))
        emailEditText.addTextChangedListener(EmailTextWatcher(this))
        mobileNoEditText.addTextChangedListener(PhoneTextWatcher(this))

        agreeCheckbox.setOnCheckedChangeListener { _, _ ->
            updateNextButtonState()
        }

        // The fetch starts after the watchers are attached, so pre-filled text reaches them just
        // as typed text does.
        fetchUserDetails()

        totalAmountView.isVisible = false
        tvNotice.isVisible = true
        nextBtn.text = getString(R.string.event_book_user_details_confirm_btn)
        agreeText.setOnClickListener(this@EventBookUserDetailsFragment)
        nextBtn.setOnClickListener(this@EventBookUserDetailsFragment)
        backButtonLayout.setOnClickListener(this@EventBookUserDetailsFragment)
        val eventBookConfirmationFragment = activity?.supportFragmentManager?.findFragmentByTag("EventBookConfirmationFragment") as? EventBookConfirmationFragment
        if (eventBookConfirmationFragment != null) {
            // The target is set only if a fragment with that tag is found; otherwise
            // targetFragment stays null and the Next click returns nothing.
            setTargetFragment(eventBookConfirmationFragment, 1111)
        }
    }

    // Loads the stored user details and pre-fills the form with them.
    private fun fetchUserDetails() {
        progressBar.isVisible = true
        val disposable = ObservableUtils.subscribe(userDetailsRepository.value.getUserDetails(), { userDetails: UserDetails ->
            progressBar.isVisible = false
            firstNameEditText.setText(userDetails.firstName)
            lastNameEditText.setText(userDetails.lastName)
            emailEditText.setText(userDetails.email)
            mobileNoEditText.setText(userDetails.phoneNo)
        }, { error: Throwable ->
            progressBar.isVisible = false
            // Any failure goes through ErrorMapper; a null result or null message makes
            // showErrorDialog fall back to the generic loading-error text.
            val soltaviaError = with(ErrorMapper) { error.parseServiceError(-1) }
            showErrorDialog(soltaviaError?.message)
        }, 1L)
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        // clear() disposes the pending request but keeps the composite usable, so a recreated view
        // can add a new subscription.
        disposables.clear()
        super.onDestroyView()
    }

    private fun showErrorDialog(errorMessage: String?) {
        val builder = SphereDialogFragment.Builder.Options()
        builder.apply {
            title = getString(R.string.event_book_error)
            message = errorMessage ?: getString(R.string.data_loading_error_message_title)
            positiveButton = getString(R.string.retry)
        }
        val dlg = SphereDialogFragment()
        // The builder's options are copied into the dialog's arguments under fixed keys, and its
        // extras are merged in after them.
        dlg.arguments = Bundle().apply {
            putString("x_title", builder.title)
            putString("x_pos_btn", builder.positiveButton)
            putString("x_neg_btn", builder.negativeButton)
            putString("x-msg", builder.message)
            putAll(builder.extras)
        }
        // Shown on the parent fragment manager, so the dialog is not owned by this fragment's
        // child manager.
        dlg.show(parentFragmentManager, "SphereDialogFragment")
    }

    /**
     * The screen title and the fragment tag are both the class's simple name.
     */
    override fun getScreenTitle(): String {
        return EventBookUserDetailsFragment::class.java.simpleName
    }

    override fun getFragmentTag(): String {
        return EventBookUserDetailsFragment::class.java.simpleName
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.agreeText -> {
                // Tapping the label toggles the checkbox, which fires the checked-change listener
                // and so re-evaluates the Next button.
                agreeCheckbox.isChecked = !agreeCheckbox.isChecked
            }

            R.id.nextBtn -> {
                ViewUtils.hideKeyboard(view)
                // Values are taken as typed, with no trimming; an empty field becomes an empty
                // string.
                val userDetails = UserDetails(firstNameEditText.text.toString(), lastNameEditText.text.toString(), emailEditText.text.toString(), mobileNoEditText.text.toString())
                // Hands the entered details back to the confirmation screen before closing.
                (targetFragment as? EventBookConfirmationFragment)?.let { confirmationFragment ->
                    val ret = Intent().apply {
                        putExtra("USER_DETAILS", userDetails)
                    }
                    // The result is delivered by a direct, synchronous call rather than through
                    // the framework, so it runs before this fragment is popped.
                    confirmationFragment.onActivityResult(1111, Activity.RESULT_OK, ret)
                }
                // popBackStackImmediate runs the pop at once instead of scheduling it.
                activity?.supportFragmentManager?.popBackStackImmediate()
            }

            R.id.backButtonLayout -> activity?.onBackPressed()
        }
    }

    fun updateNextButtonState() {
        // Only the error state decides validity: a field with no error counts as valid even if
        // empty. For example, if the email layout shows an error, Next stays disabled even with
        // the box ticked.
        val valid = listOf(firstNameInputLayout, emailInputLayout, phoneInputLayout).none { it.error != null }
        nextBtn.isEnabled = (valid && agreeCheckbox.isChecked)
    }
}
