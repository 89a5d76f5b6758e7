package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName
import tracking.ClickTagHolder

/**
 * Each subclass passes its own TYPE constant as the type string.
 */
@ClickTagHolder
abstract class AbsComponent(@field:JsonName("type") private val type: String) : Parcelable
