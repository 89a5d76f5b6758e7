/*
 * One past boost entry: a date held as a Long, plus price, subtitle and title, read from JSON and
 * compared by value.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class BoostHistoryItem : Serializable {

    @SerializedName("date")
    var date: Long? = null

    @SerializedName("price")
    var price: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("title")
    var title: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoostHistoryItem) return false
        if (date != other.date) return false
        if (price != other.price) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode of a small non-negative value is the value itself, so date = 5 with every
        // other field null gives 5, 155, 4805, 148955.
        var result = date?.hashCode() ?: 0
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }


    /**
     * Values are single-quoted, so a null price shows as price = 'null'.
     */
    override fun toString(): String {
        return "BoostHistoryItem{" +
                "date = '" + date + '\''.toString() +
                ",price = '" + price + '\''.toString() +
                ",subtitle = '" + subtitle + '\''.toString() +
                ",title = '" + title + '\''.toString() +
                "}"
    }
}
