/*
 * Dispatches a click to one of five handlers by selector, each reading owner and payload as a
 * different pair of types. Branches 0, 2 and 3 post a bill id or an action to a view model or
 * delegate. Branch 1 turns an insurance policy into a coverage report inside a Bundle kept on the
 * profile view model, then sets a version value. The fallback branch opens a delivery-slot bottom
 * sheet over the order summary screen. All casts happen at click time, so mismatched arguments
 * throw only then.
 */
package com.alsabex.selfcare.ui.bills

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.BillDetailModel
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TelcoDetailDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileUserGridDelegate
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GSimOrderSummaryScreen
import helpers.LogWriter
import insurance3.InsurancePoliciesAndPartnersModel.Data.Policy

/** Click listener shared by several screens; [selector] picks which handler runs. */
class BillsMultiClickListener(val selector:Int, val owner:Any?, val payload:Any?)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        when (selector){
            0 ->{
                val billId = (payload as BillDetailModel).id
                val adapterInstance = owner as BillsAdapter
                // A bill without an id leaves billId unchanged rather than posting null.
                if (billId != null) {
                   adapterInstance.viewModel.billId.value=billId
                }
            }
            1 -> {
                val policy = owner as Policy?
                val viewModel = payload as ProfileViewModel?

                if (policy != null && viewModel != null ) {
                    val bundle = Bundle()
                    // The bundle is stored on the view model before it is filled, and the version
                    // value is set last, after the report is in it.
                    viewModel.savedState = bundle
                    val state = policy.state
                        ?.let {
                            // The prefix match is case-sensitive: "pendingReview" maps to PENDING,
                            // while "Pending", "active" or a null state all map to null.
                            when {
                                it.startsWith("pending", ignoreCase = false) -> InsuranceDataModelConverter.InsuranceCoverageState.PENDING
                                it.startsWith("inforce", ignoreCase = false) -> InsuranceDataModelConverter.InsuranceCoverageState.INFORCE
                                else -> null
                            }
                        }

                    bundle.putParcelable(
                        "coverage_report",
                        InsuranceCoverageReport(
                            "${policy.id}",
                            policy.product?.name ?: "",
                            policy.shortStateDescription,
                            "${policy.product?.policyId}",
                            policy.stateDescription,
                            policy.expireDate,
                            state,
                            policy.partner?.url,
                        )
                    )
                    viewModel.versionLiveData.value = 2048
                }

            }
            2 -> {
                val telcoAdapter = owner as TelcoDetailDelegate
                // The bare cast smart-casts payload to Action for the emit call.
                payload as Action
                telcoAdapter.delegate.emitAction(payload)
            }
            3->{

                val tileUserGridAdapter = owner as TileUserGridDelegate
                payload as Action
                tileUserGridAdapter.delegate.emitAction(payload)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val itemSlots = owner as List<Parcelable>
                payload as Standalone5GSimOrderSummaryScreen
                val deliverySlotBottomSheet = SphereDeliverySlotBottomSheet().apply {
                    Bundle().apply {
                        // The list is copied into a new ArrayList because putParcelableArrayList
                        // takes an ArrayList, and owner may be some other List.
                        putParcelableArrayList("items", ArrayList(itemSlots))
                    }.also {
                        // The label makes explicit that the arguments are set on the bottom sheet,
                        // not on the bundle.
                        this@apply.arguments = it
                    }
                }
                // The order summary screen becomes the sheet's target fragment, with request code
                // 100.
                deliverySlotBottomSheet.setTargetFragment(
                    payload,
                    100
                )

                LogWriter.showBottomSheet(
                    payload,
                    deliverySlotBottomSheet,
                    tag = "SphereDeliverySlotBottomSheet"
                )
            }
        }
    }
}
