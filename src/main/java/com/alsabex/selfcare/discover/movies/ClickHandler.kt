@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.discover.movies

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceProductFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventOrderConfirmationFragment
import com.alsabex.selfcare.ui.fragment.registration.CountryItemAdapter
import com.stripe.android.stripe3ds2.views.InformationZoneView

/**
 * Shared click listener whose [kind] picks what [target] is and how the click is handled.
 */
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each kind casts target to a different type, and a wrong type throws ClassCastException;
        // kinds above 5 expect an InformationZoneView.
        when (kind) {
            0 -> {
                target as MovieDetailsFragment
                // Saving stays disabled until the unsave request calls back, which blocks repeated
                // taps; the callback enables it again whatever isShowErrorState is. Without loaded
                // details no request is sent and saving stays disabled.
                target.saveButton.isEnabled = false

                fun callback(isShowErrorState: Boolean) {
                    target.saveButton.isEnabled = true
                }

                target.viewModel.movieDetails.value?.let {
                    target.viewModel.removeFavouriteMovie(it.movieDetails.id) { callback(false) }
                }
            }
            1 -> {
                target as NCLFilterFragment
                // Back is pressed only when canClose allows it.
                if (target.canClose()) target.activity?.onBackPressed()
            }
            2 -> {
                target as InsuranceProductFragment
                target.tracker.navigator?.trackProductLandingWantClick()
                target.listener?.createFragment(
                    2044,
                    Bundle().apply {
                        putString("product_id_key", target.productId)
                        // The policy is added only when one is selected, so the bundle may hold
                        // just the product id.
                        target.selectedPolicy?.let { putParcelable("insurance_policy", it) }
                    }, false
                )
            }
            3 -> {
                target as EventOrderConfirmationFragment
                target.listener?.createFragmentByType(
                    16007,
                    false
                )
            }
            4 -> {
                target as CountryItemAdapter
                target.apply {
                    flatList = true
                    // Clearing first makes the list exactly allCountries with no duplicates
                    // before every row is redrawn.
                    items.clear()
                    items.addAll(allCountries)
                    notifyDataSetChanged()
                }
            }
            5 -> {
                target as com.google.android.material.datepicker.MaterialDatePicker<*>
                // The header toggle's own click handler enables confirm from the selection,
                // toggles the button, flips inputMode between 1 and 0 and restarts the picker.
                target.requireView().findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            }
            else -> (target as InformationZoneView).run {
                // toggleView is private in the SDK's view.
                InformationZoneView::class.java.getDeclaredMethod("toggleView", View::class.java, TextView::class.java, View::class.java)
                    .apply { isAccessible = true }.invoke(this, expandArrow, expandLabel, expandText)
            }
        }
    }
}
