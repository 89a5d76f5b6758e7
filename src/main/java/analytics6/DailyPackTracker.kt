/*
 * Declares the Daily Pack tracking events and the giveaway metadata that the two unlock events
 * carry.
 */
package analytics6

interface DailyPackTracker {
    fun trackViewed()
    fun trackGiveawayUnlocked(metadata: GiveawayMeta)
    fun trackUnlockGiveaway(metadata: GiveawayMeta)
    fun trackGiveawayLink()
    fun trackSeeAll(section: String)
    fun trackEventTile(metadata: Map<String, Any?>)
    fun trackSeeAllEvents(legacyTags: Map<String, Any?>)
    fun trackSeeAllMovies(section: String)
    fun trackClose()

    data class GiveawayMeta(
        val id: String,
        val name: String,
        val sectionName: String,
        val position: Int,
        val category: String,
        val date: String,
    ) {
        // Builds the click-stream payload: name is left out and category is sent under
        // giveAwayType, so name reaches only the Clevertap properties built in DailyPackAnalytics.
        fun toMap(): Map<String, Any> = mapOf("giveAwayContentId" to id,
            "sectionName" to sectionName,
            "contentPosition" to position,
            "giveAwayType" to category,
            "giveAwayDate" to date,
        )
    }
}
