/*
 * Holds one boost offer read from a JSON response: card texts (title, subtitle, description,
 * price, image URL), a matching set of popup texts, an id, type, enabled flag, order id and an
 * Action. Gson fills the fields by reflection using the @SerializedName keys, so a key missing
 * from the JSON leaves its field null. equals and hashCode walk all fourteen fields in the same
 * order, so items that compare equal also hash alike in sets and maps. toString prints a readable
 * subset of the fields.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class BoostsItem : Serializable {

    /**
     * Each field is a nullable val defaulting to null, so code reading an item must handle any of
     * them being absent.
     */
    @SerializedName("image_url")
    val imageUrl: String? = null
    @SerializedName("price")
    val price: String? = null
    @SerializedName("subtitle")
    val subtitle: String? = null
    @SerializedName("popup_subtitle")
    val popupSubtitle: String? = null
    @SerializedName("popup_footer")
    val popupFooter: String? = null
    @SerializedName("description")
    val description: String? = null
    @SerializedName("popup_description")
    val popupDescription: String? = null
    @SerializedName("id")
    val id: String? = null
    @SerializedName("title")
    val title: String? = null
    @SerializedName("type")
    val type: String? = null
    /**
     * Boolean? has three states: null (key absent or null), true and false. equals treats null and
     * false as different.
     */
    @SerializedName("enabled")
    val isEnabled: Boolean? = null
    @SerializedName("popup_title")
    val popupTitle: String? = null
    @SerializedName("order_id")
    val orderId: Int? = null
    @SerializedName("action")
    val action: Action? = null

    /**
     * Compares field by field with Kotlin's null-safe !=, so two nulls match and a null never
     * matches a value; the first mismatch returns false. The last line's null branch gives the
     * same result as action == o.action, written out by hand.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is BoostsItem) return false
        if (imageUrl != o.imageUrl) return false
        if (price != o.price) return false
        if (subtitle != o.subtitle) return false
        if (popupSubtitle != o.popupSubtitle) return false
        if (popupFooter != o.popupFooter) return false
        if (description != o.description) return false
        if (popupDescription != o.popupDescription) return false
        if (id != o.id) return false
        if (title != o.title) return false
        if (type != o.type) return false
        if (isEnabled != o.isEnabled) return false
        if (popupTitle != o.popupTitle) return false
        if (orderId != o.orderId) return false
        return if (action != null) action == o.action else o.action == null
    }

    /**
     * Folds each field's hash in equals order as result = 31 * result + h, using 0 for null.
     * Example: with only orderId = 5 set, result stays 0 up to orderId, becomes 5, then 31 * 5 + 0
     * = 155 after action. Int arithmetic wraps silently on overflow.
     */
    override fun hashCode(): Int {
        var result = if (imageUrl != null) imageUrl.hashCode() else 0
        result = 31 * result + if (price != null) price.hashCode() else 0
        result = 31 * result + if (subtitle != null) subtitle.hashCode() else 0
        result = 31 * result + if (popupSubtitle != null) popupSubtitle.hashCode() else 0
        result = 31 * result + if (popupFooter != null) popupFooter.hashCode() else 0
        result = 31 * result + if (description != null) description.hashCode() else 0
        result = 31 * result + if (popupDescription != null) popupDescription.hashCode() else 0
        result = 31 * result + if (id != null) id.hashCode() else 0
        result = 31 * result + if (title != null) title.hashCode() else 0
        result = 31 * result + if (type != null) type.hashCode() else 0
        result = 31 * result + if (isEnabled != null) isEnabled.hashCode() else 0
        result = 31 * result + if (popupTitle != null) popupTitle.hashCode() else 0
        result = 31 * result + if (orderId != null) orderId.hashCode() else 0
        result = 31 * result + if (action != null) action.hashCode() else 0
        return result
    }

    /**
     * Prints twelve of the fields; popupFooter and action are left out, so two items whose output
     * reads the same can still be unequal. A null inside quotes prints as the text null, e.g.
     * title='null'.
     */
    override fun toString(): String {
        return "BoostsItem{" +
                "imageUrl='" + imageUrl + '\''.toString() +
                ", price='" + price + '\''.toString() +
                ", subtitle='" + subtitle + '\''.toString() +
                ", popupSubtitle='" + popupSubtitle + '\''.toString() +
                ", description='" + description + '\''.toString() +
                ", popupDescription='" + popupDescription + '\''.toString() +
                ", id='" + id + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", type='" + type + '\''.toString() +
                ", enabled=" + isEnabled +
                ", popupTitle='" + popupTitle + '\''.toString() +
                ", orderId=" + orderId +
                '}'.toString()
    }
}
