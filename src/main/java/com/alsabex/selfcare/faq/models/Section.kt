/*
 * Section is an FAQ section that Gson fills from JSON and that can be passed through a Parcel.
 * writeToParcel writes id, name, description and categoryId, and CREATOR reads them back in that
 * same order. The articles list is not written, so a section read from a parcel starts with an
 * empty list. equals, hashCode and toString use the same four fields and leave articles out, so
 * two sections with different articles still compare equal.
 */
package com.alsabex.selfcare.faq.models

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.google.gson.annotations.SerializedName

class Section(@SerializedName("id") val id: Long,
              @SerializedName("category_id") val categoryId: Long,
              @SerializedName("name") val name: String,
              @SerializedName("description") private val description: String) : Parcelable {

    /**
     * Starts empty and is filled after construction. It is not written to the Parcel and plays no
     * part in equality.
     */
    var articles: MutableList<ZDArticle> = ArrayList()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(name)
            writeString(description)
            writeLong(categoryId)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Section) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (categoryId != other.categoryId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the four fields with the usual 31-multiplier scheme. It uses the same fields as
        // equals, so equal sections hash the same.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + categoryId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Section(id=$id, name=$name, description=$description, categoryId=$categoryId)"
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            // Read in the order written by writeToParcel
            val id = parcel.readLong()
            val name = parcel.readString()
            val description = parcel.readString()
            val categoryId = parcel.readLong()
            // readString returns a nullable String, so if a null was written, these `!!` turn it
            // into a NullPointerException while the section is being rebuilt.
            return Section(id, categoryId, name!!, description!!)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
