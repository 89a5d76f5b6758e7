package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover

/**
 * The kind of a section of the movie list. UPCOMING is the section of movies not showing yet.
 */
enum class SectionType {
    UPCOMING, OTHER
}

/**
 * A section is the upcoming one when it holds movies and every one of them has the status
 * "upcoming".
 */
val ModelMovieDiscover.Component.sectionType: SectionType
    get() = if (!items.isNullOrEmpty() && items.all { it.status == "upcoming" }) {
        SectionType.UPCOMING
    } else {
        SectionType.OTHER
    }
