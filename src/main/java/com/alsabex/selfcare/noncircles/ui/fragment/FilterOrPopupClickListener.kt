/*
 * One click listener with two modes, fixed by the constructor used. Type 0 toggles a category in
 * an NCLFilterFragment.CategoryOptionsAdapter. Type 1 logs a boost click and opens a date picker
 * for a ShopRoamCustomDialogFragment. Each constructor fills only its own fields, and onClick
 * reads the fields for its mode through !!.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse
import com.alsabex.selfcare.v2.shop.view.ShopRoamCustomDialogFragment
import instrumentation2.ClickStreamTracker

internal class FilterOrPopupClickListener : View.OnClickListener {
    /**
     * 0 from the category constructor, 1 from the popup constructor. onClick treats any value
     * other than 0 as popup mode.
     */
    private val type: Int
    private val position: Int
    /**
     * itemAdapter and item are set only by the category constructor and stay null in popup mode.
     */
    private var itemAdapter: NCLFilterFragment.CategoryOptionsAdapter? = null
    private var item: NCLFilterFragment.FilterOptionSelection? = null
    /**
     * popupInfo and datePicker are set only by the popup constructor.
     */
    private var popupInfo: ShopResponse.PopupInfo? = null
    private var datePicker: ShopRoamCustomDialogFragment? = null

    constructor(position: Int, owner: NCLFilterFragment.CategoryOptionsAdapter, item: NCLFilterFragment.FilterOptionSelection) {
        type = 0
        this.position = position
        itemAdapter = owner
        this.item = item
    }

    constructor(popupInfo: ShopResponse.PopupInfo, datePicker: ShopRoamCustomDialogFragment, position: Int) {
        type = 1
        this.popupInfo = popupInfo
        this.datePicker = datePicker
        this.position = position
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val owner = itemAdapter!!
                val option = item!!
                val list: List<NCLFilterFragment.FilterOptionSelection> = owner.categories
                val holders = owner.boundHolders
                // Follows the filter-option rule, always in multi-select form. Tapping "All"
                // clears every category, and tapping any other category clears only "All" before
                // toggling itself.
                if (position == 0) {
                    for (optionSelection in list) {
                        optionSelection.selected = false
                    }
                    for (holder in holders) {
                        holder.imageText.isSelected = false
                    }
                } else {
                    // deselect the "All" option
                    holders[0].imageText.isSelected = false
                    list[0].selected = false
                }
                // Read after the clearing, so tapping "All" always selects it, while any other
                // category flips. Example: if category 3 is already selected, tapping it deselects
                // it and sends no event.
                val wasSelected: Boolean = holders[position].imageText.isSelected
                list[position].selected = !wasSelected
                holders[position].imageText.isSelected = !wasSelected
                if (!wasSelected) {
                    ClickStreamTracker.track(option.option.key.toString(), ViewIdentifierType.eventfilter, position, UserAction.click, emptyList())
                }
            }
            else -> {
                val info = popupInfo!!
                val picker = datePicker!!
                // The payload carries the popup's id with the identifier type "boost".
                ClickStreamTracker.sendTracked("608b52e1-f07b-4d68-a3d0-7592d5c7c097", ViewIdentifierType.uuid, null,
                    UserAction.click, listOf("d997c8fd-c289-424c-bfcc-2d11610459a9"), mapOf(Pair("identifier", info.id), Pair("identifierType", "boost")))
                val fm = picker.fragmentManager
                // The click is tracked even when the picker has no fragment manager, but no dialog
                // is shown then.
                if (null != fm) {
                    // The new dialog gets this position and the picker's current selected time.
                    // setTargetFragment with request code 1 makes the picker its target.
                    val newFragment = ShopRoamCustomDialogFragment.RoamDatePickerFragment(position, picker.selectedTimeMillis)
                    newFragment.setTargetFragment(picker, 1)
                    newFragment.show(fm, "DatePickerDialogFrag")
                }
            }
        }
    }
}
