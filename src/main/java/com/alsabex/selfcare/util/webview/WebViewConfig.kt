/*
 * Carries the settings for opening a web view: URL, title, exit URL, optional basic-auth
 * credentials and five boolean flags. It parcels them field by field, and createFromParcel reads
 * them back in the same order.
 */
package com.alsabex.selfcare.util.webview

import android.os.Parcel
import android.os.Parcelable

data class WebViewConfig(
    val origUrl: String?,
    val origTitle: String?,
    val exitUrl: String?,
    val basicAuthParam: BasicAuthParam?,
    val shouldInstrumentUrls: Boolean,
    val isPullToRefreshEnabled: Boolean,
    val xAuthRequired: Boolean,
    val ottRequired: Boolean,
    val sessionTypeOTT: Boolean
) : Parcelable {

    /**
     * Convenience form that takes only URL and title, leaving the exit URL and credentials null
     * and every flag false.
     */
    constructor(
        origUrl: String?,
        origTitle: String?
    ) : this(
        origUrl,
        origTitle,
        exitUrl = null,
        basicAuthParam = null,
        shouldInstrumentUrls = false,
        isPullToRefreshEnabled = false,
        xAuthRequired = false,
        ottRequired = false,
        sessionTypeOTT = false
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(origUrl)
        out.writeString(origTitle)
        out.writeString(exitUrl)
        // The int marker says whether credentials follow: 0 means null, 1 means two strings are
        // written inline here.
        if (basicAuthParam == null) out.writeInt(0)
        else {
            out.writeInt(1)
            basicAuthParam.writeToParcel(out, flags)
        }
        // Booleans are stored as 1 or 0 ints; on reading, any nonzero value becomes true.
        out.writeInt(if (shouldInstrumentUrls) 1 else 0)
        out.writeInt(if (isPullToRefreshEnabled) 1 else 0)
        out.writeInt(if (xAuthRequired) 1 else 0)
        out.writeInt(if (ottRequired) 1 else 0)
        out.writeInt(if (sessionTypeOTT) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebViewConfig> {
        /**
         * The reads must mirror writeToParcel exactly. For example, the int after exitUrl decides
         * whether the next two strings are credentials, so reordering either side misaligns every
         * later field.
         */
        override fun createFromParcel(parcel: Parcel) =
            WebViewConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BasicAuthParam.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<WebViewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
