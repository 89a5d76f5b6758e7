package androidx.compose.ui.graphics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.zendesk.support.ZendeskRegistry

object e1_2 {

    /** Hides the soft keyboard that [view] of [activity] holds. */
    @JvmStatic
    fun w(activity: Activity, view: View) {
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens help content: kind 2 shows the Help Center article [articleId]. */
    @JvmStatic
    fun I(context: Context, articleId: String?, sectionId: String?, kind: Int) {
        when (kind) {
            2 -> ZendeskRegistry.zendeskSupport.openArticle(context, articleId!!.toLong(), null, null)
        }
    }

    /**
     * Opens Help Center content: a non-empty [articleId] opens that article, otherwise the
     * Help Center section [sectionId] opens in the browser.
     */
    @JvmStatic
    fun H(context: Context, articleId: String?, sectionId: String?) {
        if (!articleId.isNullOrEmpty()) {
            I(context, articleId, sectionId, 2)
        } else {
            val url = ZendeskRegistry.supportDataProvider.zendeskUrl + "/hc/sections/" + sectionId
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /** Opens the Help Center home page in the browser, with [extras] passed on to the browser. */
    @JvmStatic
    fun z(context: Context, extras: android.os.Bundle?) {
        val url = ZendeskRegistry.supportDataProvider.zendeskUrl + "/hc"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }
}
