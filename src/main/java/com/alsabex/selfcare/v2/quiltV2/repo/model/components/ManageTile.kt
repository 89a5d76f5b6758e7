/*
 * Describes a manage tile card parsed by Gson: a Data block with required texts and an image, an
 * optional secondary description with its type, and an optional Action. Data defines value
 * equality over all six of its fields. Those methods read the lateinit fields, so they can throw
 * UninitializedPropertyAccessException if the JSON never set one.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ManageTile : Card2() {

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    class Data {

        @SerializedName("description")
        lateinit var description: String

        @SerializedName("id")
        lateinit var id: String

        @SerializedName("image")
        lateinit var image: String

        /**
         * Optional; when null it adds 0 to the hash and compares equal only to another null.
         */
        @SerializedName("secondaryDescription")
        var secondaryDescription: String? = null

        @SerializedName("secondaryDescriptionType")
        var secondaryDescriptionType: DescriptionType? = null

        @SerializedName("title")
        lateinit var title: String

        /**
         * Has only LINK and ACTIVE, while AddonTile's own type adds INACTIVE, and the two enums
         * are separate types.
         */
        enum class DescriptionType {
            @SerializedName("link")
            LINK,
            @SerializedName("active")
            ACTIVE,
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (description != other.description) return false
            if (id != other.id) return false
            if (image != other.image) return false
            if (secondaryDescription != other.secondaryDescription) return false
            if (secondaryDescriptionType != other.secondaryDescriptionType) return false
            if (title != other.title) return false

            return true
        }

        /**
         * Folds in the fields in the order description, id, image, secondaryDescription,
         * secondaryDescriptionType, title as 31 × result + hash, using 0 for nulls, which matches
         * the fields that equals compares.
         */
        override fun hashCode(): Int {
            var result = description.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + (secondaryDescription?.hashCode() ?: 0)
            result = 31 * result + (secondaryDescriptionType?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "Data(description=$description, id=$id, image=$image, secondaryDescription=$secondaryDescription, secondaryDescriptionType=$secondaryDescriptionType, title=$title)"
        }

    }

}
