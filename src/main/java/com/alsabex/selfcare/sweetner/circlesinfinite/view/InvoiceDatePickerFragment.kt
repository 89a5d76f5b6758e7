/*
 * Dialog that lets the user pick an invoice date from the last month and returns it to its target
 * fragment. onViewCreated presets the picker from the "invoiceDate" argument and limits it to the
 * range from one month ago up to now. It then wires the submit button, which formats the picked
 * day with dateFormat, sends it under "date_info" through the target fragment's onActivityResult,
 * and dismisses the dialog.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.TextView

import com.alsabex.selfcare.R

import app.clicklisteners.BaseDialogFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class InvoiceDatePickerFragment : BaseDialogFragment() {

    var datePicker: DatePicker? = null

    /**
     * One pattern is used both to parse the incoming argument and to format the result, so text
     * written by this dialog can be passed back in and read again. Locale.ENGLISH keeps the month
     * abbreviations the same on every device locale.
     */
    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    companion object {
        private const val UNSET_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_invoice_date_picker, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        datePicker = view.findViewById(R.id.invoice_date_picker)

        if (arguments?.containsKey("invoiceDate")!!) {
            val existingValue = arguments?.getString("invoiceDate")
            // A missing or empty value falls back to the current time, so the picker opens on
            // today.
            val storedDate: Date = if (existingValue == null || existingValue.isEmpty()) {
                 Date(System.currentTimeMillis())
            } else {
                 dateFormat.parse(existingValue) ?: Date(System.currentTimeMillis())
            }

            val c = Calendar.getInstance()
            c.time = storedDate
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            datePicker?.updateDate(year, month, day)
        }

        // Allowed range: from one month ago up to today
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        datePicker?.maxDate = calendar.timeInMillis
        // Sets the same day one month earlier and keeps the time of day. Calendar is lenient, so
        // in January the month becomes -1 and rolls over to December of the previous year.
        calendar[year, calendar.get(Calendar.MONTH) - 1] = day
        datePicker?.minDate = calendar.timeInMillis

        view.findViewById<TextView>(R.id.invoice_date_submit)?.setOnClickListener {
            val day = datePicker?.dayOfMonth
            val month = datePicker?.month
            val year = datePicker?.year
            // The current time of day from getInstance stays in the Calendar, but the dd MMM yyyy
            // format drops it again.
            val date = Calendar.getInstance().apply {
                set(year!!, month!!, day!!)
            }.time?.let {
                dateFormat.format(it)
            } ?: run {
                null
            }
            val resultData = Bundle()
            resultData.putString("date_info", date)
            // The request code is the one passed to setTargetFragment; SubscriptionBillFragment
            // passes 1 and checks for 1.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtras(resultData))
            dismiss()
        }
    }


}
