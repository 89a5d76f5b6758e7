/*
 * Carries a Gson-parsed list of cinema strings, nested as cinemas.list_val, and moves it through a
 * Parcel. The outer class writes nothing of its own and hands the parcel to Cinemas. Its CREATOR
 * reads the parcel back through Cinemas.CREATOR, so both sides must keep the same order.
 */
package com.alsabex.modules.movies.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ModelCinemaPrefResponse(
    @SerializedName("cinemas")
    private val cinemas: Cinemas
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flag is written, so the parcel holds only the string list that Cinemas
        // writes.
        cinemas.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Cinemas(
        @SerializedName("list_val")
        private val list_val: ArrayList<String>
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(list_val)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : android.os.Parcelable.Creator<Cinemas> {
            override fun createFromParcel(parcel: Parcel): Cinemas {
                // createStringArrayList returns a nullable list, and the cast gives the non-null
                // ArrayList the constructor takes.
                return Cinemas(parcel.createStringArrayList() as ArrayList<String>)
            }

            override fun newArray(size: Int): Array<Cinemas?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ModelCinemaPrefResponse> {
        override fun createFromParcel(parcel: Parcel): ModelCinemaPrefResponse {
            // The bytes read here are exactly those Cinemas wrote, since the outer object adds
            // none before them.
            return ModelCinemaPrefResponse(Cinemas.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ModelCinemaPrefResponse?> {
            return arrayOfNulls(size)
        }
    }

}
