/*
 * Turns a successful one-time-token response into an opened link: the token goes into the
 * activity's currentTag and is appended as ott, after & when the URL already contains ? and after
 * ? otherwise (a/b?x=1 becomes a/b?x=1&ott=T), then the result is kept as pendingSource and
 * viewed; unsuccessful responses do nothing.
 */
package com.alsabex.selfcare.v2.main

import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Lambda
import login.model.UserSvcOttResponse

internal class LegacyDashboardActivityOneTimeTokenUrlOpener(
    private val activity: LegacyDashboardActivity,
    private val url: String
) : Lambda<Unit>(1), (UserSvcOttResponse) -> Unit {

    override fun invoke(response: UserSvcOttResponse) {
        if (response.isSuccessful) {
            activity.currentTag = response.result.token
            val token = activity.currentTag
            // Append the one-time token as a query parameter
            val query = if (token != null) {
                (if (url.contains("?", ignoreCase = false)) {
                    "&ott=" + token
                } else {
                    "?ott=" + token
                }) ?: ""
            } else {
                ""
            }
            activity.pendingSource = url + query
            val intent = Intent("android.intent.action.VIEW", Uri.parse(activity.pendingSource))
            // The intent is started only if some activity can handle it.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }
    }
}
