/*
 * Routes LiveData updates from several unrelated screens through one observer class. The
 * constructor's kind picks a branch of onChanged, and target is cast to the screen that branch
 * drives. Each branch casts both target and the emitted value to its own expected types, so a kind
 * paired with the wrong target or value type throws a cast exception at the first emission.
 * Depending on the branch, it shows an error dialog, asks a listener or navigator for another
 * screen, fills a chat list, forwards an action, or opens an email chooser with a diagnosis
 * report.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventCategorySectionViewModel
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.fragment.TicketHistoryAdapter
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import app.dialog.MessageDialog
import support.ZendeskTicketChatHistory
import voucherlist.Voucher
import analytics3.ActionListener

/**
 * Observer shared by several screens; [kind] selects the handler and [target] is the object it updates.
 */
class ActionObserverDispatcher(
    private val kind: Int,
    private val target: Any
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as EventCategorySectionFragment
                // Only the Error state produces output; any other state, including null, leaves
                // the screen unchanged.
                val state = value as EventCategorySectionViewModel.EventCategoryState?
                if (state is EventCategorySectionViewModel.EventCategoryState.Error) {
                    // Options are filled through a receiver lambda and then copied into the
                    // dialog's arguments bundle, so only the title, button labels, message and
                    // extras reach the dialog; title and negativeButton keep whatever Options
                    // starts with.
                    val configure: MessageDialog.Builder.Options.() -> Unit = {
                        message = state.message
                        positiveButton = fragment.getString(android.R.string.ok)
                    }
                    val builder = MessageDialog.Builder.Options()
                    builder.configure()
                    with(MessageDialog()) {
                        arguments = Bundle().apply {
                            putString("x_title", builder.title)
                            putString("x_pos_btn", builder.positiveButton)
                            putString("x_neg_btn", builder.negativeButton)
                            putString("x-msg", builder.message)
                            // putAll runs last, so an extras entry that uses one of the keys above
                            // replaces that value.
                            putAll(builder.extras)
                        }
                        show(fragment.parentFragmentManager, "SphereDialogFragment")
                    }
                }
            }
            1 -> {
                (target as IntlBillFragment).listener?.createFragmentByType(2057, false)
            }
            2 -> {
                val fragment = target as ZendeskTicketChatHistoryFragment
                val ticketHistoryModel = value as ZendeskTicketChatHistory?
                if (ticketHistoryModel != null) {
                    fragment.apply {
                        // The loading indicator is hidden and the ticket id shown only once a
                        // non-null history arrives; a null emission leaves the spinner visible.
                        progressBar.visibility = View.GONE
                        tvTicketID.visibility = View.VISIBLE
                        chatRecyclerView.adapter =
                            TicketHistoryAdapter(host, ticketHistoryModel.comments)
                        chatRecyclerView.layoutManager = LinearLayoutManager(context)
                    }
                }
            }
            3 -> {
                ((target as ReferralsFragment).context as? ActionListener)?.onAction(value as Action?, null)
            }
            4 -> {
                val fragment = target as ReportDiagnosisFragment
                val results = value as NetworkDiagnosisResults?
                if (results != null) {
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:")
                        val appContext = fragment.context!!.applicationContext
                        val sharedPref = appContext.getSharedPreferences("support_details", Context.MODE_PRIVATE)
                        // An address stored in the support_details preferences wins; a null or
                        // empty one falls back to the support address resource.
                        val storedMail = sharedPref.getString("email", "")
                        val mail = if (storedMail.isNullOrEmpty()) fragment.getString(R.string.customer_support_email) else storedMail

                        putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
                        putExtra(Intent.EXTRA_SUBJECT, "Example Mobile Network Issue | ${fragment.dataRepository.firstName}${fragment.dataRepository.getDecrypted("last_name")} | ${fragment.repository.normalizedPhoneNumber}")
                        putExtra(Intent.EXTRA_TEXT, results.buildReport())
                    }
                    // The chooser lets the user pick a mail app; only the SENDTO mailto intent
                    // carrying recipient, subject and report body is offered.
                    fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.send_email)))
                }
            }
            5 -> {
                val fragment = target as VouchersFragment
                val promo = value as Voucher?
                if (promo != null) {
                    // A missing or blank id cannot be passed on as "promo_id", so the unknown error
                    // dialog is shown instead.
                    if (!promo.id.isNullOrBlank()) {
                        val payLoad: Bundle = Bundle().apply { putString("promo_id", promo.id) }
                        // The id is handed to the navigator under promo_id; if navigator is null,
                        // the call is skipped without any error shown.
                        fragment.navigator?.createFragment(19001, payLoad, false)
                    } else {
                        fragment.showError(fragment.getString(R.string.error), fragment.getString(R.string.dialog_error_message_unknown))
                    }
                }
            }
        }
    }
}
