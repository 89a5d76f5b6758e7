/*
 * Shared () -> Unit callback whose invocation does nothing.
 */
package com.alsabex.selfcare.util.webview

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
