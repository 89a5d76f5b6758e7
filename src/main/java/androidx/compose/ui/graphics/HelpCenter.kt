package androidx.compose.ui.graphics

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.zendesk.support.ZendeskRegistry

object HelpCenter {

    /** Opens help content: kind 2 shows the Help Center article [articleId]. */
    @JvmStatic
    fun open(context: Context, articleId: String?, sectionId: String?, kind: Int) {
        when (kind) {
            2 -> ZendeskRegistry.zendeskSupport.openArticle(context, articleId!!.toLong(), null, null)
        }
    }

    /**
     * Opens Help Center content: a non-empty [articleId] opens that article, otherwise the
     * Help Center section [sectionId] opens in the browser.
     */
    @JvmStatic
    fun openArticleOrSection(context: Context, articleId: String?, sectionId: String?) {
        if (!articleId.isNullOrEmpty()) {
            open(context, articleId, sectionId, 2)
        } else {
            val url = ZendeskRegistry.supportDataProvider.zendeskUrl + "/hc/sections/" + sectionId
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /** Opens the Help Center home page in the browser, with [extras] passed on to the browser. */
    @JvmStatic
    fun openHome(context: Context, extras: android.os.Bundle?) {
        val url = ZendeskRegistry.supportDataProvider.zendeskUrl + "/hc"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }
}
