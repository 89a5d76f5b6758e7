/*
 * Holds the display values for one event card in read-only properties; equals and hashCode cover
 * all six, so two cards built from the same values compare equal.
 */
package app.discover

/**
 * id, deepLink and title are required; imageBg and dateString may be null and count as 0 in
 * hashCode.
 */
class EventCard(
    val id: String,
    val imageBg: String?,
    val deepLink: String,
    val title: String,
    val dateString: String?,
    val isLiked: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is EventCard)
            return false

        if (id != other.id)
            return false

        if (imageBg != other.imageBg)
            return false

        if (deepLink != other.deepLink)
            return false

        if (title != other.title)
            return false

        if (dateString != other.dateString)
            return false

        if (isLiked != other.isLiked)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (imageBg?.hashCode() ?: 0)
        result = result * 31 + deepLink.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + (dateString?.hashCode() ?: 0)
        // isLiked adds 1 when true and 0 when false, after the usual multiply by 31.
        result = result * 31 + (if (isLiked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "EventCard(id=$id, imageBg=$imageBg, deepLink=$deepLink, title=$title, dateString=$dateString, isLiked=$isLiked)"
    }
}
