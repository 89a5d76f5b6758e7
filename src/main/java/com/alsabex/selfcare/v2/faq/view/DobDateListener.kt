/*
 * Writes the date picked in a DatePickerDialog into the fragment's dobField, formatted with the
 * fragment's dateFormat.
 */
package com.alsabex.selfcare.v2.faq.view

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

class DobDateListener( val fragment: SendEmailTicketFragment): DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar: Calendar = Calendar.getInstance()
        // Sets the year, zero-based month and day on a calendar built at the current time, so only
        // the date part comes from the picker.
        calendar[year, month] = dayOfMonth
        fragment.dobField.setText(fragment.dateFormat.format(calendar.time))
    }
}
