/*
 * Base for the widget models: each subclass passes its fixed type string, and Gson fills the
 * shared components list, which stays empty until deserialized.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import android.os.Parcelable

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent

import com.google.gson.annotations.SerializedName

abstract class AbsWidget(
    @SerializedName("type")
    private val type: String
) : Parcelable {

    @SerializedName("components")
    var components: List<AbsComponent> = emptyList()
        private set
}
