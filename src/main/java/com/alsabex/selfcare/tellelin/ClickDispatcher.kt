package com.alsabex.selfcare.tellelin

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.fragment.NCLOnboardingUserChoiceFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.fragment.OfflineRoamingMenuFragment
import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.v2.insurance.view.OrderCancelSuccessFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.multisim.view.MultiSimDeliveryDetailsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.alsabex.selfcare.v2.waiverform.view.DisputeWaiverStatusFragment
import extensions.showDialog
import analytics3.ActionListener
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

/**
 * Click listener shared by several screens; [caseId] selects the handler that runs on [target].
 * The target is cast to the type its caseId expects, so a mismatched pair throws
 * ClassCastException when clicked.
 */
class ClickDispatcher(val caseId: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            1 -> (target as NCLOnboardingUserChoiceFragment).run {
                // The telco choice's "more details" link opens the plans screen (65010), which the main screen's router holds.
                startActivity(Intent(context, MainActivity::class.java).putExtra("link", getString(R.string.branch_scheme_release) + "plan-upgrade"))
            }
            2 -> (target as UnlimitedRollOverFragment).run {
                // The rollover amounts go to the host as a share_on_ig action.
                val share = viewModel.rolloverPage.value?.shareInstaButton ?: return
                (activity as? ActionListener)?.onAction(
                    Action("share_on_ig", Action.Data(shareOnIG = Action.ShareOnIG(share.data, share.totalData))),
                    null
                )
            }
            3 -> (target as BillsAdapter).run {
                // The pay-now card's secondary button updates the payment card.
                context?.let { it.startActivity(Intent(it, CreditCardUpdateActivity::class.java)) }
            }
            6 -> (target as CreditCapDialogFragment).dismiss()
            // Roaming network help; the local network help is 14001.
            7 -> (target as FragmentNavigator).createFragmentByType(14002, true)
            8 -> (target as OfflineRoamingMenuFragment).run {
                (context as? FragmentNavigator)?.createFragmentByType(14003, true)
            }
            9 -> (target as ContactUsFragment).requireActivity().onBackPressed()
            10 -> (target as OrderCancelSuccessFragment).run {
                // Back to the screen the insurance flow started from.
                (context as? DeeplinkManager.DeeplinkContainer)?.clearStack()
            }
            12 -> (target as MultiSimDeliveryDetailsFragment).run {
                // The chosen slot comes back through onActivityResult under request code 10206.
                val dialog = SphereDeliverySlotBottomSheet()
                dialog.arguments = Bundle().apply {
                    putParcelableArrayList("items", ArrayList(getActivityViewModel<MultiSimViewModel>().deliverySlots))
                }
                dialog.setTargetFragment(this, 10206)
                showDialog(dialog, "SphereDeliverySlotBottomSheet")
            }
            13 -> (target as NetworkDiagnosisFragment).run {
                // Checks the connection again.
                viewModel.connectivityState.value = ReportNetworkIssuesViewModel.ConnectivityState.Checking
            }
            14 -> (target as SphereDashboardFragment).run {
                // The destination country picker reports to the parent with request code 100.
                listener?.createFragment(12002, Bundle(), false)?.setTargetFragment(parentFragment, 100)
            }
            16 -> (target as SphereOrderConfirmationFragment).requireActivity().onBackPressed()
            17 -> (target as RebuyStatusFragment).run {
                // Result 8 takes the passport screen back.
                requireParentFragment().onActivityResult(RebuyStatusFragment.hashCode(), 8, null)
            }
            18 -> (target as DisputeWaiverStatusFragment).run {
                // Leaves the waiver flow for the screen it was opened from.
                val fragmentManager = requireActivity().supportFragmentManager
                for (i in 0..3) {
                    fragmentManager.popBackStack()
                }
                ClevertapUtils.postCtItemClickEvent(
                    Item.Tap,
                    Owner.CX,
                    mapOf(
                        "Item Type" to "Button",
                        "Item Location" to "Automated Waiver Approved",
                        "Item Name" to "Done",
                    ),
                )
            }
        }
    }
}
