/*
 * Carousel widget model of type "carousel" that adds nothing beyond the inherited components list.
 * writeToParcel writes one int, and createFromParcel reads that int and returns a new
 * CarouselWidget with default fields.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import android.os.Parcel
import android.os.Parcelable

class CarouselWidget : AbsWidget("carousel") {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<CarouselWidget> {
        override fun createFromParcel(parcel: Parcel): CarouselWidget {
            parcel.readInt()
            return CarouselWidget()
        }

        override fun newArray(size: Int): Array<CarouselWidget?> {
            return arrayOfNulls(size)
        }

    }

}
