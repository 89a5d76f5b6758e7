/*
 * Acts as a second kind-dispatched Observer, holding its target as Any because the targets include
 * a payment session and plain fragments. Each branch casts the target and the value for its kind,
 * then updates the screen: it rebuilds the manage list, opens the bill payment dialog, finishes
 * the chat history screen, stores referral flags, shows an error toast or forwards payment and
 * challenge results. A kind paired with the wrong target type throws ClassCastException on the
 * first emission.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.model.bills.BillsEvent
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.shop.view.ShopOffersFragment
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionData
import com.stripe.android.paymentsheet.BaseAddPaymentMethodFragment
import com.stripe.android.stripe3ds2.transaction.ChallengeRequestResult
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import app.referral.ReferralDashboard
import app.util.AndroidUtils
import com.stripe.android.paymentsheet.paymentdatacollection.ComposeFormDataCollectionFragment

class ManageScreenObserver(val kind: Int, val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val manageFragment = target as CirclesInfiniteManageFragment
                // If rewards holds null, buildScreenModel returns an empty model and the list is
                // cleared.
                val adapter = manageFragment.viewAdapter
                // The emitted value is ignored. The rows are rebuilt from the view model's current
                // rewards and replaced as a whole, so the full notifyDataSetChanged follows.
                adapter.items = CirclesInfiniteModelMapper.buildScreenModel(manageFragment.viewModel.rewards.value).items
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val billFragment = target as IntlBillFragment
                val payBill = value as BillsEvent.PayBill
                val intent = Intent(billFragment.activity, CurrentBillPayDialog::class.java)
                intent.putExtra("bill_Id", payBill.billId)
                intent.putExtra("popup_title", payBill.popupTitle)
                intent.putExtra("bill_time", payBill.billTime)
                val amount = payBill.amount
                // The raw amount goes in as an extra, and the same amount, formatted by the view
                // model, becomes the popup subtitle.
                intent.putExtra("bill_amount", amount)
                intent.putExtra("cardId", payBill.cardId)
                intent.putExtra("popup_subtitle", billFragment.viewModel.formatAmount(amount))
                // The result of the dialog activity comes back to this fragment under request code
                // 1905.
                billFragment.startActivityForResult(intent, 1905)
            }
            2 -> {
                val historyFragment = target as ZendeskTicketChatHistoryFragment
                val isLoaded = value as Boolean?
                if (isLoaded != null) {
                    historyFragment.progressBar.visibility = View.GONE
                    if (isLoaded) {
                        historyFragment.activity?.apply {
                            setResult(400)
                            finish()
                        }
                    }
                }
            }
            3 -> {
                val referralsFragment = target as ReferralsFragment
                val settings = value as ReferralDashboard.ReferralReward
                val broadcastAllEnabled = settings.broadcastAllEnabled
                val bundle = referralsFragment.containerArgs
                // The flag and snackbar title are written into the container arguments before the
                // contact sync starts.
                bundle.putBoolean("isBroadcastAllEnabled", broadcastAllEnabled)
                bundle.putString("snackBarDetails", settings.snackBarDetails.title)
                referralsFragment.contactSync?.syncContact()
            }
            4 -> {
                val offersFragment = target as ShopOffersFragment
                val showError = value as Boolean?
                if (showError ?: false) {
                    val context = offersFragment.context
                    if (context != null) {
                        AndroidUtils.showToastResource(R.string.dialog_error_message_unknown, context)
                    }
                }
            }
            5 -> {
                (value as PaymentSessionData?)?.let { (target as PaymentSession).listener?.onPaymentSessionDataChanged(it) }
            }
            6 -> {
                ((target as BaseAddPaymentMethodFragment).childFragmentManager
                    .findFragmentById(com.stripe.android.paymentsheet.R.id.payment_method_fragment_container) as? ComposeFormDataCollectionFragment)
                    ?.setProcessing(value as Boolean)
            }
            else -> {
                // Every kind outside 0 to 6 lands here.
                // onChallengeRequestResult is private in the SDK's fragment.
                (value as ChallengeRequestResult?)?.let {
                    // The method is looked up and made accessible again on each emission, and a
                    // null result skips the call.
                    ChallengeFragment::class.java
                        .getDeclaredMethod("onChallengeRequestResult", ChallengeRequestResult::class.java)
                        .apply { isAccessible = true }
                        .invoke(target as ChallengeFragment, it)
                }
            }
        }
    }

}
