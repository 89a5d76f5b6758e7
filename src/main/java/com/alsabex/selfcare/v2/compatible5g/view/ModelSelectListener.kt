/*
 * Passes the chosen model and its spinner position to showEligibility, reading modelItems in the
 * order DeviceBrandSelectListener built it.
 */
package com.alsabex.selfcare.v2.compatible5g.view

import android.view.View
import android.widget.AdapterView

internal class ModelSelectListener(val fragment: CompatibilityCheck5gFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
       fragment.showEligibility(fragment.modelItems[position], position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
