/*
 * Describes an add-on tile card as Gson fills it from JSON: a nested Data block with texts, image,
 * colour and flags, plus an optional Action. Data and its Tooltip define value equality over all
 * of their fields, so two parsed tiles with the same content compare equal and hash alike. Their
 * lateinit fields have no default, and equals, hashCode and toString read them, so these methods
 * can throw UninitializedPropertyAccessException when the JSON left one of them unset.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class AddonTile : Card2() {

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    class Data {

        @SerializedName("recurring")
        var recurring: Boolean = false

        /**
         * This field is lateinit, and Gson sets it by reflection, which bypasses Kotlin's non-null
         * checks, so a missing JSON key leaves it uninitialized rather than failing the parse.
         */
        @SerializedName("subtitle")
        lateinit var subtitle: String

        @SerializedName("title")
        lateinit var title: String

        @SerializedName("id")
        lateinit var id: String

        @SerializedName("image")
        lateinit var image: String

        @SerializedName("color")
        lateinit var color: String

        /**
         * Nullable with a null default, so an absent tag is safe to read, unlike the lateinit
         * fields.
         */
        @SerializedName("tag")
        var tag: String? = null

        @SerializedName("description")
        lateinit var description: String

        @SerializedName("secondaryDescription")
        var secondaryDescription: String? = null

        @SerializedName("secondaryDescriptionType")
        var secondaryDescriptionType: SecondaryDescriptionType? = null


        @SerializedName("tooltip")
        var tooltip: Tooltip? = null

        /**
         * Each constant is parsed from the lowercase JSON value named in its SerializedName, so
         * "link" parses to LINK.
         */
        enum class SecondaryDescriptionType {
            @SerializedName("active")
            ACTIVE,
            @SerializedName("inactive")
            INACTIVE,
            @SerializedName("link")
            LINK
        }

        class Tooltip {
            @SerializedName("image")
            lateinit var image: String

            @SerializedName("action")
            lateinit var action: Action

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Tooltip) return false

                if (image != other.image) return false
                if (action != other.action) return false

                return true
            }

            /**
             * Combines the two hashes as 31 × image hash + action hash, which matches the two
             * fields that equals compares.
             */
            override fun hashCode(): Int {
                var result = image.hashCode()
                result = 31 * result + action.hashCode()
                return result
            }

            override fun toString(): String {
                return "Tooltip(tooltipImage=$image, action=$action)"
            }

        }

        /**
         * Compares every field, and compares the nullable ones with Kotlin ==, so two nulls count
         * as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (recurring != other.recurring) return false
            if (subtitle != other.subtitle) return false
            if (title != other.title) return false
            if (id != other.id) return false
            if (image != other.image) return false
            if (color != other.color) return false
            if (tag != other.tag) return false
            if (description != other.description) return false
            if (secondaryDescription != other.secondaryDescription) return false
            if (secondaryDescriptionType != other.secondaryDescriptionType) return false
            if (tooltip != other.tooltip) return false

            return true
        }

        /**
         * Seeds the result with 1 or 0 for recurring, then folds in each field as 31 × result +
         * field hash, using 0 for a null. For example, recurring true and subtitle "a" (hash 97)
         * give 31 × 1 + 97 = 128 after the second step.
         */
        override fun hashCode(): Int {
            var result = if (recurring) 1 else 0
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + color.hashCode()
            result = 31 * result + (tag?.hashCode() ?: 0)
            result = 31 * result + description.hashCode()
            result = 31 * result + (secondaryDescription?.hashCode() ?: 0)
            result = 31 * result + (secondaryDescriptionType?.hashCode() ?: 0)
            result = 31 * result + (tooltip?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists all eleven fields, so it reads every lateinit one.
         */
        override fun toString(): String {
            return "Data(recurring=$recurring, subtitle=$subtitle, title=$title, id=$id, image=$image, color=$color, tag=$tag, description=$description, secondaryDescription=$secondaryDescription, secondaryDescriptionType=$secondaryDescriptionType, tooltip=$tooltip)"
        }

    }
}
