/*
 * Packs one of five UI tasks into a Runnable, chosen by an integer and applied to an untyped
 * target, so the work waits until run() is called. Action 0 needs an OutstandingBillCard, 1 an
 * UpdateCreditCardWarningFragment, 2 a PortInFragment, 3 a MainActivity, and any other value a
 * MessageReceiptView; a target of the wrong type throws ClassCastException when run() executes.
 */
package actions

import android.view.View
import com.alsabex.selfcare.ui.fragment.PortInFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardWarningFragment
import com.alsabex.selfcare.v2.main.MainActivity
import zendesk.ui.android.conversation.receipt.MessageReceiptView

class ActionRunnable2(val action: Int, val target: Any) : Runnable {

    override fun run() {

        // The action index selects which deferred task runs on the target
        when(action){
            0 -> {
                val card = target as OutstandingBillCard
                val content: View = card.holder.dataContainer
                card.animateExpand(content, content, -1)
                val root: View = card.views.root
                card.animateExpand(root, root, -1)
            }
            1 -> {
                val fragment = target as UpdateCreditCardWarningFragment
                // If createFragment returns null, the safe call skips setTargetFragment.
                fragment.navigator.createFragment(2003, fragment.arguments, false)?.setTargetFragment(fragment, 2000)
            }
            2 -> { (target as PortInFragment).baseLayout.toggleLoading(false) }
            3 -> {
                val activity = target as MainActivity
                // Timestamp is stored in seconds
                activity.userPreferences
                    .putLong(System.currentTimeMillis() / 1000, "highlighted_shop_tab_tapped_timestamp")
            }
            else -> { MessageReceiptView.e(target as MessageReceiptView) }
        }
    }
}
