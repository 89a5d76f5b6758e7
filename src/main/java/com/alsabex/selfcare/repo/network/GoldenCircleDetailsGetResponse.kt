/*
 * Models a membership details reply as a Gson-mapped, Serializable object tree. It holds top-level
 * text fields, lists of affected addons and perks, a base plan bonus split into data, calls and
 * sms amounts, and a raw addonDetails JSON element. The nested classes are plain holders, and
 * their equals and hashCode cascade, so comparing two replies compares every nested list and bonus
 * value in turn. The raw addonDetails element stays untyped until toGeneralAddonModel hands its
 * JSON text to AccountModelParser.
 */
package com.alsabex.selfcare.repo.network

import com.alsabex.api.model.account.GeneralAddonModel
import com.google.gson.JsonElement
import java.io.Serializable
import json.Preferences as JsonPayload
import app.account.parser.AccountModelParser
import com.google.gson.annotations.SerializedName

class GoldenCircleDetailsGetResponse : Serializable {
    @SerializedName("premiumMembershipAddonId")
    var premiumMembershipAddonId: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("affectedAddonDetails")
    var affectedAddonDetails: List<AffectedAddon>? = null

    @SerializedName("perks")
    var perks: List<Perk>? = null

    @SerializedName("basePlanBonus")
    var basePlanBonus: BasePlanBonus? = null

    @SerializedName("expiry")
    var expiry: String? = null

    /**
     * Kept as a raw JsonElement so Gson accepts any JSON shape here; it becomes a model only when
     * toGeneralAddonModel is called.
     */
    @SerializedName("addonDetails")
    var addonDetails: JsonElement? = null

    /**
     * Parses addonDetails through its toString() form, or gives null when addonDetails is absent.
     */
    fun toGeneralAddonModel(): GeneralAddonModel? {
        // JsonPayload is the import alias for json.Preferences, toString() on the element yields
        // its JSON text, and the false flag is passed through unchanged.
        return addonDetails?.let { AccountModelParser.parseGeneralAddon(JsonPayload(it.toString()), false) }
    }

    /**
     * One addon entry; the JSON key addon_id maps to addonId, and the other keys match their
     * property names.
     */
    class AffectedAddon : Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("deeplink")
        var deeplink: String? = null

        @SerializedName("addon_id")
        var addonId: String? = null

        /**
         * Equal only when all four fields are equal, with two nulls counting as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AffectedAddon) return false

            if (title != other.title) return false
            if (description != other.description) return false
            if (deeplink != other.deeplink) return false
            return addonId == other.addonId
        }

        /**
         * Starts from title's hash, then for each later field multiplies by 31 and adds that
         * field's hash, with a null adding 0, so an instance with all four fields null hashes to
         * 0.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (deeplink?.hashCode() ?: 0)
            result = 31 * result + (addonId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AffectedAddon(title=$title, description=$description, deeplink=$deeplink, addonId=$addonId)"
        }
    }

    /**
     * A perk pairs a title with its description, and both take part in equals and hashCode.
     */
    class Perk : Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        var description: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Perk) return false
            if (title != other.title) return false
            return description == other.description
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Perk(title=$title, description=$description)"
        }
    }

    /**
     * Groups three amounts, each of a distinct type, so a Data and a Calls holding the same value
     * and unit are never equal.
     */
    class BasePlanBonus : Serializable {
        @SerializedName("data")
        var data: Data? = null

        @SerializedName("calls")
        var calls: Calls? = null

        @SerializedName("sms")
        var sms: Sms? = null

        /**
         * Delegates to the nested equals of Data, Calls and Sms, so two bonuses match only when
         * every part matches or both parts are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BasePlanBonus) return false

            if (data != other.data) return false
            if (calls != other.calls) return false
            return sms == other.sms
        }

        override fun hashCode(): Int {
            var result = data?.hashCode() ?: 0
            result = 31 * result + (calls?.hashCode() ?: 0)
            result = 31 * result + (sms?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BasePlanBonus(data=$data, calls=$calls, sms=$sms)"
        }

        /**
         * Holds an amount and its unit text; value is a nullable Long, so an absent key stays null
         * rather than 0.
         */
        class Data : Serializable {
            @SerializedName("value")
            var value: Long? = null

            @SerializedName("unit")
            var unit: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Data) return false

                if (value != other.value) return false
                return unit == other.unit
            }

            /**
             * Example: value 5 and unit null give a Long hash of 5, then 31 * 5 + 0 = 155.
             */
            override fun hashCode(): Int {
                var result = value?.hashCode() ?: 0
                result = 31 * result + (unit?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Data(value=$value, unit=$unit)"
            }
        }

        /**
         * Has the same value-and-unit shape as Data but is kept as its own type.
         */
        class Calls : Serializable {
            @SerializedName("value")
            var value: Long? = null

            @SerializedName("unit")
            var unit: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Calls) return false

                if (value != other.value) return false
                return unit == other.unit
            }

            override fun hashCode(): Int {
                var result = value?.hashCode() ?: 0
                result = 31 * result + (unit?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Calls(value=$value, unit=$unit)"
            }
        }

        /**
         * Has the same shape again, and its is check rejects Data and Calls instances.
         */
        class Sms : Serializable {
            @SerializedName("value")
            var value: Long? = null

            @SerializedName("unit")
            var unit: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Sms) return false

                if (value != other.value) return false
                return unit == other.unit
            }

            override fun hashCode(): Int {
                var result = value?.hashCode() ?: 0
                result = 31 * result + (unit?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Sms(value=$value, unit=$unit)"
            }
        }
    }

    /**
     * Compares every field in declaration order; the lists compare element by element, in order,
     * through the nested equals, and addonDetails compares through the JsonElement's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoldenCircleDetailsGetResponse) return false

        if (premiumMembershipAddonId != other.premiumMembershipAddonId) return false
        if (description != other.description) return false
        if (affectedAddonDetails != other.affectedAddonDetails) return false
        if (perks != other.perks) return false
        if (basePlanBonus != other.basePlanBonus) return false
        if (expiry != other.expiry) return false
        return addonDetails == other.addonDetails
    }

    /**
     * Mirrors equals field for field so equal replies hash alike; a list adds its element-wise
     * hash and any null adds 0.
     */
    override fun hashCode(): Int {
        var result = premiumMembershipAddonId?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (affectedAddonDetails?.hashCode() ?: 0)
        result = 31 * result + (perks?.hashCode() ?: 0)
        result = 31 * result + (basePlanBonus?.hashCode() ?: 0)
        result = 31 * result + (expiry?.hashCode() ?: 0)
        result = 31 * result + (addonDetails?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GoldenCircleDetailsGetResponse(premiumMembershipAddonId=$premiumMembershipAddonId, description=$description, affectedAddonDetails=$affectedAddonDetails, perks=$perks, basePlanBonus=$basePlanBonus, expiry=$expiry, addonDetails=$addonDetails)"
    }
}
