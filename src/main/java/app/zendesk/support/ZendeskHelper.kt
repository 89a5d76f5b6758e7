/*
 * Wraps the Zendesk core and Support singletons. Construction initializes Zendesk with the
 * config's URL, application id and OAuth client id, then initializes Support on top of it. Before
 * an article is fetched or the request list opens, the user's email and name are set as an
 * anonymous identity. fetchArticle hands the article to a consumer or runs a runnable on error,
 * and openArticle plugs in OpenArticleConsumer to show the article.
 */
package app.zendesk.support

import android.content.Context
import callbacks.ResultCallback
import callbacks.ResultError
import helpdesk.ZendeskConfig
import helpdesk.ZendeskUser
import java.util.function.Consumer
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.Article
import zendesk.support.Support
import zendesk.support.requestlist.RequestListActivity

class ZendeskHelper(context: Context, val config: ZendeskConfig, val user: ZendeskUser) {

    init {
        val zendesk = Zendesk.INSTANCE
        zendesk.init(context, config.zendeskUrl, config.applicationId, config.oauthClientId)
        val support = Support.INSTANCE
        // Checked right after init; if the SDK is still not initialized, construction throws
        // IllegalArgumentException.
        if (!zendesk.isInitialized) {
            throw java.lang.IllegalArgumentException("Call init() first from CirclesZendesk!")
        }
        support.init(zendesk)
    }

    fun fetchArticle(id: Long, consumer: Consumer<Article>, runnable: Runnable?) {
        // Ids of zero or below are ignored: no identity update, request, consumer or runnable
        // runs.
        if (id > 0) {
            updateIdentity()
            val support = Support.INSTANCE
            if (!support.isInitialized) {
                throw java.lang.IllegalArgumentException("Call init() first from CirclesZendesk!")
            }
            // If the provider chain returns null, the request is skipped and neither callback
            // runs.
            support.provider()?.helpCenterProvider()
                ?.getArticle(id, object : ResultCallback<Article>() {
                    override fun onSuccess(article: Article) {
                        consumer.accept(article)
                    }

                    override fun onError(err: ResultError?) {
                        runnable?.run()
                    }
                })
        }
    }

    fun openArticle(context: Context, id: Long, runnable: Runnable?, onFailure: Runnable?) {
        fetchArticle(id, OpenArticleConsumer(context, runnable), onFailure)
    }

    fun openRequests(context: Context) {
        updateIdentity()
        RequestListActivity.builder().show(context)
    }

    /**
     * Runs before every fetch and before the request list opens, so the identity follows the
     * user's current email and name.
     */
    fun updateIdentity() {
        val identity: Identity = AnonymousIdentity.Builder()
            .withEmailIdentifier(user.email)
            .withNameIdentifier(user.name)
            .build()
        val zendesk = Zendesk.INSTANCE
        if (!zendesk.isInitialized) {
            throw java.lang.IllegalArgumentException("Call init() first from CirclesZendesk!")
        }
        zendesk.setIdentity(identity)
    }

    companion object {
        @JvmStatic
        fun openArticleById(manager: ZendeskHelper, context: Context, id: Long) {
            manager.openArticle(context, id, null, null)
        }
    }

}
