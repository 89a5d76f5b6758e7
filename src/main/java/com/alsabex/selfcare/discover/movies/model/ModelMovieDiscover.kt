/*
 * Models the movie discover response as a tree of data classes: a list of components, each with
 * optional filters and items, where items carry ratings and show times with an optional purchase.
 * Gson maps each JSON key named in @SerializedName onto the matching constructor property.
 * @Parcelize generates the Parcelable code, so the whole tree, nested lists included, can be put
 * in a Bundle or Intent. Every nested class is itself Parcelable, which the parent's generated
 * code needs in order to write them.
 */
package com.alsabex.selfcare.discover.movies.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Root object; components is a non-nullable list, unlike the lists inside each component.
 */
@Parcelize
data class ModelMovieDiscover(
        @SerializedName(value = "components")
        val components: List<Component>) : Parcelable {

    /**
     * Groups filters and items under a title and type; either list may be null when the JSON omits
     * it, so callers must null-check before iterating.
     */
    @Parcelize
    data class Component(
            @SerializedName(value = "filters")
            val filters: List<Filter>?,

            @SerializedName(value = "items")
            val items: List<Item>?,

            @SerializedName(value = "title")
            val title: String,

            @SerializedName(value = "type")
            val type: String) : Parcelable {

        /**
         * One filter option: selected marks the active option, and url is kept as a plain string.
         */
        @Parcelize
        data class Filter(
                @SerializedName(value = "label")
                val label: String,
                @SerializedName(value = "selected")
                val selected: Boolean,
                @SerializedName(value = "value")
                val value: String,
                @SerializedName(value = "url")
                val url: String
        ) : Parcelable

        @Parcelize
        data class Item(
                @SerializedName(value = "cinema")
                val cinema: String?,

                @SerializedName(value = "id")
                val id: String,

                @SerializedName(value = "cinema_id")
                val cinemaId: String?,

                @SerializedName(value = "show_star_rating")
                val showStarRating: Boolean,

                @SerializedName(value = "name")
                val name: String,

                @SerializedName(value = "poster_image")
                val posterImage: String?,

                @SerializedName(value = "ratings")
                val ratings: List<Rating>?,

                @SerializedName(value = "screen_types")
                val screenTypes: List<String>?,

                @SerializedName(value = "show_times")
                val showTimes: List<ShowTime>?,

                @SerializedName(value = "tags")
                val tags: List<String>,

                @SerializedName(value = "status")
                val status: String?,

                @SerializedName(value = "interested")
                var interested: Boolean,

                @SerializedName(value = "display_tags")
                val displayTags: List<String>?,

                val isActive: Boolean
        ) : Parcelable {

            /**
             * Pairs the numeric value with the display text shown for it.
             */
            @Parcelize
            data class Rating(
                    @SerializedName(value = "display")
                    val display: String,
                    @SerializedName(value = "name")
                    val name: String,
                    @SerializedName(value = "value")
                    val value: Float
            ) : Parcelable

            /**
             * time is kept as a Long and displayTime as a ready-made string, so no formatting
             * happens here; purchase may be null.
             */
            @Parcelize
            data class ShowTime(
                    @SerializedName(value = "time")
                    val time: Long,
                    @SerializedName(value = "display_time")
                    val displayTime: String,
                    @SerializedName(value = "percentage_filled_seats")
                    val percentageFilledSeats: Int,
                    @SerializedName(value = "purchase")
                    val purchase: Purchase?
            ) : Parcelable {

                /**
                 * A purchase is a label and link, both non-nullable strings.
                 */
                @Parcelize
                data class Purchase(
                        @SerializedName(value = "label")
                        val label: String,
                        @SerializedName(value = "link")
                        val link: String
                ) : Parcelable
            }
        }
    }
}
