/*
 * Handles taps on insurance list rows. It builds a Bundle with the item's id under
 * "product_id_key" and asks the profile fragment's delegate listener to create a screen, which it
 * picks by the item's type.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.card

import android.os.Bundle
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import com.alsabex.selfcare.ui.fragment.CardUpdateListenerAdapter
import insurance.InsuranceItem

class InsuranceSectionClickHandler(
    private val view: InsuranceDetailsCardView
) : (InsuranceItem, Int) -> Unit {

    override fun invoke(insuranceListSection: InsuranceItem, position: Int)  {
        // The card listener must be a CardUpdateListenerAdapter; otherwise the cast throws
        // ClassCastException.
        val cardListener = view.mInsuranceCardListener
        (cardListener as CardUpdateListenerAdapter).let {fragment ->
            fragment.delegate.apply {
                val bundle = Bundle()
                bundle.putString("product_id_key", insuranceListSection.id)
                // Item type 0 opens by product id only; coverage reports also pass the report
                if (insuranceListSection.itemType == 0) {
                    this.listener?.createFragment(2043, bundle, false)
                } else {
                    // Any item type other than 0 is cast to InsuranceCoverageReport, whose
                    // itemType is 1, and the whole report is put in the bundle.
                    bundle.putParcelable("coverage_report", insuranceListSection as InsuranceCoverageReport)
                    this.listener?.createFragment(2048, bundle, false)
                }
            }

        }


    }

}
