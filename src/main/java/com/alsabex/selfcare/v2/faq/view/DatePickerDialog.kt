/*
 * Lets the user pick a date, preset from a "dob" extra in yyyy-MM-dd form, and on confirm hands
 * the chosen date back in the same form to the callback of DobData.DEFAULT, then finishes. dobData
 * copies DEFAULT when the activity is created, so the caller sets it before starting; when it is
 * null the default title is shown and confirm only closes the screen.
 */
package com.alsabex.selfcare.v2.faq.view

import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import app.shared.common.ui.settings.base.SettingItemState
import app.shared.common.ui.settings.base.SettingsBaseActivity
import com.alsabex.selfcare.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerDialog : SettingsBaseActivity() {

    override fun getLayoutId() = R.layout.blank_activity
    /**
     * Resolved on first access rather than at construction, when the activity has no views yet.
     */
    private val datePickerLazy = lazy { findViewById<DatePicker?>(R.id.datePicker) }
    private val datePicker by datePickerLazy
    private var dobData: DobData? = DobData.DEFAULT
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun getSettingTitle(): String {
        return dobData?.title ?: getString(R.string.setting_security_dob_title)
    }

    class DobData(val dob: String, val mActionCallback: (String) -> Unit) : SettingItemState() {
        companion object {
            var DEFAULT: DobData? = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("dob")) {
            val dobValue = intent.getStringExtra("dob")
            if (dobValue?.isNotEmpty() == true) {
                val date = dateFormat.parse(dobValue)
                val cal: Calendar = Calendar.getInstance()
                cal.setTime(date)

                val year = cal.get(Calendar.YEAR)
                // Calendar months start at 0, as DatePicker.updateDate expects, so 2000-03-15
                // gives month 2.
                val month = cal.get(Calendar.MONTH)
                val day = cal.get(Calendar.DAY_OF_MONTH)
                datePicker?.updateDate(year, month, day)

                // Latest selectable date: today
                val specificDate = Calendar.getInstance()
                // Only set when a date was supplied; without the extra this code puts no upper
                // limit on the picker.
                datePicker?.maxDate = specificDate.timeInMillis
            }
        }

        datePicker?.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS

        findViewById<TextView>(R.id.confirm).setOnClickListener {
            val cal: Calendar = Calendar.getInstance()
            cal.set(datePicker?.year!!,
                    datePicker?.month!!,
                    datePicker?.dayOfMonth!!)
            dobData?.mActionCallback?.invoke(dateFormat.format(cal.time))
            finish()
        }
    }
}
