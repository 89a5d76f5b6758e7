/*
 * Click callback that returns false whatever its arguments are, so a caller that checks it never
 * stops early.
 */
package com.alsabex.selfcare.noncircles.ui.container

object CallbackDefault : Function4<String?, String?, String?, String?, Boolean> {
    override operator fun invoke(deeplink: String?, name: String?, id: String?, originSection: String?): Boolean {
        return false
    }
}
