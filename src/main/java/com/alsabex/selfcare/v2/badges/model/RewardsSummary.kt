/*
 * Holds a rewards summary read from JSON: the next challenge, the current progress and the month
 * it counts towards, with nested Challenge, Month and Progress types each filled field by field
 * through their serialized names. currentMonth starts as an empty Month rather than null. Equality
 * and hashing go by nextChallenge and progress only, through the nested types' own equals, while
 * currentMonth plays no part and is left out of toString too.
 */
package com.alsabex.selfcare.v2.badges.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class RewardsSummary : Serializable {
    @SerializedName("next_challenge")
    var nextChallenge: Challenge? = null

    @SerializedName("current_progress")
    var progress: Progress? = null

    @SerializedName("current_month")
    var currentMonth: Month = Month()

    /**
     * Two summaries that differ only in currentMonth compare equal, since Month is never compared
     * here; a null challenge or progress equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardsSummary) return false

        if (nextChallenge != other.nextChallenge) return false
        if (progress != other.progress) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 times the challenge hash plus the progress hash, over the
        // same fields that equals checks.
        var result = nextChallenge!!.hashCode()
        result = 31 * result + progress!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "RewardsSummary(nextChallenge=$nextChallenge, progress=$progress)"
    }

    class Challenge: Serializable {
        @SerializedName("description")
        var description: String? = null

        @SerializedName("title")
        var title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Challenge) return false

            if (title != other.title) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            // A null title or description adds 0, so a Challenge with both null hashes to 0, and
            // with title hash h and a null description the result is 31 * h.
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Challenge(title=$title, description=$description)"
        }
    }

    /**
     * The month the progress counts towards, e.g. title "March" and date "1 - 31".
     */
    class Month : Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("date")
        var date: String? = null
    }

    class Progress : Serializable {
        @SerializedName("value")
        var value: Int = 0

        @SerializedName("unit")
        var unit: String? = null

        @SerializedName("label")
        var label: String? = null

        @SerializedName("min")
        var min: Int = 0

        @SerializedName("max")
        var max: Int = 0

        @SerializedName("hasUnclaimed")
        var hasUnclaimed: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Progress) return false

            if (value != other.value) return false
            if (unit != other.unit) return false
            if (label != other.label) return false
            if (min != other.min) return false
            if (max != other.max) return false
            if (hasUnclaimed != other.hasUnclaimed) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from value and folds in the other fields in the order equals checks them,
            // each step being 31 * result + next; hasUnclaimed adds 1 when true and 0 when false.
            var result = value
            result = 31 * result + unit!!.hashCode()
            result = 31 * result + label!!.hashCode()
            result = 31 * result + min
            result = 31 * result + max
            result = 31 * result + (if (hasUnclaimed) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Progress(value=$value, unit=$unit, label=$label, min=$min, max=$max, hasUnclaimed=$hasUnclaimed)"
        }
    }
}
