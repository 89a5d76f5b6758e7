/*
 * Holds a help-desk target read from JSON: an id, title, department and a Type marking it as an
 * article, a category or live chat. Only type and numericId are public. The raw strings stay
 * private and are used only in equality, hashing and toString.
 */
package com.alsabex.api.model.common.actions

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Zendesk : Serializable {
    /**
     * Gson fills id from category_id, or from article_id when that is the key present. If both
     * appear, the one that comes later in the JSON wins.
     */
    @SerializedName(
        value = "category_id",
        alternate = ["article_id"]
    )
    private var id: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("department")
    private var department: String? = null

    @SerializedName("type")
    var type: Type? = null

    // The id as a number, or 0 when it is missing or not numeric
    val numericId: Long
        get() = id?.toLongOrNull() ?: 0L

    enum class Type {
        @SerializedName("article")
        Article,

        @SerializedName("category")
        Category,

        @SerializedName("live_chat")
        LiveChat,
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Zendesk) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (department != other.department) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (department?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Zendesk(id=$id, title=$title, department=$department, type=$type)"
    }
}
