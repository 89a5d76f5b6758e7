/*
 * Handles a tap on one option of an NCLFilterFragment.AllOptionsAdapter, keeping the adapter's
 * selection flags and the bound holders' label states in step. Position 0 is the "All" option, and
 * tapping it clears everything. Tapping another option clears only "All" in multi-select mode, and
 * clears everything in single-select mode. The tapped option is then toggled, and a tracking event
 * is sent only when it becomes selected.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker
import utils.ListUtils

internal class FilterItemClickListener(private val position: Int, private val owner: NCLFilterFragment.AllOptionsAdapter, private val item: NCLFilterFragment.FilterOptionSelection) : View.OnClickListener {

    override fun onClick(view: View) {
        val list: List<NCLFilterFragment.FilterOptionSelection> = owner.options
        // Holders are indexed like the options, so both lists need entries at index 0 and at
        // position.
        val holders: List<NCLFilterFragment.BoundHolder> = owner.boundHolders
        if (position == 0) {
            for (optionSelection in list) {
                optionSelection.selected = false
            }
            for (holder in holders) {
                holder.label.isSelected = false
            }
        } else if (owner.multiSelect) {
            // deselect the "All" option
            holders[0].label.isSelected = false
            list[0].selected = false
        } else {
            for (optionSelection in list) {
                optionSelection.selected = false
            }
            for (holder in holders) {
                holder.label.isSelected = false
            }
        }
        // wasSelected is read after the clearing, so it is false in both clearing branches and the
        // tap always selects. Only in multi-select mode can a tap deselect. Example: in
        // multi-select with option 2 selected, tapping 2 clears "All", reads wasSelected as true
        // and deselects 2, and no event is sent.
        val wasSelected = holders[position].label.isSelected
        list[position].selected = !wasSelected
        holders[position].label.isSelected = !wasSelected
        if (!wasSelected) {
            ClickStreamTracker.track(item.option.key.toString(), ViewIdentifierType.eventfilter, position, UserAction.click, ListUtils.listOf("6fcb343a-cc55-48f7-bc41-58c9f1e707c3"))
        }
    }
}
