package com.alsabex.selfcare.discover.movies.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from primary-constructor properties, so every nested type also
 * carries its own Parcelize to be carried along.
 */
@Parcelize
data class ModelMovieDiscover(
        @JsonName(value = "components")
        val components: List<Component>) : Parcelable {

    /**
     * filters and items are nullable, unlike title and type, so readers must handle null as well
     * as an empty list.
     */
    @Parcelize
    data class Component(
            @JsonName(value = "filters")
            val filters: List<Filter>?,

            @JsonName(value = "items")
            val items: List<Item>?,

            @JsonName(value = "title")
            val title: String,

            @JsonName(value = "type")
            val type: String) : Parcelable {

        @Parcelize
        data class Filter(
                @JsonName(value = "label")
                val label: String,
                @JsonName(value = "selected")
                val selected: Boolean,
                @JsonName(value = "value")
                val value: String,
                @JsonName(value = "url")
                val url: String
        ) : Parcelable

        /**
         * interested is the only var, and data class equals and hashCode include it, so changing
         * it on an Item held in a hash-based collection breaks lookup. isActive alone has no
         * JsonName, yet Parcelize still parcels it.
         */
        @Parcelize
        data class Item(
                @JsonName(value = "cinema")
                val cinema: String?,

                @JsonName(value = "id")
                val id: String,

                @JsonName(value = "cinema_id")
                val cinemaId: String?,

                @JsonName(value = "show_star_rating")
                val showStarRating: Boolean,

                @JsonName(value = "name")
                val name: String,

                @JsonName(value = "poster_image")
                val posterImage: String?,

                @JsonName(value = "ratings")
                val ratings: List<Rating>?,

                @JsonName(value = "screen_types")
                val screenTypes: List<String>?,

                @JsonName(value = "show_times")
                val showTimes: List<ShowTime>?,

                @JsonName(value = "tags")
                val tags: List<String>,

                @JsonName(value = "status")
                val status: String?,

                @JsonName(value = "interested")
                var interested: Boolean,

                @JsonName(value = "display_tags")
                val displayTags: List<String>?,

                val isActive: Boolean
        ) : Parcelable {

            @Parcelize
            data class Rating(
                    @JsonName(value = "display")
                    val display: String,
                    @JsonName(value = "name")
                    val name: String,
                    @JsonName(value = "value")
                    val value: Float
            ) : Parcelable

            /**
             * purchase is nullable, so a ShowTime may offer no purchase link.
             */
            @Parcelize
            data class ShowTime(
                    @JsonName(value = "time")
                    val time: Long,
                    @JsonName(value = "display_time")
                    val displayTime: String,
                    @JsonName(value = "percentage_filled_seats")
                    val percentageFilledSeats: Int,
                    @JsonName(value = "purchase")
                    val purchase: Purchase?
            ) : Parcelable {

                @Parcelize
                data class Purchase(
                        @JsonName(value = "label")
                        val label: String,
                        @JsonName(value = "link")
                        val link: String
                ) : Parcelable
            }
        }
    }
}
