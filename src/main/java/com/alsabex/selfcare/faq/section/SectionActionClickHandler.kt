package com.alsabex.selfcare.faq.section

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import actions.OutstandingBillCard
import app.rewards.ClaimRequest
import com.alsabex.api.model.badges.RewardBenefit
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.dialog.PayGPopupDialog
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.badges.RouletteViewModel
import com.alsabex.selfcare.v2.dialogs.CojDealBottomSheet
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.racetozero.view.CashbackHistoryDetailsFragment
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.intro.SphereIntroFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Click listener shared by several screens; [caseId] selects the handler that runs on [target].
 * A target of another type than its caseId expects throws ClassCastException on click.
 */
class SectionActionClickHandler(val caseId: Int, val target: Any) : View.OnClickListener {

    /** The settings auto-boost row. */
    constructor(owner: SettingsAdapter) : this(0, owner)

    override fun onClick(v: View) {
        when (caseId) {
            0 -> (target as SettingsAdapter).viewModel.run {
                // Turns auto-boost off when it is on, and on otherwise; the reply flips the toggle.
                disposables.add(doAutoBoostApiAndSave(if (autoBoostEnabled.value == true) 0 else 1))
            }
            2 -> (target as BillsAdapter).run {
                // The pending bill's card button updates the payment card.
                context?.let { it.startActivity(Intent(it, CreditCardUpdateActivity::class.java)) }
            }
            // The outstanding bill card's neutral button opens the bills screen.
            3 -> (target as OutstandingBillCard).listener.createFragmentByType(1004, true)
            4 -> (target as PayGPopupDialog).dismiss()
            5 -> (target as RouletteFragment).run {
                // Spin claims the benefit from the arguments. Once the result shows, the same
                // button dispatches an empty spin, which closes the screen.
                v.isEnabled = false
                val viewModel = getViewModel<RouletteViewModel>()
                val claim = if (viewModel.state.value is RouletteViewModel.RouletteState.ReadyState) {
                    null
                } else {
                    val benefit = requireArguments().getParcelable<RewardBenefit>("x-benefit")
                    val challengeId = requireArguments().getString("x-challenge-id")
                    if (benefit != null && challengeId != null) ClaimRequest(benefit.id, challengeId) else null
                }
                viewModel.dispatch(RouletteViewModel.Action2.SpinAction(claim))
            }
            6 -> (target as CojDealBottomSheet).run {
                // With points redeemed the discounted product is bought, else the full-price one.
                val deal = deals[selectedIndex]
                val sku = if (toggle?.isChecked == true) deal.pointsProductSku else deal.noPointsProductSku
                shopViewModel.buyProduct(sku ?: "")
                dismiss()
            }
            9 -> (target as SectionsFragment).viewModel.openChat()
            11 -> (target as CashbackHistoryDetailsFragment).run {
                // Copies the order id.
                val orderId = orderIdText.text
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(orderId, orderId))
                Toast.makeText(requireContext(), orderId, Toast.LENGTH_SHORT).show()
            }
            // Loads the dashboard again after a failed fulfilment.
            14 -> (target as SphereDashboardFragment).homeViewModel.refresh(false)
            15 -> SphereIntroFragment.proceed(target as SphereIntroFragment)
        }
    }
}
