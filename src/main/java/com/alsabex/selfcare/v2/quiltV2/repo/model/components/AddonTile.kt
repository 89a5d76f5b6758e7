package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class AddonTile : Card2() {

    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * Six fields are lateinit, so equals, hashCode and toString throw
     * UninitializedPropertyAccessException if any of them was never set.
     */
    class Data {

        @b("recurring")
        var recurring: Boolean = false

        @b("subtitle")
        lateinit var subtitle: String

        @b("title")
        lateinit var title: String

        @b("id")
        lateinit var id: String

        @b("image")
        lateinit var image: String

        @b("color")
        lateinit var color: String

        @b("tag")
        var tag: String? = null

        @b("description")
        lateinit var description: String

        @b("secondaryDescription")
        var secondaryDescription: String? = null

        @b("secondaryDescriptionType")
        var secondaryDescriptionType: SecondaryDescriptionType? = null


        @b("tooltip")
        var tooltip: Tooltip? = null

        enum class SecondaryDescriptionType {
            @b("active")
            ACTIVE,
            @b("inactive")
            INACTIVE,
            @b("link")
            LINK
        }

        /**
         * Both fields are lateinit, so equals and hashCode throw until image and action are set.
         */
        class Tooltip {
            @b("image")
            lateinit var image: String

            @b("action")
            lateinit var action: Action

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Tooltip) return false

                if (image != other.image) return false
                if (action != other.action) return false

                return true
            }

            override fun hashCode(): Int {
                var result = image.hashCode()
                result = 31 * result + action.hashCode()
                return result
            }

            override fun toString(): String {
                // The image field is printed under the label tooltipImage.
                return "Tooltip(tooltipImage=$image, action=$action)"
            }

        }

        /**
         * Compares all eleven fields. A field added to Data must be added here and to hashCode, or
         * equal objects may hash differently.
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

        override fun hashCode(): Int {
            // The boolean seeds the hash as 1 or 0. For example, with recurring = true the next
            // step gives 31 + subtitle.hashCode(). Nullable fields contribute 0 when null.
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

        override fun toString(): String {
            return "Data(recurring=$recurring, subtitle=$subtitle, title=$title, id=$id, image=$image, color=$color, tag=$tag, description=$description, secondaryDescription=$secondaryDescription, secondaryDescriptionType=$secondaryDescriptionType, tooltip=$tooltip)"
        }

    }
}
