/*
 * Counts checked feedback boxes in adapter.selectedPosition and sets checkedStates true once that
 * count equals the number of items.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.widget.CompoundButton

class FeedbackCheckListener(
    private val adapter: RolloverAdapter,
    private val position: Int
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val dataSet = adapter.items
        if (isChecked) {
            adapter.selectedPosition++
            adapter.checkedLabels?.postValue(dataSet[position])
        } else {
            adapter.selectedPosition--
        }
        // With two items, checking both gives 2 == 2 and true. Unchecking one then gives false.
        val selected = adapter.selectedPosition == dataSet.size
        adapter.checkedStates?.value = selected

    }
}
