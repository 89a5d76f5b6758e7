/*
 * Describes a paged discover response as nested mutable holders that Gson fills from JSON by the
 * @SerializedName keys: a top-level code and result page, whose components carry layout, style,
 * header metadata and a list of items, each item's metadata reaching down to time, price and
 * description objects. Every class builds equals and hashCode from its own fields and relies on
 * the nested classes' equals and hashCode, so two trees compare equal only when every level
 * matches. All fields are var and feed hashCode, so an instance changed after being put in a
 * hash-based collection can no longer be found there.
 */
package app.discover

import com.google.gson.annotations.SerializedName

/**
 * Gson can call this no-argument constructor, leaving code at 0 and result at null when the JSON
 * omits those keys.
 */
class DiscoverEventModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is DiscoverEventModel)
            return false

        // The Int code is compared before the result tree, which may be deep.
        if (code != other.code)
            return false

        if (result != other.result)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Worked example: code 200 with a null result gives 200 * 31 + 0 = 6200.
        var result = code * 31
        result += this.result?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        // The result property is printed under the label data, so log output never shows the word
        // result.
        return "DiscoverEventModel(code=$code, data=${result})"
    }

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("result")
    var result: Page? = null

    /**
     * One page of components; page stays null rather than 0 when the key is absent, and a null
     * page never equals a numbered one.
     */
    class Page() {
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is Page)
                return false

            if (page != other.page)
                return false

            // List equality is ordered and element by element through Component.equals, so the
            // same components in another order make two pages unequal.
            if (components != other.components)
                return false

            return true
        }

        override fun hashCode(): Int {
            // Each nullable field adds 0 when null, and the running value is multiplied by 31
            // before the next field is added; e.g. page 2 with null components gives 2 * 31 + 0 =
            // 62.
            var result = page?.hashCode() ?: 0
            result = result * 31 + (components?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints under the name Data, not Page.
            return "Data(page=$page, components=${components})"
        }

        @SerializedName("page")
        var page: Int? = null

        @SerializedName("components")
        var components: List<Component>? = null

    }

    /**
     * Event Component possess events item
     */
    class Component() {
        /**
         * Compares all four fields in declaration order; componentMetadata and list recurse into
         * the nested equals methods.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is Component)
                return false

            if (layout != other.layout)
                return false

            if (style != other.style)
                return false

            if (componentMetadata != other.componentMetadata)
                return false

            if (list != other.list)
                return false

            return true
        }

        override fun hashCode(): Int {
            var result = layout?.hashCode() ?: 0
            result = result * 31 + (style?.hashCode() ?: 0)
            result = result * 31 + (componentMetadata?.hashCode() ?: 0)
            result = result * 31 + (list?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Component(layout=$layout, style=$style, componentMetadata=$componentMetadata, list=$list)"
        }

        @SerializedName("layout")
        var layout: String? = null

        @SerializedName("style")
        var style: String? = null

        @SerializedName("component_meta_data")
        var componentMetadata: ComponentMetadata? = null

        /**
         * A null list and an empty list are not equal, and their hashCode terms differ: 0 for
         * null, 1 for an empty list under the List contract.
         */
        @SerializedName("list")
        var list: List<Item>? = null

    }

    /**
     * Component meta group
     */
    class ComponentMetadata() {
        /**
         * All six text fields must match; a field missing from the JSON stays null and differs
         * from any present text.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is ComponentMetadata)
                return false

            if (title != other.title)
                return false

            if (backgroundImage != other.backgroundImage)
                return false

            if (iconImage != other.iconImage)
                return false

            if (buttonTitle != other.buttonTitle)
                return false

            if (creatorName != other.creatorName)
                return false

            if (description != other.description)
                return false

            return true
        }

        /**
         * Six fields chained with the same multiply-by-31 pattern, null counting as 0.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = result * 31 + (backgroundImage?.hashCode() ?: 0)
            result = result * 31 + (iconImage?.hashCode() ?: 0)
            result = result * 31 + (buttonTitle?.hashCode() ?: 0)
            result = result * 31 + (creatorName?.hashCode() ?: 0)
            result = result * 31 + (description?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ComponentMetadata(title=$title, backgroundImage=$backgroundImage, iconImage=$iconImage, buttonTitle=$buttonTitle, creatorName=$creatorName, description=$description)"
        }

        @SerializedName("title")
        var title: String? = null

        @SerializedName("background_image")
        var backgroundImage: String? = null

        @SerializedName("icon_image")
        var iconImage: String? = null

        @SerializedName("button_title")
        var buttonTitle: String? = null

        @SerializedName("creator_name")
        var creatorName: String? = null

        @SerializedName("description")
        var description: String? = null

    }

    /**
     * id, type and image are lateinit with no default, so they must come from the JSON or be set
     * before equals, hashCode or toString run; reading an unset one throws
     * UninitializedPropertyAccessException.
     */
    class Item() {
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is Item)
                return false

            if (id != other.id)
                return false

            if (type != other.type)
                return false

            if (image != other.image)
                return false

            if (metadata != other.metadata)
                return false

            if (deeplink != other.deeplink)
                return false

            return true
        }

        override fun hashCode(): Int {
            // id, type and image are hashed without null checks because they are non-null types;
            // metadata and deeplink fall back to 0.
            var result = id.hashCode()
            result = result * 31 + type.hashCode()
            result = result * 31 + image.hashCode()
            result = result * 31 + (metadata?.hashCode() ?: 0)
            result = result * 31 + (deeplink?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Item(id=$id, type=$type, image=$image, metadata=$metadata, deeplink=$deeplink)"
        }

        @SerializedName("id")
        lateinit var id: String

        @SerializedName("type")
        lateinit var type: String

        @SerializedName("image")
        lateinit var image: String

        @SerializedName("metadata")
        var metadata: Metadata? = null

        @SerializedName("deeplink")
        var deeplink: String? = null

    }

    /**
     * Holds fourteen optional fields, each compared in equals and chained into hashCode.
     */
    class Metadata() {
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is Metadata)
                return false

            if (category != other.category)
                return false

            if (date != other.date)
                return false

            if (time != other.time)
                return false

            if (purchase != other.purchase)
                return false

            if (title != other.title)
                return false

            if (location != other.location)
                return false

            if (likes != other.likes)
                return false

            // The Boolean flags are nullable and so have three states: a null flag (key absent)
            // does not equal false.
            if (liked != other.liked)
                return false

            if (canCheckIn != other.canCheckIn)
                return false

            if (checkedIn != other.checkedIn)
                return false

            if (description != other.description)
                return false

            if (distance != other.distance)
                return false

            if (latitude != other.latitude)
                return false

            if (longitude != other.longitude)
                return false

            return true
        }

        override fun hashCode(): Int {
            var result = category?.hashCode() ?: 0
            result = result * 31 + (date?.hashCode() ?: 0)
            result = result * 31 + (time?.hashCode() ?: 0)
            result = result * 31 + (purchase?.hashCode() ?: 0)
            result = result * 31 + (title?.hashCode() ?: 0)
            result = result * 31 + (location?.hashCode() ?: 0)
            result = result * 31 + (likes?.hashCode() ?: 0)
            result = result * 31 + (liked?.hashCode() ?: 0)
            result = result * 31 + (canCheckIn?.hashCode() ?: 0)
            result = result * 31 + (checkedIn?.hashCode() ?: 0)
            result = result * 31 + (description?.hashCode() ?: 0)
            result = result * 31 + (distance?.hashCode() ?: 0)
            result = result * 31 + (latitude?.hashCode() ?: 0)
            result = result * 31 + (longitude?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Several labels differ from the property names (purchasePrice, isLiked, hasCheckedIn,
            // eventDescription), so search log output by these labels.
            return "Metadata(category=$category, date=$date, time=$time, purchasePrice=$purchase, title=$title, location=$location, likes=$likes, isLiked=$liked, canCheckIn=$canCheckIn, hasCheckedIn=$checkedIn, eventDescription=$description, distance=$distance, latitude=$latitude, longitude=$longitude)"
        }

        @SerializedName("category")
        var category: String? = null

        @SerializedName("date")
        var date: String? = null

        /**
         * The time arrives as an object wrapping a display string, not as a plain string.
         */
        @SerializedName("time")
        var time: Time? = null

        @SerializedName("purchase")
        var purchase: PurchasePrice? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("location")
        var location: String? = null

        @SerializedName("likes")
        var likes: Int? = null

        @SerializedName("liked")
        var liked: Boolean? = null

        @SerializedName("can_check_in")
        var canCheckIn: Boolean? = null

        @SerializedName("checked_in")
        var checkedIn: Boolean? = null

        @SerializedName("description")
        var description: Description? = null

        /**
         * distance is kept as text, so it cannot be compared or sorted numerically without
         * parsing.
         */
        @SerializedName("distance")
        var distance: String? = null

        @SerializedName("latitude")
        var latitude: Double? = null

        @SerializedName("longitude")
        var longitude: Double? = null

    }

    /**
     * Equality and hash reduce to the single display field, with null hashing to 0.
     */
    class Time() {
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is Time)
                return false

            if (display != other.display)
                return false

            return true
        }

        override fun hashCode(): Int {
            return display?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Time(display=$display)"
        }

        @SerializedName("display")
        var display: String? = null

    }

    /**
     * Wraps an optional Price; a purchase with no price key equals any other empty purchase.
     */
    class PurchasePrice() {
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is PurchasePrice)
                return false

            if (price != other.price)
                return false

            return true
        }

        override fun hashCode(): Int {
            return price?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "PurchasePrice(price=$price)"
        }

        @SerializedName("price")
        var price: Price? = null

    }

    /**
     * Holds a numeric value between optional prefix and postfix text.
     */
    class Price() {
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is Price)
                return false

            if (prefix != other.prefix)
                return false

            // value is a non-null Double compared with compareTo, so a price whose JSON has no
            // value key keeps 0.0 and equals one sent as 0.
            if (value.compareTo(other.value) != 0)
                return false

            if (postfix != other.postfix)
                return false

            return true
        }

        override fun hashCode(): Int {
            var result = prefix?.hashCode() ?: 0
            // The Double's raw 64-bit pattern is used, so hashing follows the same bits that
            // distinguish values.
            val temp = java.lang.Double.doubleToLongBits(value)
            // Folds the high word into the low: for 1.0 the bits are 0x3FF0000000000000, high word
            // 0x3FF00000 xor low word 0 gives 1072693248.
            result = result * 31 + (temp xor (temp ushr 32)).toInt()
            result = result * 31 + (postfix?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Price(prefix=$prefix, value=$value, postfix=$postfix)"
        }

        @SerializedName("prefix")
        var prefix: String? = null

        /**
         * Defaults to 0.0 when the key is absent, which cannot be told apart from an explicit
         * zero.
         */
        @SerializedName("value")
        var value: Double = 0.0

        @SerializedName("postfix")
        var postfix: String? = null

    }

    /**
     * Text content paired with an optional deeplink; both take part in equality.
     */
    class Description() {
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is Description)
                return false

            if (content != other.content)
                return false

            if (deeplink != other.deeplink)
                return false

            return true
        }

        override fun hashCode(): Int {
            var result = content?.hashCode() ?: 0
            result = result * 31 + (deeplink?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Printed under the labels eventContent and eventDeeplink rather than the property
            // names.
            return "Description(eventContent=$content, eventDeeplink=$deeplink)"
        }

        @SerializedName("content")
        var content: String? = null

        @SerializedName("deeplink")
        var deeplink: String? = null

    }

}
