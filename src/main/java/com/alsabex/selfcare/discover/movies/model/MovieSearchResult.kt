/*
 * Holds a Gson-parsed list of searched movies and lets each movie, with its nested ratings, travel
 * through an Android Parcel. The outer result is not Parcelable. SearchedMovie and Rating each
 * write their fields in a fixed order, and their CREATOR objects read them back in that same
 * order. SearchedMovie hands each rating to Rating's writer and reader. Nullable non-string fields
 * are preceded by an int presence flag, so the reader knows whether a value follows.
 */
package com.alsabex.selfcare.discover.movies.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.internal.Intrinsics

class MovieSearchResult {
    /**
     * This is lateinit and filled by Gson; toString and hashCode read it directly, so both throw
     * when the JSON had no movies key.
     */
    @SerializedName("movies")
    lateinit var movies: List<MovieSearchResult.SearchedMovie>

    override fun toString(): String {
        return "MovieSearchResult(searchedMovieSearchList=${this.movies})"
    }

    override fun hashCode(): Int {
        return this.movies.hashCode()
    }

    /**
     * Identity short-circuits to true; otherwise equality is the structural equality of the two
     * movie lists, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is MovieSearchResult) {
                return false
            } else if (!Intrinsics.areEqual(this.movies, other.movies)) {
                return false
            }
        }

        return true
    }

    data class SearchedMovie(
        @SerializedName("id") val id: String,
        @SerializedName("name") val title: String,
        @SerializedName("poster_image") val posterUrl: String,
        @SerializedName("show_star_rating") val show_star_rating: Boolean?,
        @SerializedName("ratings") val ratings: List<Rating>?): Parcelable {

        data class Rating(
            @SerializedName("display") val display: String?,
            @SerializedName("name") val name: String?,
            @SerializedName("value") val value: Float?): Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.display)
                dest.writeString(this.name)
                // Presence flag, then the value when present
                if (this.value == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeFloat(this.value)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MovieSearchResult.SearchedMovie.Rating>
                 = object : Parcelable.Creator<MovieSearchResult.SearchedMovie.Rating> {

                    // Kotlin evaluates arguments left to right, so the two readString calls and
                    // the flag read line up with the display, name, flag order of writeToParcel; a
                    // 0 flag yields a null value without reading a float.
                    override fun createFromParcel(source: Parcel): MovieSearchResult.SearchedMovie.Rating {
                        return MovieSearchResult.SearchedMovie.Rating(
                            source.readString(), source.readString(),
                            if (source.readInt() == 0) null else source.readFloat())
                    }

                    override fun newArray(size: Int): Array<Rating?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout is id, title and posterUrl, then a flag for show_star_rating (0 if absent, else 1
         * followed by 1 or 0), then a flag for ratings followed by the count and each rating
         * inline. For example, show_star_rating false with two ratings writes ints 1, 0, 1, 2,
         * then both ratings' fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.id)
            dest.writeString(this.title)
            dest.writeString(this.posterUrl)
            if (this.show_star_rating == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(
                    if (this.show_star_rating) 1 else 0)
            }
            if (this.ratings == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Element count, then each rating written in place
                dest.writeInt(this.ratings.size)
                for (rating in this.ratings) {
                    rating.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MovieSearchResult.SearchedMovie> = object :
                Parcelable.Creator<MovieSearchResult.SearchedMovie> {

                override fun createFromParcel(source: Parcel): MovieSearchResult.SearchedMovie {
                    // Reads in exactly the order writeToParcel wrote; the non-null assertions
                    // throw if a null string was parcelled for id, title or posterUrl.
                    return MovieSearchResult.SearchedMovie(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        if (source.readInt() == 0 ) null else source.readInt() != 0,
                        if (source.readInt() == 0 )
                            null
                        else {
                            // The count written before the ratings sizes the list and bounds the
                            // loop. Each Rating read consumes exactly the fields
                            // Rating.writeToParcel produced, which leaves the parcel positioned at
                            // the next rating.
                            val size = source.readInt()
                            val ratings = ArrayList<MovieSearchResult.SearchedMovie.Rating>(size)
                            repeat(size) {
                                ratings.add(MovieSearchResult.SearchedMovie.Rating.CREATOR.createFromParcel(source))
                            }
                            ratings
                        }
                        )
                }

                // Parcelable.Creator needs this for typed arrays; every slot starts null.
                override fun newArray(size: Int): Array<SearchedMovie?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }
}
