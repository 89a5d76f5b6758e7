/*
 * Holds one movie and its cinema showtimes for each day, as read from JSON by Gson through the
 * SerializedName keys, and lets the whole tree travel in an Android Parcel. Each class writes its
 * fields in a fixed order in writeToParcel and reads them back in that same order in its Parcel
 * constructor, which its companion CREATOR calls. Nested objects are written inline by calling the
 * child's writeToParcel, and lists go as a count followed by the items, so a reader must consume
 * exactly what the writer produced. Changing the field order on one side without the other shifts
 * every later read.
 */
package com.alsabex.selfcare.discover.movies.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Top of the tree: a Movie parcels its details first, then the date filters as a count followed by
 * each day.
 */
data class Movie(
    @field:SerializedName("movie_details")
    val movieDetails: MovieDetails,
    @field:SerializedName("date_filters")
    val dateFilters: List<DailyCinemasData>
) : Parcelable {

    /**
     * Non-null String fields are read back with !!, so a parcel holding null for id, name,
     * description, posterImage or deepLink fails with a NullPointerException when read;
     * screenTypes, trailerUrl, ratings, status and releaseDate may be null.
     */
    data class MovieDetails(
        @field:SerializedName("id")
        val id: String,
        @field:SerializedName("name")
        val name: String,
        @field:SerializedName("screen_types")
        val screenTypes: List<String>?,
        @field:SerializedName("description")
        val description: String,
        @field:SerializedName("poster_image")
        val posterImage: String,
        @field:SerializedName("trailer_url")
        val trailerUrl: String?,
        @field:SerializedName("ratings")
        val ratings: List<RatingInfo>?,
        @field:SerializedName("interested")
        var interested: Boolean,
        @field:SerializedName("status")
        val status: String?,
        @field:SerializedName("release_date")
        val releaseDate: String?,
        @field:SerializedName("deeplink")
        val deepLink: String
    ) : Parcelable {
        /**
         * Kotlin evaluates these arguments left to right, so the reads follow writeToParcel
         * exactly; for ratings the presence flag is read before the size, and a flag of 0 leaves
         * the size unread and yields null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() != 0) List(parcel.readInt()) { RatingInfo.CREATOR.createFromParcel(parcel) } else null,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun toString(): String {
            return "MovieDetails(id=$id, name=$name, screenTypes=$screenTypes, description=$description, " +
                    "posterImage=$posterImage, trailerUrl=$trailerUrl, ratings=$ratings, interested=$interested, " +
                    "status=$status, releaseDate=$releaseDate, deepLink=$deepLink)"
        }

        /**
         * Layout: id, name, screen types, description, poster, trailer, ratings, interested,
         * status, release date, deep link. For example, two ratings write 1, then 2, then each
         * rating's name, value and display text; null ratings write a single 0, while an empty
         * list writes 1 then 0 and reads back as an empty list.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(id)
                writeString(name)
                // writeStringList writes a length of -1 for null, which createStringArrayList
                // turns back into null.
                writeStringList(screenTypes)
                writeString(description)
                writeString(posterImage)
                writeString(trailerUrl)
                if (ratings == null) {
                    writeInt(0);
                } else {
                    writeInt(1)
                    // Size followed by the items, without per-item markers
                    writeInt(ratings.size)
                    for (rating in ratings) {
                        rating.writeToParcel(this, flags)
                    }
                }
                // Booleans go as 1 or 0 and are read back as true for any non-zero value.
                writeInt(if (interested) 1 else 0)
                writeString(status)
                writeString(releaseDate)
                writeString(deepLink)
            }
        }

        /**
         * Returning 0 marks the parcel as carrying no file descriptors; every class here does the
         * same.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcel entry point for MovieDetails; newArray only allocates a null-filled array of the
         * given size.
         */
        companion object CREATOR : Parcelable.Creator<MovieDetails> {
            override fun createFromParcel(parcel: Parcel): MovieDetails {
                return MovieDetails(parcel)
            }

            override fun newArray(size: Int): Array<MovieDetails?> {
                return arrayOfNulls(size)
            }
        }

        data class RatingInfo(
            @field:SerializedName("value")
            val value: Float,
            @field:SerializedName("name")
            val name: String,
            @field:SerializedName("display")
            val displayValue: String
        ) : Parcelable {
            // Named arguments keep the parcel read order: name, value, display value
            constructor(parcel: Parcel) : this(
                name = parcel.readString()!!,
                value = parcel.readFloat(),
                displayValue = parcel.readString()!!
            )

            override fun toString(): String {
                return "RatingInfo(name=$name, value=$value, displayValue=$displayValue)"
            }

            /**
             * Replaces the generated hash but mixes the same three fields the generated equals
             * compares, so equal ratings still hash equally; the result is 31 * (31 * name hash +
             * value hash) + display hash, with Int overflow wrapping.
             */
            override fun hashCode(): Int {
                var result = name.hashCode()
                result = 31 * result + value.hashCode()
                result = 31 * result + displayValue.hashCode()
                return result
            }

            /**
             * Must stay in step with the named-argument constructor above: string, float, string.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.run {
                    writeString(name)
                    writeFloat(value)
                    writeString(displayValue)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * MovieDetails calls createFromParcel once for each counted rating.
             */
            companion object CREATOR : Parcelable.Creator<RatingInfo> {
                override fun createFromParcel(parcel: Parcel): RatingInfo {
                    return RatingInfo(parcel)
                }

                override fun newArray(size: Int): Array<RatingInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Written as value, time and the selected flag, then the cinema count and each cinema inline.
     */
    data class DailyCinemasData(
        @field:SerializedName("value")
        val value: String,
        @field:SerializedName("time")
        val time: Long,
        @field:SerializedName("selected")
        val selected: Boolean,
        @field:SerializedName("cinemas")
        val cinemas: List<Cinema>
    ) : Parcelable {

        /**
         * cinemas has no null marker, so a count is always expected; a count of 0 gives an empty
         * list.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt() != 0,
            List(parcel.readInt()) { Cinema.CREATOR.createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(value)
                writeLong(time)
                writeInt(if (selected) 1 else 0)
                writeInt(cinemas.size)
                for (cinema in cinemas) {
                    cinema.writeToParcel(this, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Returns time unchanged; no unit conversion happens here.
         */
        val timeMillis: Long
            get() = time

        /**
         * favourite has no SerializedName, so Gson matches it under its own field name, and
         * JvmField exposes it to Java as a plain field without accessors. Because it is a var in a
         * data class, changing it changes the cinema's equals and hashCode.
         */
        data class Cinema(
            @field:SerializedName("id")
            val id: String,
            @field:SerializedName("name")
            val name: String,
            @field:SerializedName("show_times")
            val showTimes: List<Show>,
            @JvmField
            var favourite: Boolean
        ) : Parcelable {

            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { Show.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0
            )

            override fun toString(): String {
                return "Cinema(id=$id, name=$name, showTimes=$showTimes, isFavourite=$favourite)"
            }

            /**
             * Show times go before the favourite flag, so the constructor must read the whole list
             * before the final int.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.run {
                    writeString(id)
                    writeString(name)
                    writeInt(showTimes.size)
                    for (show in showTimes) {
                        show.writeToParcel(this, flags)
                    }
                    writeInt(if (favourite) 1 else 0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Cinema> {
                override fun createFromParcel(parcel: Parcel): Cinema {
                    return Cinema(parcel)
                }

                override fun newArray(size: Int): Array<Cinema?> {
                    return arrayOfNulls(size)
                }

                @JvmStatic
                fun copyWithShowTimes(cinema: Cinema, showTimes: ArrayList<Show>): Cinema {
                    return Cinema(cinema.id, cinema.name, showTimes, cinema.favourite)
                }
            }

            /**
             * screenType is the only nullable field; purchase is written inline with no null
             * marker, so it must always be present.
             */
            data class Show(
                @field:SerializedName("time")
                val time: Long,
                @field:SerializedName("display_time")
                val displayTime: String,
                @field:SerializedName("screen_type")
                val screenType: String?,
                @field:SerializedName("percentage_filled_seats")
                val percentageFilledSeats: Int,
                @field:SerializedName("purchase")
                val purchase: ShowPurchase
            ) : Parcelable {
                /**
                 * The last argument hands the same parcel to ShowPurchase, which reads the label
                 * and link that follow the percentage.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    ShowPurchase.CREATOR.createFromParcel(parcel)
                )

                override fun toString(): String {
                    return "Show(time=$time, displayTime=$displayTime, screenType=$screenType, percentageAvailableSeats=$percentageFilledSeats, purchase=$purchase)"
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.run {
                        writeLong(time)
                        writeString(displayTime)
                        writeString(screenType)
                        writeInt(percentageFilledSeats)
                        purchase.writeToParcel(this, flags)
                    }
                }

                /**
                 * Cinema's constructor calls this once for each counted show.
                 */
                companion object CREATOR : Parcelable.Creator<Show> {
                    override fun createFromParcel(parcel: Parcel): Show {
                        return Show(parcel)
                    }

                    override fun newArray(size: Int): Array<Show?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * Both strings are required; a null in either one fails at !! when read back.
                 */
                data class ShowPurchase(
                    @field:SerializedName("label")
                    val label: String,
                    @field:SerializedName("link")
                    val link: String
                ) : Parcelable {
                    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.apply {
                            writeString(label)
                            writeString(link)
                        }
                    }

                    /**
                     * Show's constructor calls this directly, with no count or flag written before
                     * it.
                     */
                    companion object CREATOR : Parcelable.Creator<ShowPurchase> {
                        override fun createFromParcel(parcel: Parcel): ShowPurchase {
                            return ShowPurchase(parcel)
                        }

                        override fun newArray(size: Int): Array<ShowPurchase?> {
                            return arrayOfNulls(size)
                        }
                    }


                }
            }
        }

        /**
         * Movie's constructor calls this once for each counted day.
         */
        companion object CREATOR : Parcelable.Creator<DailyCinemasData> {
            override fun createFromParcel(parcel: Parcel): DailyCinemasData {
                return DailyCinemasData(parcel)
            }

            override fun newArray(size: Int): Array<DailyCinemasData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the details block first, which consumes its own fields through the nested constructor,
     * then the day count and each day.
     */
    constructor(parcel: Parcel) : this(
        MovieDetails.CREATOR.createFromParcel(parcel),
        List(parcel.readInt()) { DailyCinemasData.CREATOR.createFromParcel(parcel) }
    )

    /**
     * This order is the parcel layout for the whole tree and must match the constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            movieDetails.writeToParcel(parcel, flags)
            writeInt(dateFilters.size)
            for (dateFilter in dateFilters) {
                dateFilter.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this CREATOR to rebuild a Movie from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Movie> {
        override fun createFromParcel(parcel: Parcel): Movie {
            return Movie(parcel)
        }

        override fun newArray(size: Int): Array<Movie?> {
            return arrayOfNulls(size)
        }
    }
}
