/*
 * Adds one to the adapter's checkedCount per check and subtracts one per uncheck, then sets
 * allSelected to whether the count equals items.size.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.widget.CompoundButton

class HeaderCheckedChangeListener(private val adapter: CirclesInfiniteAdapter): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, checked: Boolean) {
        adapter.checkedCount += if (checked) {
            1
        } else {
            -1
        }
        adapter.allSelected?.value = adapter.checkedCount == adapter.items.count()
    }
}
