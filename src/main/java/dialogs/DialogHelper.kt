package dialogs

import android.app.Activity
import android.app.Dialog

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
}
