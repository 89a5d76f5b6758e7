/*
 * Collects the insured person's details before the next insurance step. The form is filled in from
 * SecurePreferences. The date field opens a date picker that writes back through DateSetListener,
 * and the gender field opens a two-option picker. On Next, every field must be non-empty and the
 * email must match Android's email pattern. The email and identification are then copied into the
 * summary data from the arguments, gender and last name are saved, and the navigator opens the
 * next screen with that summary data.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.dialog.OptionsPickerDialog
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceSummaryData
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.fragment.BaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import app.prefs.SecurePreferences
import app.prefs.UserPreferences

class InsuredDetailsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Read from the "summary_data" argument in onCreate; when it is absent it stays null, and Next
     * passes null along.
     */
    private var summaryData: InsuranceSummaryData? = null
    /**
     * Set only when the host context implements FragmentNavigator; otherwise Next checks and saves
     * the fields but opens nothing.
     */
    private var listener: FragmentNavigator? = null
    private val store by inject<SecurePreferences>()
    override fun getFragmentTag(): String = "InsuranceDetailsFrgmnt"

    /**
     * Bound in onCreateView and public so DateSetListener can write dob; any access before the
     * view is created throws UninitializedPropertyAccessException.
     */
    lateinit var firstName: EditText
    lateinit var lastName: EditText
    lateinit var dob: EditText
    lateinit var email: EditText
    lateinit var customerIdentification: EditText
    lateinit var gender: EditText

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        summaryData = arguments?.getParcelable("summary_data")
        summaryData?.policyTerms
        summaryData?.policyDeclaration
        summaryData?.deviceInfo
        summaryData?.validDate
        summaryData?.amount
        arguments?.getString("product_terms")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val view = inflater.inflate(R.layout.fragment_insured_details, container, false)
        UserPreferences.getInstance()

        firstName = view.findViewById(R.id.first_name)
        lastName = view.findViewById(R.id.last_name)
        dob = view.findViewById(R.id.date_of_birth)
        email = view.findViewById(R.id.email)
        customerIdentification = view.findViewById(R.id.nric_passport)
        gender = view.findViewById(R.id.gender)

        // First name and email come from store properties and the other three fields from
        // getDecrypted with fixed keys; gender starts out empty.
        firstName.setText(store.firstName)
        lastName.setText(store.getDecrypted("last_name"))
        email.setText(store.userEmail)
        customerIdentification.setText(store.getDecrypted("customer_identification"))
        dob.setText(store.getDecrypted("dob"))

        // This fragment is the one listener for Next, gender and dob, and onClick picks the branch
        // by view id.
        view.findViewById<TextView>(R.id.fragment_insurance_next).setOnClickListener(this)
        gender.setOnClickListener(this)
        dob.setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_insurance_next -> {
                // The check is on raw text, so a field holding only spaces counts as filled.
                if (firstName.text.isNotEmpty() && lastName.text.isNotEmpty() && dob.text.isNotEmpty()
                    && email.text.isNotEmpty() && gender.text.isNotEmpty() && customerIdentification.text.isNotEmpty()) {
                    // The email is checked only after every field passes, so an empty form shows
                    // the mandatory-fields error and not the email error.
                    if (!Patterns.EMAIL_ADDRESS.matcher(email.text.toString()).matches()) {
                        AppDialogs.showErrorDialog(appContext, getString(R.string.email_dialog_error_message))
                    } else {
                        // Only the email and identification go into the summary data; names, dob
                        // and gender are stored elsewhere or not at all.
                        summaryData?.apply {
                            this.mailId = email.text.toString()
                            this.nric = customerIdentification.text.toString()
                        }
                        UserPreferences.getInstance().putString("gender", gender.text.toString(), false)
                        store.setLastName(lastName.text.toString())
                        // The summary data is handed on under the same "summary_data" key it was
                        // read from.
                        listener?.createFragment(2046, Bundle().apply {
                            putParcelable("summary_data", summaryData)
                        }, false)
                    }
                } else {
                    AppDialogs.showErrorDialog(appContext, getString(R.string.mandatory_fields_error))
                }
            }

            R.id.date_of_birth -> {
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                // The picker opens on today's date unless the field already holds a date.
                val datePickerDialog = DatePickerDialog(requireActivity(), R.style.DatePickerDialogStyle, DateSetListener(this), year, month, day)

                if (dob.text.toString().isNotEmpty()) {
                    // The text is parsed with the same yyyy-MM-dd format that DateSetListener
                    // writes, so a picked date reopens on the same day.
                    val date = dateFormat.parse(dob.text.toString())
                    val selectedCal = Calendar.getInstance().apply { time = date }
                    val year1 = selectedCal.get(Calendar.YEAR)
                    val month1 = selectedCal.get(Calendar.MONTH)
                    val day1 = selectedCal.get(Calendar.DAY_OF_MONTH)
                    datePickerDialog.datePicker?.updateDate(year1, month1, day1)

                    // Latest selectable date lies 21 years back
                    val maxCal = Calendar.getInstance().apply { add(Calendar.YEAR, -21) }
                    datePickerDialog.datePicker.maxDate = maxCal.timeInMillis
                }
                datePickerDialog.show()

            }

            R.id.gender -> {
                val list: ArrayList<String> = arrayListOf(
                    getString(R.string.gender_male),
                    getString(R.string.gender_female)
                )
                // The callback ignores the index and writes the chosen label's text into gender.
                OptionsPickerDialog.PickerLauncher(list, selectedId = 0, { index, text ->
                    gender.setText(text)
                }).apply {
                    title = getString(R.string.gender)
                }.start(appContext)
            }
        }
    }

    /**
     * Shared with DateSetListener for writing and parsing dob; Locale.ENGLISH keeps the digits and
     * format the same on every device locale.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun getScreenTitle(): String {
        return "Insured details screen"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.profile_insurance_title)
    }

    companion object InsuredDetailsFragmentFactory {
        /**
         * The bundle becomes the arguments read in onCreate, so it should carry "summary_data" for
         * Next to pass anything on.
         */
        fun newInstance(bundle: Bundle?): InsuredDetailsFragment {
            val insuredDetailsFragment = InsuredDetailsFragment()
            insuredDetailsFragment.arguments = bundle
            return insuredDetailsFragment
        }
    }
}
