package com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

/**
 * Call back that is invoked when a user has finished selecting a date.
 */
class TelcoShopDateSetListener(private val dialog: TelcoShopDialog) : DatePickerDialog.OnDateSetListener {
    /**
     * The month is zero-based, as Calendar.MONTH expects, and the current Singapore time of day is
     * kept.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, date: Int) {
        val calendar = TelcoShopDialog.createSingaporeCalendar().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DATE, date)
        }

        dialog.updateDateDisplay(calendar)
    }
}
