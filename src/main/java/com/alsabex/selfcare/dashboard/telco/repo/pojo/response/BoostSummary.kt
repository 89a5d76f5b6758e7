/*
 * Describes the boost summary card: a list of boosts, priority, md5, an optional tooltip and a
 * header, with nested Header and Meta types for the header text and its colors. All three classes
 * compare by value over every field they declare, and their hashCodes fold those same fields with
 * multiplier 31. Header and Meta declare only read-only vals initialised to null and have no
 * setters.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class BoostSummary : Serializable {

    @SerializedName("boosts")
    var boosts: List<BoostsItem>? = null

    @SerializedName("priority")
    private var priority: Int? = null

    @SerializedName("md5")
    private var md5: String? = null

    @SerializedName("tooltip")
    var toolTip: BaseCardModel.ToolTip? = null

    @SerializedName("header")
    var header: Header? = null

    /**
     * toolTip and header take part in equality, so two summaries that differ only in them are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoostSummary) return false
        if (boosts != other.boosts) return false
        if (header != other.header) return false
        if (priority != other.priority) return false
        if (md5 != other.md5) return false
        if (toolTip != other.toolTip) return false
        return true
    }

    override fun hashCode(): Int {
        var result = boosts?.hashCode() ?: 0
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        result = 31 * result + (toolTip?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints only boosts, priority and md5, under the label PlusOptionSummary; header and toolTip
     * do not appear, so two unequal summaries can print the same.
     */
    override fun toString(): String {
        return "PlusOptionSummary{" +
                "boosts = '" + boosts + '\''.toString() +
                ",priority = '" + priority + '\''.toString() +
                ",md5 = '" + md5 + '\''.toString() +
                "}"
    }

    class Header : Serializable {

        /**
         * Filled from the JSON key "label" as a list of strings, while title below comes from the
         * key "value".
         */
        @SerializedName("label")
        val labels: List<String>? = null

        @SerializedName("meta")
        val meta: Meta? = null

        @SerializedName("value")
        val title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Header) return false
            if (labels != other.labels) return false
            if (meta != other.meta) return false
            if (title != other.title) return false
            return true
        }

        override fun hashCode(): Int {
            var result = labels?.hashCode() ?: 0
            result = 31 * result + (meta?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Header(labels=$labels, meta=$meta, title=$title)"
        }
    }

    class Meta : Serializable {

        @SerializedName("color")
        val color: String? = null

        /**
         * Read from the JSON key background_color.
         */
        @SerializedName("background_color")
        val bg_color: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Meta) return false

            if (color != other.color) return false
            if (bg_color != other.bg_color) return false

            return true
        }

        /**
         * With color null and bg_color set, the result is just the hash of bg_color, because 31 *
         * 0 is 0.
         */
        override fun hashCode(): Int {
            var result = color?.hashCode() ?: 0
            result = 31 * result + (bg_color?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Meta(color=$color, bg_color=$bg_color)"
        }
    }

}
