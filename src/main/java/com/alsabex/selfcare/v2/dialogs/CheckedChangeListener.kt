/*
 * Reacts to a switch flip in one of two places, chosen by an integer kind fixed at construction.
 * On the deal sheet it shows the selected deal either at full price or at the discounted price
 * with the saving. On the settings screen it stores the new state in app preferences and then
 * publishes it as a Toggled view state.
 */
package com.alsabex.selfcare.v2.dialogs

import android.widget.CompoundButton
import android.widget.TextView
import com.alsabex.api.model.rewards.CojDealSubscription
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel

// kind 0 handles the points toggle of the deal sheet, any other kind the settings toggle
class CheckedChangeListener(
    private val kind: Int,
    private val target: Any,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val sheet: CojDealBottomSheet = target as CojDealBottomSheet
                val totalCostView: TextView? = sheet.totalCostView
                val savedLabelView: TextView? = sheet.savedLabelView
                // Prices are read from deals at the sheet's selectedIndex on each flip, so an
                // index outside deals throws IndexOutOfBoundsException.
                val deals: List<CojDealSubscription> = sheet.deals
                val savedAmountView: TextView? = sheet.savedAmountView
                if (!isChecked) {
                    if (savedLabelView != null) {
                        // 8 is View.GONE, so turning points off hides the saving label and amount
                        // and puts the full price back in the total.
                        savedLabelView.setVisibility(8)
                    }
                    if (savedAmountView != null) {
                        savedAmountView.setVisibility(8)
                    }
                    if (totalCostView != null) {
                        totalCostView.setText(
                            deals[sheet.selectedIndex]
                                .fullPrice
                        )
                    }
                } else {
                    if (savedLabelView != null) {
                        // 0 is View.VISIBLE, so turning points on shows the saving amount and
                        // replaces the total with the discounted price.
                        savedLabelView.setVisibility(0)
                    }
                    if (savedAmountView != null) {
                        savedAmountView.setVisibility(0)
                    }
                    if (savedAmountView != null) {
                        savedAmountView.setText(
                            deals[sheet.selectedIndex]
                                .discountAmount
                        )
                    }
                    if (totalCostView != null) {
                        totalCostView.setText(
                            deals[sheet.selectedIndex]
                                .discountedPrice
                        )
                    }
                }
            }
            else -> {
                val adapter = target as SettingsAdapter
                val viewModel: SettingsViewModel = adapter.viewModel
                // The preference is written before the state is emitted, so anything reacting to
                // Toggled already finds the new value in appPrefs.
                viewModel.appPrefs.autoboostToggle.applied = isChecked
                val toggled = SettingsViewModel.ViewState.Toggled(isChecked)
                viewModel.uiSubject.onNext(toggled)
            }
        }
    }
}
