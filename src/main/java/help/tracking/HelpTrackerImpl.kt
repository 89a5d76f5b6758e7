/*
 * Reports each help-screen event to up to two analytics sinks. The first is a clickstream record
 * through ClickStreamTracker.service, built from a string resource id, a user action, optional
 * parent page ids and metadata. The second, for most events, is a ClevertapUtils call tagged with
 * the CX owner. Events that carry an A/B flag build an insertion-ordered metadata map and pass it
 * through addAbTestParam. That function reads the chat revamp remote config at call time. The
 * category, section and article page views send no ClevertapUtils call.
 */
package help.tracking

import android.content.Context
import com.alsabex.fbrc.FaqChatFlowRevampRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import instrumentation2.ClickStreamTracker
import com.alsabex.instrumentation.instrumentation2.sendTracked
import com.alsabex.instrumentation.instrumentation2.trackPageWithDefaults
import com.alsabex.selfcare.R
import utils.wrapInList
import java.util.ArrayList

/**
 * context is used only by trackSearchResults, and chatFlowRevampRC only by addAbTestParam.
 */
class HelpTrackerImpl(private val context: Context, private val chatFlowRevampRC: FaqChatFlowRevampRC) : HelpTracker {

    /**
     * View of the help page itself, so no parent page ids are passed.
     */
    override fun trackHelpTelcoViewed() {
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_page_id,
            ViewIdentifierType.uuid,
            UserAction.viewLoaded
        )
        ClevertapUtils.f(Item.HelpTelco, Owner.CX, null)
    }

    override fun trackHelpEmailClick() {
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_email_item,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_page_id.wrapInList()
        )
        ClevertapUtils.q(Item.HelpEmail, Owner.CX)
    }

    /**
     * Only ClevertapUtils is notified, with the location fixed to "Help Page" and the given name
     * as item name; no clickstream event is sent.
     */
    override fun trackHelpButtonClick(name: String) {
        ClevertapUtils.p(Item.Button, Owner.CX, mapOf("Item Location" to "Help Page", "Item Name" to name))
    }

    override fun trackDynamicFaqClick(id: Long, idType: String) {
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.dynamic_faq_id,
            ViewIdentifierType.uuid,
            UserAction.click,
            otherMetaData = mapOf("identifier" to "$id",
                    "identifierType" to "zendesk$idType"),
            parentPageIds = R.string.help_page_id.wrapInList())
        ClevertapUtils.q(Item.HelpDynamicFaq, Owner.CX)
    }

    /**
     * Unlike the other events this uses sendTracked, which takes strings, so resource ids are
     * resolved through context here.
     */
    override fun trackSearchResults(articles: ArrayList<String>) {
        ClickStreamTracker.service.sendTracked(
            context.getString(R.string.help_search_results),
            ViewIdentifierType.uuid,
            absoluteUserAction = UserAction.click,
            parentPageIds = context.getString(R.string.help_page_id).wrapInList(),
            explicitManyToManyData = articles.map { mapOf("identifierId" to it,
                "identifierType" to ViewIdentifierType.helpSearchResult.name) }.toTypedArray())
        ClevertapUtils.q(Item.SearchResult, Owner.CX)
    }

    override fun trackSearchSubmit(query: String) {
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_search_submit,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_page_id.wrapInList(),
            otherMetaData = mapOf("identifierId" to query,
                    "identifierType" to ViewIdentifierType.helpSearch.name))
        ClevertapUtils.q(Item.SearchSubmit, Owner.CX)
    }

    override fun trackCategoriesViewed(includeAbTest: Boolean) {
        // With includeAbTest false the map stays empty but is still passed along.
        val otherMetaData = linkedMapOf<String, String>().apply {
            addAbTestParam(this, includeAbTest)
        }
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_category_id,
            ViewIdentifierType.uuid,
            UserAction.viewLoaded,
            otherMetaData = otherMetaData)
    }

    override fun trackCategoryClick(id: Long, name: String, includeAbTest: Boolean) {
        // linkedMapOf keeps insertion order: id 7 and name "Billing" give {categoryId=7,
        // categoryName=Billing}, with ab_test appended last when the flag is true.
        val otherMetaData = linkedMapOf("categoryId" to "$id", "categoryName" to name).apply {
            addAbTestParam(this, includeAbTest)
        }
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_category_click,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_category_id.wrapInList(),
            otherMetaData = otherMetaData)
        ClevertapUtils.q(Item.HelpCategoryClick, Owner.CX)
    }

    /**
     * Logged as a section footer click under the section page, and the ab_test tag is always
     * added.
     */
    override fun trackSearchCantFind(id: Long, name: String) {
        val otherMetaData = linkedMapOf("subcategoryId" to "$id", "subcategoryName" to name).apply {
            addAbTestParam(this, true)
        }
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_section_footer_click,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_section_id.wrapInList(),
            otherMetaData = otherMetaData)
        ClevertapUtils.q(Item.SearchCantFind, Owner.CX)
    }

    override fun trackLiveChatClick() {
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_livechat_item,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_page_id.wrapInList()
        )
        ClevertapUtils.q(Item.HelpLiveChat, Owner.CX)
    }

    /**
     * The ab_test tag is always added here, whatever the caller's context.
     */
    override fun trackContactUsClick() {
        val otherMetaData = linkedMapOf<String, String>().apply {
            addAbTestParam(this, true)
        }
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_contact_us,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_page_id.wrapInList(),
            otherMetaData = otherMetaData)
        ClevertapUtils.q(Item.HelpContactUs, Owner.CX)
    }

    override fun trackSectionsViewed(includeAbTest: Boolean) {
        val otherMetaData = linkedMapOf<String, String>().apply {
            addAbTestParam(this, includeAbTest)
        }
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_section_id,
            ViewIdentifierType.uuid,
            UserAction.viewLoaded,
            otherMetaData = otherMetaData)
    }

    /**
     * The parent page is help_article_page_html, whereas trackArticleClick uses
     * help_article_page_id.
     */
    override fun trackNeedMoreClick(id: Long, name: String) {
        val otherMetaData = linkedMapOf("articleId" to "$id", "articleName" to name).apply {
            addAbTestParam(this, true)
        }
        // As in the other tagged events, ab_test follows articleId and articleName in the map.
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_need_more,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_article_page_html.wrapInList(),
            otherMetaData = otherMetaData)
        ClevertapUtils.q(Item.HelpNeedMore, Owner.CX)
    }

    /**
     * Search entry click under the help page; no query is known yet, so no metadata is sent.
     */
    override fun trackSearchClick() {
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_search_click,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_page_id.wrapInList()
        )
        ClevertapUtils.q(Item.SearchClick, Owner.CX)
    }

    override fun trackArticleClick(id: Long, name: String, includeAbTest: Boolean) {
        val otherMetaData = linkedMapOf("articleId" to "$id", "articleName" to name).apply {
            addAbTestParam(this, includeAbTest)
        }
        // The article page is the parent, and the item reported is the article click.
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_article_click,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_article_page_id.wrapInList(),
            otherMetaData = otherMetaData)
        ClevertapUtils.q(Item.HelpArticleClick, Owner.CX)
    }

    /**
     * Sends the same subcategoryId and subcategoryName keys as trackSearchCantFind, but under a
     * different resource id and with the tag optional.
     */
    override fun trackSectionClick(id: Long, name: String, includeAbTest: Boolean) {
        val otherMetaData = linkedMapOf("subcategoryId" to "$id", "subcategoryName" to name).apply {
            addAbTestParam(this, includeAbTest)
        }
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_section_click,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_section_id.wrapInList(),
            otherMetaData = otherMetaData)
        ClevertapUtils.q(Item.HelpSectionClick, Owner.CX)
    }

    override fun trackVoicemailClick() {
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_voicemail_item,
            ViewIdentifierType.uuid,
            UserAction.click,
            parentPageIds = R.string.help_page_id.wrapInList()
        )
        ClevertapUtils.q(Item.HelpVoicemail, Owner.CX)
    }

    /**
     * Article page view with no parent page and no ClevertapUtils call.
     */
    override fun trackArticlePageViewed() {
        ClickStreamTracker.service.trackPageWithDefaults(
            R.string.help_article_page_id,
            ViewIdentifierType.uuid,
            UserAction.viewLoaded
        )
    }

    // Tags the event with the chat revamp A/B test group, defaulting to "chat_revamp"
    private fun addAbTestParam(otherMetadata: LinkedHashMap<String, String>, includeAbTest: Boolean) {
        // When the flag is false the map is left untouched, so callers need not check it
        // themselves.
        if (includeAbTest) {
            // The default applies when either the payload or its abTest is null; the value is read
            // on every call rather than stored in this class.
            val abTestString = chatFlowRevampRC.faqChatFlowRevampPayload?.abTest ?: "chat_revamp"
            // put would overwrite an existing ab_test key, but each caller passes a freshly built
            // map.
            otherMetadata.put("ab_test", abTestString)
        }
    }
}
