package extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import logging.LogWriter

/**
 * Shows the dialog over this fragment under the tag.
 */
fun Fragment.showDialog(dialog: DialogFragment, tag: String) = LogWriter.showDialog(this, dialog, tag)

fun Fragment.showDialogFragment(dialog: DialogFragment, tag: String) = LogWriter.showDialog(this, dialog, tag)

/**
 * Shows the dialog over this fragment under the tag, but only while the fragment is added.
 */
fun Fragment.showIfAdded(dialog: DialogFragment, tag: String) {
    if (isAdded) LogWriter.showDialog(this, dialog, tag)
}
