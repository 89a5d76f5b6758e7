/*
 * One click listener class serves two unrelated actions, chosen by kind, and reinterprets target,
 * arg1 and arg2 for each. Kind 0 expands or collapses a plan's details list and swaps the bottom
 * text and arrow icon. Any other kind sends a roaming popup state to the settings view model.
 * Callers must pass arguments of exactly the types the chosen branch casts to, or onClick throws
 * ClassCastException.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.v2.settings.view.RoamingOptionsAdapter as RoamingSettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import app.settings.items.RoamingPopupListItem

public class PlanClickListener : View.OnClickListener {
    /**
     * 0 selects the details toggle; every other value selects the roaming branch.
     */
    private val kind : Int
    private val target: Any
    private val arg1 : Any
    private val arg2 : Any

    constructor(
        kind : Int,
        target: Any,
        arg1: Any,
        arg2: Any
    ) {
        this.kind = kind
        this.target = target
        this.arg1 = arg1
        this.arg2 = arg2
    }

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                // toggles the plan details list
                val listView = target as RecyclerView
                val descriptionView = arg1 as TextView
                val component = arg2 as TileRadioComponent
                // The expand state is read from the list's visibility on each click rather than
                // stored here, so the text and icon follow what the list currently shows.
                if(listView.visibility == View.VISIBLE) {
                    descriptionView.text = component.data?.cardAction?.collapsed?.bottomText
                    descriptionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_blue_24dp, 0)
                    listView.visibility = View.GONE
                } else {
                    descriptionView.text = component.data?.cardAction?.expanded?.bottomText
                    descriptionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_blue_24dp, 0)
                    listView.visibility = View.VISIBLE
                }
            }
            else -> {
                val vm = target as SettingsViewModel
                val popupItemComponent = arg1 as RoamingPopupListItem
                val adapter = arg2 as RoamingSettingsAdapter
                // Emits only when the tapped item's value differs from the adapter's title, so
                // tapping the current choice does nothing.
                if (popupItemComponent.roamingPopupItem.value != adapter.title) {
                    popupItemComponent.roamingPopupItem.let { SettingsViewModel.ViewState.RoamingPopup(it) }
                        ?.let { vm.uiSubject.onNext(it) }
                }
            }
        }
    }
}
