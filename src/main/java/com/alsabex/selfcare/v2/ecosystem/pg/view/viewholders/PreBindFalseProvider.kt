/*
 * Always returns false; installed as isEnabled when onboarding is dismissed.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

object PreBindFalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
