/*
 * Carries two optional transition names as a Parcelable value, so they can be passed between
 * Android components and compared by content. writeToParcel and the CREATOR handle the two strings
 * in the same order, and equals and hashCode both use the pair.
 */
package com.alsabex.selfcare.discover.movies.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.Intrinsics

class MovieTransition(
    val imageTransitionName: String? = null,
    val titleTransitionName: String? = null ): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Uses the standard 31-multiplier combination with 0 for a null name, so two transitions that
     * are equal by equals always hash alike.
     */
    override fun hashCode(): Int {
        var result = this.imageTransitionName?.hashCode() ?: 0
        result = 31 * result + (this.titleTransitionName?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is MovieTransition) {
                if (!Intrinsics.areEqual(this.imageTransitionName, other.imageTransitionName)
                    || !Intrinsics.areEqual(this.titleTransitionName, other.titleTransitionName)) {

                    return false
                }
            } else {
                return false
            }
        }

        return true
    }

    /**
     * writeString accepts null and readString returns it, so absent names round-trip as null
     * without a presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.imageTransitionName)
        dest.writeString(this.titleTransitionName)
    }

    override fun toString(): String {
        return "MovieTransition(imageTransitionName=${this.imageTransitionName}, " +
                "titleTransitionName=${this.titleTransitionName})"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieTransition> = object :
            Parcelable.Creator<MovieTransition> {

            override fun createFromParcel(source: Parcel): MovieTransition {
                return MovieTransition(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<MovieTransition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
