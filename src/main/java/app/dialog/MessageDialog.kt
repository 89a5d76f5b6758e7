/*
 * Builds a dialog whose message is HTML text rendered into a styled TextView. Builder.build stores
 * the title, the button labels, the message and the extras in the argument Bundle, and bindContent
 * reads the message back from that Bundle when binding the view.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.clicklisteners.BaseDiscoverDialogFragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.htmlToSpanned

class MessageDialog : BaseDiscoverDialogFragment() {

    override fun getContentLayoutId() = R.layout.dialog_sphere_message

    override fun bindContent(view: View) {
        // If the message is missing or arguments are absent, run is skipped and the TextView gets
        // null text.
        view.findViewById<TextView>(R.id.tvMessage).text = arguments?.getString("x-msg")?.run {
            htmlToSpanned()
        }
    }

    companion object Builder {

        class Options : BaseDiscoverDialogFragment.DialogArgs() {
        }

        fun build(block: Options.() -> Unit): MessageDialog {
            val options = Options().apply(block)
            val alert = MessageDialog()

            val args = Bundle().apply {
                putString("x_title", options.title)
                putString("x_pos_btn", options.positiveButton)
                putString("x_neg_btn", options.negativeButton)
                // Stored with putString to match the getString read in bindContent; a later extras
                // entry under "x-msg" overrides it.
                putString("x-msg", options.message)
                putAll(options.extras)
            }

            alert.arguments = args
            return alert
        }
    }
}
