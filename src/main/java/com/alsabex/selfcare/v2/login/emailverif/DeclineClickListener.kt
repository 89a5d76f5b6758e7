/*
 * Handles a dialog's negative button. With type 0 it pops the top entry of the fragment's child
 * back stack, but only while the fragment is attached; any other type casts target to a
 * no-argument function and calls it.
 */
package com.alsabex.selfcare.v2.login.emailverif

import android.content.DialogInterface

// type 0: target is the EmailVerificationFragment; otherwise target is the decline callback
class DeclineClickListener(val type: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val fragment = target as EmailVerificationFragment
                // Reading childFragmentManager on a fragment that is no longer attached throws
                // IllegalStateException, so a late click does nothing instead of crashing.
                if (fragment.isAdded) {
                    fragment.childFragmentManager.popBackStack(null, 0)
                }
            }
            else -> (target as () -> Unit).invoke()
        }
    }

}
