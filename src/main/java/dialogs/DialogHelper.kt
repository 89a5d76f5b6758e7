package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.alsabex.selfcare.R

/**
 * Ties the screens' own dialogs to the activity that shows them.
 */
class DialogHelper {

    /**
     * Makes [activity] the owner of [dialog], so the dialog is shown over that activity and its
     * key and menu events go there. A null dialog is left alone.
     */
    fun bind(dialog: Dialog?, activity: Activity) {
        dialog?.setOwnerActivity(activity)
    }

    /**
     * Shows [dialog] with [title], [message] and an OK button that closes it. [cancelable] also
     * decides whether back and taps outside close it.
     */
    fun show(dialog: Dialog, context: Context, cancelable: Boolean, title: String?, message: String?) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_title_message, null)
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.message).text = message
        view.findViewById<Button>(R.id.positiveBtn).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.show()
    }
}
