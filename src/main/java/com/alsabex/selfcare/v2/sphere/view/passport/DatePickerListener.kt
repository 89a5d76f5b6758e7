/*
 * Adapts a lambda to DatePickerDialog.OnDateSetListener, passing the picker view, year, month and
 * day to the callback unchanged.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.app.DatePickerDialog
import android.widget.DatePicker

class DatePickerListener(private val callback: (DatePicker?, Int, Int, Int) -> Unit) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        callback.invoke(view, year, month, dayOfMonth)
    }

}
