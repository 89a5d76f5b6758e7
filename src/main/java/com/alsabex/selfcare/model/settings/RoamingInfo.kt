/*
 * Carries a roaming popup's API key, optional title, selected item and list of RoamingPopupItem
 * between Android components as a Parcelable. writeToParcel and the nested creator must agree on
 * order: three strings, an item count, then each item. CREATOR exposes that creator to the
 * framework.
 */
package com.alsabex.selfcare.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.settings.RoamingPopupItem

data class RoamingInfo(val apiKey: String,
                       val title: String?,
                       val selectedItem: String,
                       val list: List<RoamingPopupItem>) : Parcelable {

  override fun describeContents(): Int { return 0 }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(apiKey)
    out.writeString(title)
    out.writeString(selectedItem)
    // The count tells createFromParcel how many items follow; for example, it writes 3 and then
    // three parcelables.
    out.writeInt(list.size)
    for (item in list) {
      out.writeParcelable(item, flags)
    }
  }

  class RoamingInfoCreator : Parcelable.Creator<RoamingInfo> {
    override fun createFromParcel(parcel: Parcel): RoamingInfo {
      // The !! throws if a null was written here; only title may be read back as null.
      val apiKey = parcel.readString()!!
      val title = parcel.readString()
      val selectedItem = parcel.readString()!!
      val count = parcel.readInt()
      val list = ArrayList<RoamingPopupItem?>(count)
      for (i in 0 until count) {
        list.add(parcel.readParcelable(RoamingInfo::class.java.classLoader))
      }
      // Items are read as nullable and then cast unchecked to a non-null list, with no check on
      // the elements.
      @Suppress("UNCHECKED_CAST")
      return RoamingInfo(apiKey, title, selectedItem, list as List<RoamingPopupItem>) }

    override fun newArray(size: Int): Array<RoamingInfo?> { return arrayOfNulls(size)
    }
  }

  companion object { @JvmField val CREATOR: Parcelable.Creator<RoamingInfo> = RoamingInfoCreator()
  }
}
