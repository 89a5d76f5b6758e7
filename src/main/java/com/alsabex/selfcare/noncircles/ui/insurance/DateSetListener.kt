/*
 * Turns the date chosen in the picker into text in the fragment's dob field, formatted with the
 * fragment's dateFormat; DatePicker and Calendar both count months from 0.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

class DateSetListener(private val fragment: InsuredDetailsFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        fragment.dob.setText(fragment.dateFormat.format(calendar.time))
    }
}
