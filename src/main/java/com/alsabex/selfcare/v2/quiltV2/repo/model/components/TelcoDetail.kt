/*
 * Describes a telco detail card parsed by Gson: a Data block whose only required field is image,
 * with an optional title, title image, subtitle, description and alert level, plus an optional
 * Action. Data defines value equality over all six of its fields.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TelcoDetail : Card2() {

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    class Data {

        /**
         * This is the only lateinit field, so equals, hashCode and toString can throw
         * UninitializedPropertyAccessException if the JSON omitted image.
         */
        @SerializedName("image")
        lateinit var image: String

        @SerializedName("title")
        var title: String? = null

        @SerializedName("titleImage")
        var titleImage: String? = null

        @SerializedName("subtitle")
        var subtitle: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("alertType")
        var alertType: AlertType? = null

        /**
         * The JSON values "medium" and "high" map to MEDIUM and HIGH, and a missing alertType key
         * leaves the field null.
         */
        enum class AlertType {
            @SerializedName("medium")
            MEDIUM,
            @SerializedName("high")
            HIGH
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (image != other.image) return false
            if (title != other.title) return false
            if (titleImage != other.titleImage) return false
            if (subtitle != other.subtitle) return false
            if (description != other.description) return false
            if (alertType != other.alertType) return false

            return true
        }

        /**
         * Starts from the hash of image, then folds in each optional field as 31 × result + hash,
         * using 0 for a null.
         */
        override fun hashCode(): Int {
            var result = image.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (titleImage?.hashCode() ?: 0)
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (alertType?.hashCode() ?: 0)
            return result
        }

        /**
         * Labels titleImage as imageTitle in the output.
         */
        override fun toString(): String {
            return "Data(image=$image, title=$title, imageTitle=$titleImage, subtitle=$subtitle, description=$description, alertType=$alertType)"
        }

    }
}
