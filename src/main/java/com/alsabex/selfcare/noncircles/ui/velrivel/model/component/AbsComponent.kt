/*
 * Common base for parcelable components: each subclass passes a fixed type string, which Gson maps
 * to "type".
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import tracking.ClickTagHolder

@ClickTagHolder
abstract class AbsComponent(@field:SerializedName("type") private val type: String) : Parcelable
