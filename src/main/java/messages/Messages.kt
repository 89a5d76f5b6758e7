package messages

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.util.AndroidUtils

/**
 * Short user notices raised from a screen: an alert the user dismisses, or a passing message.
 */
object Messages {

    /**
     * Shows the text in a dialog with a single OK button.
     */
    @JvmStatic
    fun showAlert(@StringRes messageRes: Int, activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Shows the text as a toast.
     */
    @JvmStatic
    fun showMessage(@StringRes messageRes: Int, activity: Activity) {
        AndroidUtils.showToastResource(messageRes, activity)
    }
}
