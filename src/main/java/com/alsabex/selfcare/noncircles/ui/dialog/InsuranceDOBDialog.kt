/*
 * Shows a date-of-birth picker inside the settings base activity and returns the chosen date as a
 * yyyy-MM-dd string. onCreate loads the picker from an optional "dob" intent extra in that same
 * format and then limits the latest selectable date. The confirm button reads the picker into a
 * Calendar, formats it and passes it to the callback held in state, then closes the screen. When
 * state has no title, the title comes from a string resource.
 */
package com.alsabex.selfcare.noncircles.ui.dialog

import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import app.shared.common.ui.settings.base.SettingItemState
import app.shared.common.ui.settings.base.SettingsBaseActivity
import com.alsabex.selfcare.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InsuranceDOBDialog : SettingsBaseActivity() {

    /**
     * EMPTY is null, so until a DobDialogArgs is assigned the title uses its fallback and confirm
     * calls no callback.
     */
    var state: DobDialogArgs? = DobDialogArgs.EMPTY

    /**
     * Looked up on first use; because it is nullable, a layout without R.id.datePicker turns the
     * picker calls into no-ops.
     */
    val datePicker: DatePicker? by lazy {
        findViewById<DatePicker>(R.id.datePicker)
    }

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale; the incoming extra and the
     * returned string share this pattern.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun getSettingTitle() = state?.title ?: getString(R.string.setting_security_dob_title)

    override fun getLayoutId() = R.layout.activity_insurance_dob_picker


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("dob")) {
            val date = intent.getStringExtra("dob")
            if (!date.isNullOrEmpty()) {
                val dob = dateFormat.parse(date)
                val cal = Calendar.getInstance()
                cal.time = dob
                // Calendar.MONTH is zero-based, like DatePicker.updateDate, so "1990-03-15"
                // becomes updateDate(1990, 2, 15).
                val currentYear = cal.get(Calendar.YEAR)
                val currentMonth = cal.get(Calendar.MONTH)
                val currentDay = cal.get(Calendar.DAY_OF_MONTH)
                datePicker?.updateDate(currentYear, currentMonth, currentDay)

                // Latest selectable date lies exactly 21 years before today.
                val currentCalendar = Calendar.getInstance()
                // The month and day come from today. No max date is set
                // without a non-empty "dob" extra.
                currentCalendar.add(Calendar.YEAR, -21)
                datePicker?.maxDate = currentCalendar.timeInMillis
            }
        }

        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            val year: Int? = datePicker?.year
            val month: Int? = datePicker?.month
            val day: Int? = datePicker?.dayOfMonth
            // set(year, month, day) keeps the current time of day, but only the date part is
            // formatted.
            val calendar: Calendar = Calendar.getInstance().apply {
                set(year!!, month!!, day!!)
            }
            // For example, a picker at year 2000, month 0, day 5 hands "2000-01-05" to the
            // callback.
            state?.mActionCallback?.let { it(dateFormat.format(calendar.time)) }
            finish()
        }
    }

    /**
     * Arguments which need to be supplied to the dialog in order for
     * it to work as expected.
     */
    class DobDialogArgs(val dob: String, val mActionCallback: (String) -> Unit) : SettingItemState() {
        companion object {
            var EMPTY: DobDialogArgs? = null
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
