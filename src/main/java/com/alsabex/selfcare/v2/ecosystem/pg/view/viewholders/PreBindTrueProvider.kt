/*
 * Always returns true; installed as isEnabled while onboarding is shown.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

object PreBindTrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
