package app.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Shows [dialog] under [tag] in the fragment manager that holds this fragment, so a dialog that
 * has this fragment as its target reports back to it. A dialog already showing under the tag is
 * left as it is.
 */
fun Fragment.showDialog(dialog: DialogFragment, tag: String) {
    val manager = parentFragmentManager
    if (manager.findFragmentByTag(tag) == null) {
        dialog.show(manager, tag)
    }
}
