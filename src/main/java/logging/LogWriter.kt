package logging

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Writes tagged lines to the Android log, and shows or dismisses dialogs over a fragment.
 */
object LogWriter {

    @JvmStatic
    fun error(tag: String?, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun warn(tag: String?, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun info(tag: String?, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun write(tag: String?, message: String) {
        Log.d(tag, message)
    }

    /**
     * Shows the dialog over the host fragment under the tag; nothing happens once the host has
     * saved its state. A dialog that reports to a target fragment goes in that fragment's manager,
     * where androidx requires its target to be.
     */
    @JvmStatic
    fun showDialog(host: Fragment, dialog: DialogFragment, tag: String) {
        @Suppress("DEPRECATION")
        val manager = dialog.targetFragment?.parentFragmentManager ?: host.childFragmentManager
        if (manager.isStateSaved) return
        dialog.show(manager, tag)
    }

    @JvmStatic
    fun show(host: Fragment, dialog: DialogFragment, tag: String) = showDialog(host, dialog, tag)

    @JvmStatic
    fun showDialogFragment(host: Fragment, dialog: DialogFragment, tag: String) = showDialog(host, dialog, tag)

    @JvmStatic
    fun showBottomSheet(host: Fragment, dialog: DialogFragment, tag: String) = showDialog(host, dialog, tag)

    /**
     * Dismisses the dialog shown over the host fragment under the tag, if there is one.
     */
    @JvmStatic
    fun dismissDialog(host: Fragment, tag: String) {
        val dialog = host.childFragmentManager.findFragmentByTag(tag) as? DialogFragment
            ?: host.parentFragmentManager.findFragmentByTag(tag) as? DialogFragment
        dialog?.dismissAllowingStateLoss()
    }
}
