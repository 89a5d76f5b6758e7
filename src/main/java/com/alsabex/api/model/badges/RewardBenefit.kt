/*
 * Carries a reward benefit read from JSON through Gson key names, and passes between Android
 * components as a Parcelable. writeToParcel and RewardBenefitCreator must agree on field order.
 * Six values go out and come back in the same sequence, and action travels through Java
 * serialization. Equality and hashing cover all six fields.
 */
package com.alsabex.api.model.badges

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class RewardBenefit(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("tnc") val termsAndConditions: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("action") val action: Action?
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardBenefit) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (termsAndConditions != other.termsAndConditions) return false
        if (image != other.image) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (termsAndConditions?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "RewardBenefit(" +
        "id=$id, " +
        "title=$title, " +
        "desc=$description, " +
        "disclaimer=$termsAndConditions, " +
        "image=$image, " +
        "action=$action" +
        ")"

    /**
     * The reads in createFromParcel are positional. Reordering, adding or removing a write without
     * the matching read shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        out.writeString(termsAndConditions)
        out.writeString(image)
        out.writeSerializable(action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardBenefit> = RewardBenefitCreator()
    }

    class RewardBenefitCreator : Parcelable.Creator<RewardBenefit> {
        /**
         * id and title are non-null, so a null string read for either throws. The other three
         * strings may come back null. The serialized value is cast to Action?, so any other object
         * type in that slot throws a ClassCastException.
         */
        override fun createFromParcel(parcel: Parcel) = RewardBenefit(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            description = parcel.readString(),
            termsAndConditions = parcel.readString(),
            image = parcel.readString(),
            action = parcel.readSerializable() as Action?,
        )

        override fun newArray(size: Int) = arrayOfNulls<RewardBenefit>(size)
    }
}
