/*
 * Abstract parcelable base for rewards, keeping the type string each subclass passes in.
 */
package com.alsabex.selfcare.v2.badges.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

abstract class Reward(
    @SerializedName("type")
    private val type: String
) : Parcelable
