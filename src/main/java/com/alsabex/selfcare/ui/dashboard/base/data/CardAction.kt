/*
 * Describes what a card's action view should do: a Type tag plus optional payloads for deep links,
 * popups, overlays, redirection and Instagram sharing, packed so the whole action can travel
 * inside an Android Parcel. Each payload class implements Parcelable by hand. A secondary
 * constructor reads the fields back in the same order that writeToParcel wrote them, and a
 * companion object named CREATOR rebuilds instances. CardAction.writeToParcel writes the type
 * name, then, for each nullable payload, an int flag followed by that payload's own fields; the
 * Parcel constructor reads them back in that same sequence. Data and PopupInfo's button use Java
 * serialization inside the parcel instead of Parcelable.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Data holder to contain action to be executed by the action view
 *
 * @property deepLinkInfo deep link info
 * @property data         basic deep link info
 */
data class CardAction(
        val type: Type = Type.NONE,
        val deepLinkInfo: DeepLinkInfo? = null,
        val data: Data? = null,
        val shareOnIG: ShareOnIG? = null,
        val redirectionLinkInfo: RedirectionLinkInfo? = null,
        val popupInfo: PopupInfo? = null,
        val popup: PopupInfo? = null,
        val overlayData: OverlayData? = null
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. First comes the type name, which valueOf
     * turns back into a constant and which throws if no constant has that name. Then, for each
     * payload, an int flag is read: 0 means null, and any other value means the payload's fields
     * follow. For example, with only data set, the parcel holds the name, then 0, then 1 and
     * data's serialized DeepLink, then five more 0 flags.
     */
    constructor(parcel: Parcel) : this(
            Type.valueOf(parcel.readString()!!),
            parcel.readInt().run { if (this == 0) null else DeepLinkInfo.CREATOR.createFromParcel(parcel) },
            parcel.readInt().run { if (this == 0) null else Data.CREATOR.createFromParcel(parcel) },
            parcel.readInt().run { if (this == 0) null else ShareOnIG.CREATOR.createFromParcel(parcel) },
            parcel.readInt().run { if (this == 0) null else RedirectionLinkInfo.CREATOR.createFromParcel(parcel) },
            parcel.readInt().run { if (this == 0) null else PopupInfo.CREATOR.createFromParcel(parcel) },
            parcel.readInt().run { if (this == 0) null else PopupInfo.CREATOR.createFromParcel(parcel) },
            parcel.readInt().run { if (this == 0) null else OverlayData.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Each nullable payload is preceded by a 0/1 presence flag so the reader knows whether to call
     * the nested CREATOR. Changing the order here without changing the constructor shifts every
     * later read onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by its name rather than its ordinal, so reordering the constants does
        // not change what is read back, but renaming one makes valueOf fail on parcels written
        // under the old name.
        parcel.writeString(type.name)
        parcel
                .run {
                    if (deepLinkInfo == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        // The properties are vals, so the null check smart-casts them and no !! is
                        // needed here or in the blocks below.
                        deepLinkInfo.writeToParcel(this, flags)
                    }
                    if (data == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        data.writeToParcel(this, flags)
                    }
                    if (shareOnIG == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        shareOnIG.writeToParcel(this, flags)
                    }
                    if (redirectionLinkInfo == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        redirectionLinkInfo.writeToParcel(this, flags)
                    }
                    // popupInfo and popup share the PopupInfo type, so nothing but their position
                    // tells them apart; the constructor fills popupInfo from the first of the two
                    // slots and popup from the second.
                    if (popupInfo == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        popupInfo.writeToParcel(this, flags)
                    }
                    if (popup == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        popup.writeToParcel(this, flags)
                    }
                    // overlayData is the last value written, which matches the last argument the
                    // constructor reads.
                    if (overlayData == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        overlayData.writeToParcel(this, flags)
                    }
                }
    }

    override fun describeContents(): Int {
        // Returns 0 because no payload holds a file descriptor.
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static field with that name, which is the
     * field Android's Parcelable contract looks up when recreating the object.
     */
    companion object CREATOR : Parcelable.Creator<CardAction> {
        /**
         * @see Parcelable.Creator.createFromParcel
         */
        override fun createFromParcel(parcel: Parcel): CardAction {
            // Delegates to the Parcel constructor, which does all the reading.
            return CardAction(parcel)
        }

        /**
         * @see Parcelable.Creator.newArray
         */
        override fun newArray(size: Int): Array<CardAction?> {
            // Returns an array of the requested size, with every slot null.
            return arrayOfNulls(size)
        }
    }

    /**
     * Deeplink info for the action to be executed
     *
     * @property link url to deep link
     */
    data class DeepLinkInfo(
            val link: String
    ) : Parcelable {

        /**
         * See [Parcelable.Creator.createFromParcel]
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!
        )

        /**
         * See [Parcelable.writeToParcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // link is a non-null String, so the constructor's readString()!! always finds a value
            // when it reads a parcel written here.
            parcel.writeString(link)
        }

        /**
         * See [Parcelable.describeContents]
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same CREATOR pattern as the outer class; CardAction's constructor calls it only
         * after it has read a non-zero presence flag.
         */
        companion object CREATOR : Parcelable.Creator<DeepLinkInfo> {

            /**
             * See [Parcelable.Creator.createFromParcel]
             */
            override fun createFromParcel(parcel: Parcel): DeepLinkInfo {
                return DeepLinkInfo(parcel)
            }

            /**
             * See [Parcelable.Creator.newArray]
             */
            override fun newArray(size: Int): Array<DeepLinkInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Navigation action types
     *
     * @property DEEP_LINK internally resolved deep link
     * @property WEB_VIEW web view module with url
     * @property NONE nothing, don't execute action
     */
    enum class Type {
        /**
         * Only the constant names reach the parcel, through type.name.
         */
        DEEP_LINK,
        POPUP,
        WEB_VIEW,
        OVERLAY,
        REDIRECTION,
        /**
         * NONE is the default type when CardAction is built without one.
         */
        NONE,
        SHARE_ON_IG
    }

    /**
     * Wraps a DeepLink, which is Serializable rather than Parcelable, so its parcel form is a
     * single serialized object.
     */
    data class Data(
            val deeplink: DeepLink
    ) : Parcelable {

        /**
         * See [Parcelable.Creator.createFromParcel]
         */
        constructor(parcel: Parcel) : this(
                parcel.readSerializable() as DeepLink
        )

        /**
         * See [Parcelable.writeToParcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // deeplink is non-null, so the non-nullable cast in the constructor never meets a null
            // read back from this write.
            parcel.writeSerializable(deeplink)
        }

        /**
         * See [Parcelable.describeContents]
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {

            /**
             * See [Parcelable.Creator.createFromParcel]
             */
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            /**
             * See [Parcelable.Creator.newArray]
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The SerializedName annotations map the JSON keys "title" and "link" onto these fields for
     * Gson. The fields are private, so outside code can reach them only through the data class's
     * equals, hashCode, toString and copy.
     */
    data class DeepLink(
            @field:SerializedName("title")
            private val title: String? = null,
            @field:SerializedName("link")
            private val link: String? = null
    ) : Serializable

    /**
     * Carries a single int, written and read as one parcel int with no presence flag of its own.
     */
    data class RedirectionLinkInfo(
            val screenItemId: Int
    ) : Parcelable {
        /**
         * See [Parcelable.Creator.createFromParcel]
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt()
        )

        /**
         * See [Parcelable.writeToParcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value is written as a plain int; the outer presence flag is what marks the whole
            // object as absent.
            parcel.writeInt(screenItemId)
        }

        /**
         * See [Parcelable.describeContents]
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RedirectionLinkInfo> {

            /**
             * See [Parcelable.Creator.createFromParcel]
             */
            override fun createFromParcel(parcel: Parcel): RedirectionLinkInfo {
                return RedirectionLinkInfo(parcel)
            }

            /**
             * See [Parcelable.Creator.newArray]
             */
            override fun newArray(size: Int): Array<RedirectionLinkInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Data object used when the action type is [Type.SHARE_ON_IG]
     *
     * @property imageUrl online image url for sharing
     * @property format instagram media format
     */
    data class ShareOnIG(
            val imageUrl: String?,
            val format: String?
    ) : Parcelable {

        /**
         * See [Parcelable.Creator.createFromParcel]
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        /**
         * See [Parcelable.writeToParcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Both fields are nullable and readString returns null for a null written here, so
            // null values survive the round trip; imageUrl must stay before format.
            parcel.writeString(imageUrl)
            parcel.writeString(format)
        }

        /**
         * See [Parcelable.describeContents]
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShareOnIG> {

            /**
             * See [Parcelable.Creator.createFromParcel]
             */
            override fun createFromParcel(parcel: Parcel): ShareOnIG {
                return ShareOnIG(parcel)
            }

            /**
             * See [Parcelable.Creator.newArray]
             */
            override fun newArray(size: Int): Array<ShareOnIG?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Data object used when the action type is [Type.POPUP]
     * @property id id of popup
     * @property title title
     * @property subtitle subtitle
     * @property description description
     * @property price text of price
     * @property image_url online image url
     * @property popup_description popup description
     * @property popup_subtitle popup subtitle
     * @property popup_title popup title
     * @property button popup button
     * @property type type of popup
     */
    data class PopupInfo(
            val id: String?,
            val title: String?,
            val subtitle: String?,
            val description: String?,
            val price: String?,
            val image_url: String?,
            val popup_description: String?,
            val popup_subtitle: String?,
            val popup_title: String?,
            val button: BaseAction.Button?,
            val type: String?,
            val enabled: Boolean
    ) : Parcelable {

        /**
         * See [Parcelable.Creator.createFromParcel]
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BaseAction.Button?,
                parcel.readString(),
                parcel.readInt() != 0
        )

        /**
         * See [Parcelable.writeToParcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Twelve values are written, in the same order as the constructor's parameters. The
            // constructor reads them positionally, so inserting a field means editing both places
            // at the same index.
            parcel.writeString(id)
            parcel.writeString(title)
            parcel.writeString(subtitle)
            parcel.writeString(description)
            parcel.writeString(price)
            parcel.writeString(image_url)
            parcel.writeString(popup_description)
            parcel.writeString(popup_subtitle)
            parcel.writeString(popup_title)
            // writeSerializable accepts only Serializable values, so BaseAction.Button must be
            // one. A null button is written as null, and the constructor's nullable cast reads it
            // back as null.
            parcel.writeSerializable(button)
            parcel.writeString(type)
            // A Boolean is stored as 1 or 0. The constructor treats any non-zero int as true.
            parcel.writeInt(if (enabled) 1 else 0)
        }

        /**
         * See [Parcelable.describeContents]
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PopupInfo> {

            /**
             * See [Parcelable.Creator.createFromParcel]
             */
            override fun createFromParcel(parcel: Parcel): PopupInfo {
                return PopupInfo(parcel)
            }

            /**
             * See [Parcelable.Creator.newArray]
             */
            override fun newArray(size: Int): Array<PopupInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Data object used when the action type is [Type.OVERLAY]
     *
     * @property imageUrl online image url
     * @property deepLink deep link of the overlay
     * @property dismissible whether the overlay can be dismissed
     */
    data class OverlayData(
            val imageUrl: String,
            val deepLink: String,
            val dismissible: Boolean
    ) : Parcelable {

        /**
         * See [Parcelable.Creator.createFromParcel]
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
        )

        /**
         * See [Parcelable.writeToParcel]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Both strings are non-null here, which is why the constructor can read them with !!.
            // Their order, imageUrl then deepLink, must match the constructor's order.
            parcel.writeString(imageUrl)
            parcel.writeString(deepLink)
            // dismissible is encoded as 1 or 0 and decoded with != 0, the same way as
            // PopupInfo.enabled.
            parcel.writeInt(if (dismissible) 1 else 0)
        }

        /**
         * See [Parcelable.describeContents]
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OverlayData> {

            /**
             * See [Parcelable.Creator.createFromParcel]
             */
            override fun createFromParcel(parcel: Parcel): OverlayData {
                // Delegates to the Parcel constructor. The outer CardAction constructor calls it
                // only after reading a non-zero flag in the last payload slot.
                return OverlayData(parcel)
            }

            /**
             * See [Parcelable.Creator.newArray]
             */
            override fun newArray(size: Int): Array<OverlayData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
