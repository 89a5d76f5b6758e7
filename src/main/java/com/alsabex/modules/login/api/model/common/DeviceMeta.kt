/*
 * Carries a device's identity, push-token and advertising fields, which Gson maps by field name
 * and which Android components pass as a Parcelable. writeToParcel writes all seven strings in
 * constructor order, and DeviceMetaCreator reads them back in that same order, so the two must
 * change together.
 */
package com.alsabex.modules.login.api.model.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeviceMeta(
    @field:SerializedName("user_id") private val userId: String? = null,
    @field:SerializedName("device_id") private val deviceId: String? = null,
    @field:SerializedName("device_token") private val deviceToken: String? = null,
    @field:SerializedName("token_type") private val tokenType: String? = null,
    @field:SerializedName("device_type") private val deviceType: String = "Mobile",
    @field:SerializedName("app_type") private val appType: String = "ecosystem",
    @field:SerializedName("advertisement_id") private val advertisementId: String? = null
): Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<DeviceMeta> = DeviceMetaCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written as a nullable string with no name or tag, so adding, removing or
     * reordering a write shifts every later read in DeviceMetaCreator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(this@DeviceMeta.userId)
        writeString(this@DeviceMeta.deviceId)
        writeString(this@DeviceMeta.deviceToken)
        writeString(this@DeviceMeta.tokenType)
        writeString(this@DeviceMeta.deviceType)
        writeString(this@DeviceMeta.appType)
        writeString(this@DeviceMeta.advertisementId)
    }

    class DeviceMetaCreator : Parcelable.Creator<DeviceMeta> {
        /**
         * Reads the seven strings in the order writeToParcel wrote them; deviceType and appType
         * are non-null with defaults, so a null in either slot makes !! throw
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): DeviceMeta = DeviceMeta(
            userId = parcel.readString(),
            deviceId = parcel.readString(),
            deviceToken = parcel.readString(),
            tokenType = parcel.readString(),
            deviceType = parcel.readString()!!,
            appType = parcel.readString()!!,
            advertisementId = parcel.readString()
        )

        override fun newArray(size: Int): Array<DeviceMeta?> = arrayOfNulls(size)
    }
}
