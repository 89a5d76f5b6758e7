/*
 * Models a reward tracker tile that Gson fills with a data block and a tap action. Unlike
 * TileProgressTracker's Data, Data2 here has no parcel support and reads only title, status,
 * reward image and progression fields.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileRewardTracker : Card2() {
    @SerializedName("data")
    var data: Data2? = null
        private set

    @SerializedName("action")
    var action: Action? = null
        private set

    /**
     * Same mapping as the progress tracker: JSON "CLAIMABLE" becomes Unclaimed and "INPROGRESS"
     * becomes InProgress.
     */
    enum class Status {
        @SerializedName("CLAIMED")
        Claimed,

        @SerializedName("CLAIMABLE")
        Unclaimed,

        @SerializedName("INPROGRESS")
        InProgress,
    }

    class Data2 {
        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("status")
        var status: Status? = null
            private set

        @SerializedName("rewardImage")
        var rewardImage: String? = null
            private set

        @SerializedName("progressionText")
        var progressionText: String? = null
            private set

        /**
         * Starts at 0, so JSON without this key leaves the value at 0.
         */
        @SerializedName("progressionValue")
        var progressionValue: Int = 0
            private set

        /**
         * Compares all five fields, so two trackers that differ only in progressionValue are
         * unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data2) return false

            if (title != other.title) return false
            if (status != other.status) return false
            if (rewardImage != other.rewardImage) return false
            if (progressionText != other.progressionText) return false
            if (progressionValue != other.progressionValue) return false

            return true
        }

        /**
         * Combines the fields with multiplier 31 in the same order equals checks them; for
         * example, a title hash h with every other field null or 0 gives 923521 times h plus
         * progressionValue.
         */
        override fun hashCode(): Int {
            var result = title!!.hashCode()
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + (rewardImage?.hashCode() ?: 0)
            result = 31 * result + (progressionText?.hashCode() ?: 0)
            result = 31 * result + progressionValue
            return result
        }

        override fun toString(): String {
            return "Data(title=$title, status=$status, rewardImage=$rewardImage, progressionText=$progressionText, progressionValue=$progressionValue)"
        }
    }
}
