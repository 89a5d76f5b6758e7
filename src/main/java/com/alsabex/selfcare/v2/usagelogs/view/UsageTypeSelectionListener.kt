/*
 * Spinner listener that turns the selected position into a UsageType and stores it in the
 * fragment's view model.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest

class UsageTypeSelectionListener(val fragment: UsageLogsFragment) :
    AdapterView.OnItemSelectedListener {

    /**
     * The position indexes UsageType.values() directly, so the spinner entries must follow enum
     * order VOICE, DATA, SMS, MMS; position 4 or above throws.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.viewModel.usageType.value = UsageLogsRequest.UsageType.values()[position]
    }

    /**
     * The last chosen type stays in the view model.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
