package com.alsabex.selfcare.v2.ralnenor.view.name

import android.view.View
import android.widget.AdapterView

/**
 * Keeps the picked device type as the label to save and reports it to the tracker.
 */
class RalneNorLabelItemSelectedListener(private val fragment: RalneNorLabelFragment) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val label = parent.getItemAtPosition(position)?.toString()
        fragment.viewModel.label = label
        fragment.tracker.trackDeviceTypeLabel(label)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
