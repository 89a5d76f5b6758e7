/*
 * Decides how the plan change WebView handles links and SSL errors. A link whose host matches
 * either branch scheme resource goes to the host activity's deep link handler. Any other non-http
 * link becomes a browsable intent started through the fragment. http and https links load normally
 * in the WebView.
 */
package com.alsabex.selfcare.v2.planchange

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.graphics.SslErrorDialog
import com.alsabex.selfcare.R
import app.callback.CallbackHandler as DeepLinkHandler
import java.net.URISyntaxException

class PlanChangeWebViewClient(private val webView: WebView, private val fragment: PlanChangeFragment) :
    WebViewClient() {
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, e: SslError) {
        // Cancelling aborts the load on every SSL error; the dialog only tells the user what went
        // wrong.
        handler.cancel()
        SslErrorDialog.show(webView.context, e)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        val branchScheme = view?.context?.getString(R.string.branch_scheme)
        val branchSchemeRelease = view?.context?.getString(R.string.branch_scheme_release)

        val uri = Uri.parse(url)
        return if (uri.host == branchScheme || uri.host == branchSchemeRelease) {
            view?.stopLoading()
            view?.context
                ?.let {
                    if (it is DeepLinkHandler) {
                        it.handleEvent(url, Bundle())
                    }
                }
            true
        } else {
            // A tel scheme gives false here and takes the intent path; https gives true and a
            // missing scheme gives null, and both fall through to false so the WebView loads the
            // link.
            if (uri.scheme?.startsWith("http") == false) {
                view?.stopLoading()
                val intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    // Returns from shouldOverrideUrlLoading itself, so a link that cannot be
                    // parsed is consumed without loading.
                    return true
                }.apply {
                    // Web content may only start browsable activities
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    // With component and selector cleared, the intent resolves by action, data and
                    // category alone.
                    component = null
                    selector = null
                }
                try {
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this scheme; the link is dropped.
                }
                true
            } else {
                false
            }
        }
    }
}
