/*
 * Declares the analytics events raised from help screens: page views, clicks on help items,
 * categories, sections and articles, and search steps. Methods taking includeAbTest let the caller
 * decide whether the event is tagged with the chat revamp A/B group.
 */
package help.tracking

import java.util.ArrayList

interface HelpTracker {
    fun trackHelpTelcoViewed()
    fun trackHelpEmailClick()
    fun trackHelpButtonClick(itemName: String)
    fun trackDynamicFaqClick(id: Long, idType: String)
    /**
     * A concrete ArrayList is required, so a caller holding a read-only List must copy it first.
     */
    fun trackSearchResults(articles: ArrayList<String>)
    fun trackSearchSubmit(query: String)
    fun trackCategoriesViewed(includeAbTest: Boolean)
    fun trackCategoryClick(id: Long, name: String, includeAbTest: Boolean)
    fun trackSearchCantFind(id: Long, name: String)
    fun trackLiveChatClick()
    fun trackContactUsClick()
    fun trackSectionsViewed(includeAbTest: Boolean)
    fun trackNeedMoreClick(id: Long, name: String)
    fun trackSearchClick()
    fun trackArticleClick(id: Long, name: String, includeAbTest: Boolean)
    fun trackSectionClick(id: Long, name: String, includeAbTest: Boolean)
    fun trackVoicemailClick()
    fun trackArticlePageViewed()
}
