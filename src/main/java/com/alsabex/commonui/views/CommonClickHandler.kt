package com.alsabex.commonui.views

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.NumberPicker
import app.countries.CountryListBottomSheet
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.MoviesNearbyFragment
import com.alsabex.selfcare.noncircles.ui.dialog.OptionsPickerDialog
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.v2.priveria.view.PriveRiaNewOrderSummaryFragment
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel

/**
 * Click listener that dispatches by [action] to the handler of the matching [target]; the action
 * number fixes the target's type.
 */
class CommonClickHandler(val action: Int, val target: Any?) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (action) {
            // The gauge card's inner card runs the click callback it was bound with.
            0 -> (target as () -> Unit).invoke()
            // "Got it" on the nearby-movies screen asks for the location permission; the answer
            // comes back to the fragment's onRequestPermissionsResult.
            1 -> (target as MoviesNearbyFragment).requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), MoviesNearbyFragment.REQUEST_LOCATION_PERMISSION
            )
            // The picker's select button hands the chosen index and label to the launcher's
            // callback and closes the dialog.
            2 -> {
                val dialog = target as OptionsPickerDialog
                val picker = dialog.findViewById<NumberPicker>(R.id.options_dialog_picker_selector)
                val options = picker.displayedValues
                if (options != null && picker.value in options.indices) {
                    OptionsPickerDialog.PickerLauncher.sharedInstance?.onSelected
                        ?.invoke(picker.value, options[picker.value])
                }
                dialog.finish()
            }
            // The payment card's action button opens the credit card update screen.
            4 -> (target as BillsAdapter).context?.let {
                it.startActivity(Intent(it, CreditCardUpdateActivity::class.java))
            }
            // The card's header or action icon toggles between collapsed and expanded.
            5 -> {
                val card = target as BaseCardView
                card.setExpanded(!card.collapsed)
            }
            8 -> (target as CountryListBottomSheet).dismiss()
            11 -> (target as PriveRiaNewOrderSummaryFragment).getViewModel()
                .submitAction(PriveRiaAddSimsViewModel.Event.PlaceOrder, true)
        }
    }
}
