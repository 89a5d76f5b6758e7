/*
 * Describes a tile that lays out a list of child Card2 entries. Gson fills data, the alignment and
 * the subcomponents through their annotations, and the private setters leave Gson's reflection as
 * the only writer outside the class.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.google.gson.annotations.SerializedName

class TileHorizontalButtons : Card2() {

    @SerializedName("data")
    var data: Data? = null
        private set

    class Data {
        @SerializedName("alignment")
        var alignment: AlignmentType? = null
            private set

        @SerializedName("subcomponents")
        var subcomponents: List<Card2>? = null
            private set

        enum class AlignmentType {
            @SerializedName("center")
            CENTER,

            @SerializedName("leading")
            LEADING,

            @SerializedName("trailing")
            TRAILING;
        }

        /**
         * Two Data objects are equal when the alignments match and the subcomponents lists compare
         * equal element by element.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (alignment != other.alignment) return false
            if (subcomponents != other.subcomponents) return false

            return true
        }

        override fun hashCode(): Int {
            var result = alignment!!.hashCode()
            result = 31 * result + (subcomponents?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(alignment=$alignment, buttons=$subcomponents)"
        }

    }
}
