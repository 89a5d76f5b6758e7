/*
 * Models a nullable movies, cinemas, list_val chain parsed by Gson, and parcels it. Each nullable
 * level is written as an int flag, 0 for null and 1 for present, followed by the nested object
 * when present. The CREATOR at each level reads that flag and calls the nested creator only for a
 * nonzero flag, so writer and reader must stay in step.
 */
package com.alsabex.modules.movies.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ModelCinemaPreference(
   @SerializedName("movies")
   val movies : Movies?=null
):Parcelable{
   companion object CREATOR : Parcelable.Creator<ModelCinemaPreference> {
      override fun createFromParcel(parcel: Parcel): ModelCinemaPreference {
         // Any flag other than 0 means a Movies object follows in the parcel.
         return ModelCinemaPreference(
            movies = if (parcel.readInt() == 0) null else Movies.createFromParcel(parcel)
         )
      }

      override fun newArray(size: Int): Array<ModelCinemaPreference?> {
         return arrayOfNulls(size)
      }
   }

   data class Movies(
      @SerializedName("cinemas")
      val cinemas : Cinemas? = null
   ) : Parcelable {
      override fun writeToParcel(parcel: Parcel, flags: Int) {
         if (cinemas == null) {
            parcel.writeInt(0)
         } else {
            parcel.writeInt(1)
            cinemas.writeToParcel(parcel, flags)
         }
      }

      override fun describeContents(): Int {
         return 0
      }

      /**
       * list_val defaults to an empty list, so a Cinemas built without arguments parcels as an
       * empty list rather than null.
       */
      data class Cinemas(
         @SerializedName("list_val")
         val list_val: List<String> = arrayListOf()
      ) : Parcelable {
         override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(list_val)
         }

         override fun describeContents(): Int {
            return 0
         }

         companion object CREATOR : Parcelable.Creator<Cinemas> {
            override fun createFromParcel(parcel: Parcel): Cinemas {
               // The !! requires the parcel to hold a list at this point rather than a null
               // marker.
               return Cinemas(parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<Cinemas?> {
               return arrayOfNulls(size)
            }
         }
      }

      companion object CREATOR : Parcelable.Creator<Movies> {
         override fun createFromParcel(parcel: Parcel): Movies {
            // Reads the flag that Movies.writeToParcel put before the cinemas.
            return Movies(
               cinemas = if(parcel.readInt() == 0) null else Cinemas.createFromParcel(parcel)
            )
         }

         override fun newArray(size: Int): Array<Movies?> {
            return arrayOfNulls(size)
         }
      }
   }

   /**
    * Movies(Cinemas(["A","B"])) writes 1, then 1, then the two-string list, while a null movies
    * writes only 0.
    */
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      if (movies == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         movies.writeToParcel(parcel, flags)
      }
   }

   override fun describeContents(): Int {
      return 0
   }
}
