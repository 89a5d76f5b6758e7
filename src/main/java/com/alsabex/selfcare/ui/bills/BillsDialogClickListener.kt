/*
 * Routes a view click to one of several unrelated handlers chosen by selector, casting owner and
 * payload to the types that branch expects. Most branches forward an action or value to a view
 * model, delegate or listener held by owner. Branch 1 instead builds and shows a dialog and
 * attaches new listeners to its buttons. The casts run at click time, so an owner or payload that
 * does not match the selector throws ClassCastException only when the view is clicked. Any
 * selector outside 0 to 5 falls through to the last branch.
 */
package com.alsabex.selfcare.ui.bills

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import analytics3.ActionListener
import app.cards2.HelpCard
import app.cards2.LabelCard
import app.cards2.NotificationCard
import app.security.model.SecurityOptionsResponse
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.model.bills.BillsEmailItem
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.v2.dashboard.DashboardBannerActions
import com.alsabex.selfcare.v2.insurance.view.InsuranceHomeFragment
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.QuiltNavRightCardDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileAddressDelegate

/** Click listener shared by several screens; [selector] picks which handler runs. */
class BillsDialogClickListener(val selector:Int, val owner:Any?, val payload:Any?) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (selector){
           0 ->{
               val adapterInstance = owner as BillsAdapter
               val action = (payload as BillsEmailItem).email.action
               // A null email action sets the auto-debit flag to true; otherwise the action is
               // posted to carrierBillingAction, so each click changes exactly one of the two
               // values.
               if (action == null) adapterInstance.viewModel.isAutoDebitEnabled.value = true else adapterInstance.viewModel.carrierBillingAction.value = action
            }
           1 -> {
                val fragmentSF = owner as SecurityOptionsFragment
                val securityOptionsResponse = payload as SecurityOptionsResponse
                // The layout is inflated with a null parent, so the AlertDialog supplies the
                // container through setView.
                val dialogView =
                    fragmentSF.layoutInflater.inflate(R.layout.dashboard_dialog_fragment, null)
                val alertDialog = AlertDialog.Builder(fragmentSF.requireContext())
                    .setView(dialogView)
                    .create()

                val title = dialogView.findViewById<TextView>(R.id.dashboardDialogTitle)
                val subtitle = dialogView.findViewById<TextView>(R.id.dashboardDialogSubtitle)
                val positiveButton = dialogView.findViewById<Button>(R.id.positiveBtn)
                val negativeButton = dialogView.findViewById<Button>(R.id.negativeBtn)

                // The toggle still shows the old state here; it is flipped after the dialog is shown
                if (fragmentSF.toggleButton.isChecked) {
                    // Only the checked path makes the second button visible; the unchecked path
                    // leaves it as the layout inflates it.
                    negativeButton.visibility = View.VISIBLE
                    // Every text goes through safe calls, so a missing result or popup section
                    // sets null text, which a TextView shows as empty.
                    title.text = securityOptionsResponse.result?.transactionSecurityData?.successPopupData?.title
                    subtitle.text = securityOptionsResponse.result?.transactionSecurityData?.successPopupData?.description
                    positiveButton.text = securityOptionsResponse.result?.transactionSecurityData?.successPopupData?.primaryButtonTitle
                    negativeButton.text = securityOptionsResponse.result?.transactionSecurityData?.successPopupData?.secondaryButtonTitle
                }else{
                    title.text =  securityOptionsResponse.result?.transactionSecurityData?.toggleTurnOff?.title
                    subtitle.text = securityOptionsResponse.result?.transactionSecurityData?.toggleTurnOff?.description
                    positiveButton.text = securityOptionsResponse.result?.transactionSecurityData?.toggleTurnOff?.buttonTitle
                }
                // The positive button gets the fragment as owner and the dialog as payload; the
                // negative button gets only the dialog.
                positiveButton.setOnClickListener(BillsClickListener(2,owner,alertDialog))
                negativeButton.setOnClickListener(DispatchingClickListener(10,alertDialog))
                alertDialog.show()
                // Moving this inversion above the if would make the dialog pick the other set of
                // texts.
                fragmentSF.toggleButton.isChecked = !fragmentSF.toggleButton.isChecked
            }
            2 -> {
                val bannerActions = owner as DashboardBannerActions
                // The bare cast smart-casts payload to Dialog for the dismiss call below, and a
                // wrong type throws before the listener is reached.
                payload as Dialog
                // A null dialogListener skips the forward, but the dialog is still dismissed.
                bannerActions.dialogListener?.onAction(bannerActions.banner?.clickableAction, null)
                payload.dismiss()
            }

            3 -> {
                val fragmentInstance = owner as InsuranceHomeFragment
                // The nullable cast lets a null payload reach the listener as a null action.
                val action = payload as Action?
                fragmentInstance.listener?.onAction(action, null)
            }

            4 -> {
                val tileAddressAdapter = owner as TileAddressDelegate
                payload as HelpCard
                // A help card with no data or no help icon passes null to emitAction.
                tileAddressAdapter.delegate.emitAction(payload.data?.helpIcon?.action)
            }

            5 -> {
                val rightCardAdapter = owner as QuiltNavRightCardDelegate
                payload as LabelCard
                rightCardAdapter.viewModel.emitAction(payload.action)
            }

            else -> {
                // If owner is null, the safe call below skips the whole call, and its arguments,
                // including the payload dereference, are never evaluated.
                val listener = owner as ActionListener?
                val action = payload as NotificationCard?
                listener?.onAction(action!!.action, null)
            }
        }
    }
}
