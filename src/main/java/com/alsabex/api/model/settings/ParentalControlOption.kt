/*
 * Models a parental-control setting whose fields Gson fills from JSON keys and which Android can
 * carry between components through a Parcel. The outer object holds an option type, an ordered
 * list of choices and the id of the selected choice. Each choice may nest help info (itself
 * holding an optional colour meta) and product data. Every level writes its fields to the Parcel
 * in a fixed order, and its CREATOR reads them back in exactly that order, so both sides of any
 * class must change together. Nullable nested objects and Booleans are preceded by an int presence
 * flag.
 */
package com.alsabex.api.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * The list arrives as an ArrayList but is exposed as a read-only List. The property holds the same
 * instance that was passed in, so later changes the caller makes through that ArrayList show up
 * here.
 */
class ParentalControlOption(
    @SerializedName("type") private val type: OptionType,
    optionList: ArrayList<SettingsOption>,
    @SerializedName("selected") private val selectedOptionId: String
) : Parcelable {

    /**
     * The annotation is on the property, not the constructor parameter, so the JSON key "list"
     * maps to this field.
     */
    @SerializedName("list")
    val optionList: List<SettingsOption> = optionList

    /**
     * JSON "toggle" maps to TOGGLE through the constant's annotation. The Parcel, however, stores
     * the enum name "TOGGLE" via type.name, and OptionType.valueOf turns it back into the
     * constant.
     */
    enum class OptionType {

        @SerializedName("toggle")
        TOGGLE;

        private val type: String

        init {
            type = "toggle"
        }
    }

    /**
     * Every field is nullable. optionId and optionStatusPending are private, so outside this class
     * they only take part in equals, hashCode, toString and parcelling.
     */
    class SettingsOption(
        @SerializedName("value") private val optionId: String?,
        @SerializedName("title") val optionTitle: String?,
        @SerializedName("description") val optionDescription: String?,
        @SerializedName("help_info") val optionHelpInfo: OptionHelpInfo?,
        @SerializedName("pending") private val optionStatusPending: Boolean?,
        @SerializedName("product_meta") val productMeta: ProductMeta?
    ) : Parcelable {

        class OptionHelpInfo(
            @SerializedName("value") val descriptionTitle: String?,
            @SerializedName("meta") val descriptionMeta: OptionDescriptionMeta?,
            @SerializedName("action") val descriptionAction: Action?
        ) : Parcelable {
            /**
             * Holds a single nullable string; writeString and readString carry null across the
             * Parcel as null.
             */
            class OptionDescriptionMeta(
                @SerializedName("color") val color: String?
            ) : Parcelable {

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                    writeString(color)
                }

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is OptionDescriptionMeta) return false

                    if (color != other.color) return false

                    return true
                }

                override fun hashCode(): Int {
                    // A null colour hashes to 0, which keeps hashCode consistent with equals: two
                    // metas with null colour are equal and hash alike.
                    return color?.hashCode() ?: 0
                }

                override fun toString(): String {
                    return "OptionDescriptionMeta(color=$color)"
                }


                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<OptionDescriptionMeta> =
                        object : Parcelable.Creator<OptionDescriptionMeta> {
                            override fun createFromParcel(source: Parcel): OptionDescriptionMeta =
                                OptionDescriptionMeta(source.readString())

                            // Android uses this to build typed arrays when reading Parcelable
                            // arrays. Every slot starts null.
                            override fun newArray(size: Int): Array<OptionDescriptionMeta?> =
                                arrayOfNulls(
                                    size
                                )
                        }
                }
            }

            override fun describeContents() = 0

            /**
             * The meta is written inline by calling its writeToParcel rather than through
             * writeParcelable, so no class name is stored. The reader must therefore call
             * OptionDescriptionMeta.CREATOR directly at the same position.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(descriptionTitle)
                // A leading int marks whether the nested object follows
                if (descriptionMeta == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    descriptionMeta.writeToParcel(this, flags)
                }
                // Action goes through Java serialization, so it must stay Serializable. A null
                // action is written as null and read back as null by readSerializable.
                writeSerializable(descriptionAction)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OptionHelpInfo) return false

                if (descriptionTitle != other.descriptionTitle) return false
                if (descriptionMeta != other.descriptionMeta) return false
                if (descriptionAction != other.descriptionAction) return false

                return true
            }

            override fun hashCode(): Int {
                // Each field folds in as 31 * result + hash, with null counting as 0. Example: all
                // three fields null gives 0, 0, 0.
                var result = descriptionTitle?.hashCode() ?: 0
                result = 31 * result + (descriptionMeta?.hashCode() ?: 0)
                result = 31 * result + (descriptionAction?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "OptionHelpInfo(descriptionTitle=$descriptionTitle, descriptionMeta=$descriptionMeta, descriptionAction=$descriptionAction)"
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OptionHelpInfo> =
                    object : Parcelable.Creator<OptionHelpInfo> {
                        // Arguments are evaluated in the order they are written at the call site.
                        // That order is title, flag plus meta, then action, which mirrors
                        // writeToParcel.
                        override fun createFromParcel(source: Parcel): OptionHelpInfo =
                            OptionHelpInfo(
                                descriptionTitle = source.readString(),
                                descriptionMeta = if (source.readInt() == 0) null
                                else OptionDescriptionMeta.CREATOR.createFromParcel(source),
                                descriptionAction = source.readSerializable() as Action?
                            )

                        override fun newArray(size: Int): Array<OptionHelpInfo?> =
                            arrayOfNulls(
                                size
                            )
                    }
            }
        }

        /**
         * The parcel order differs from the constructor order: id, price, addon type, enabled flag
         * group, type, popup description, popup title. Only the writeToParcel and createFromParcel
         * pair defines it.
         */
        class ProductMeta(
            @SerializedName("enabled") val isProductEnabled: Boolean?,
            @SerializedName("id") val productId: String?,
            @SerializedName("price") val productPrice: String?,
            @SerializedName("addon_type") private val addonType: String?,
            @SerializedName("type") private val productType: String?,
            @SerializedName("popup_description") val popupDescription: String?,
            @SerializedName("popup_title") val popupTitle: String?
        ) : Parcelable {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(productId)
                writeString(productPrice)
                writeString(addonType)
                // Presence flag, then the value as 0/1
                if (isProductEnabled == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (isProductEnabled) 1 else 0)
                }
                writeString(productType)
                writeString(popupDescription)
                writeString(popupTitle)
            }


            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ProductMeta) return false

                if (productId != other.productId) return false
                if (productPrice != other.productPrice) return false
                if (addonType != other.addonType) return false
                if (isProductEnabled != other.isProductEnabled) return false
                if (productType != other.productType) return false
                if (popupDescription != other.popupDescription) return false
                if (popupTitle != other.popupTitle) return false

                return true
            }

            override fun hashCode(): Int {
                var result = productId?.hashCode() ?: 0
                result = 31 * result + (productPrice?.hashCode() ?: 0)
                result = 31 * result + (addonType?.hashCode() ?: 0)
                result = 31 * result + (isProductEnabled?.hashCode() ?: 0)
                result = 31 * result + (productType?.hashCode() ?: 0)
                result = 31 * result + (popupDescription?.hashCode() ?: 0)
                result = 31 * result + (popupTitle?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "ProductMeta(productId=$productId, productPrice=$productPrice, addonType=$addonType, isProductEnabled=$isProductEnabled, productType=$productType, popupDescription=$popupDescription, popupTitle=$popupTitle)"
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ProductMeta> =
                    object : Parcelable.Creator<ProductMeta> {
                        // The enabled argument first reads the presence int. Only when that int is
                        // non-zero does it read a second int, and any non-zero second value
                        // becomes true.
                        override fun createFromParcel(source: Parcel): ProductMeta =
                            ProductMeta(
                                productId = source.readString(),
                                productPrice = source.readString(),
                                addonType = source.readString(),
                                isProductEnabled = if (source.readInt() == 0) null else source.readInt() != 0,
                                productType = source.readString(),
                                popupDescription = source.readString(),
                                popupTitle = source.readString()
                            )

                        override fun newArray(size: Int): Array<ProductMeta?> = arrayOfNulls(
                            size
                        )
                    }
            }
        }

        override fun describeContents() = 0

        /**
         * The three strings come first, then three flag-guarded groups: help info, pending,
         * product meta. Example: an option with only a title and pending true writes null, title,
         * null, 0, 1, 1, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(optionId)
            writeString(optionTitle)
            writeString(optionDescription)
            if (optionHelpInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                optionHelpInfo.writeToParcel(this, flags)
            }
            if (optionStatusPending == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (optionStatusPending) 1 else 0)
            }
            if (productMeta == null) {
                writeInt(0)
            } else {
                writeInt(1)
                productMeta.writeToParcel(this, flags)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SettingsOption) return false

            if (optionId != other.optionId) return false
            if (optionTitle != other.optionTitle) return false
            if (optionDescription != other.optionDescription) return false
            if (optionHelpInfo != other.optionHelpInfo) return false
            if (optionStatusPending != other.optionStatusPending) return false
            if (productMeta != other.productMeta) return false

            return true
        }

        override fun hashCode(): Int {
            var result = optionId?.hashCode() ?: 0
            result = 31 * result + (optionTitle?.hashCode() ?: 0)
            result = 31 * result + (optionDescription?.hashCode() ?: 0)
            result = 31 * result + (optionHelpInfo?.hashCode() ?: 0)
            result = 31 * result + (optionStatusPending?.hashCode() ?: 0)
            result = 31 * result + (productMeta?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SettingsOption(optionId=$optionId, optionTitle=$optionTitle, optionDescription=$optionDescription, optionHelpInfo=$optionHelpInfo, optionStatusPending=$optionStatusPending, productMeta=$productMeta)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SettingsOption> =
                object : Parcelable.Creator<SettingsOption> {
                    // The named arguments run in the same order as writeToParcel writes. The
                    // productMeta test is phrased as != 0 where the others use == 0, but every
                    // presence check has the same meaning: zero means null.
                    override fun createFromParcel(source: Parcel): SettingsOption =
                        SettingsOption(
                            optionId = source.readString(),
                            optionTitle = source.readString(),
                            optionDescription = source.readString(),
                            optionHelpInfo = if (source.readInt() == 0) null
                            else OptionHelpInfo.CREATOR.createFromParcel(source),
                            optionStatusPending = if (source.readInt() == 0) null else source.readInt() != 0,
                            productMeta = if (source.readInt() != 0) ProductMeta.CREATOR.createFromParcel(source)
                            else null
                        )

                    override fun newArray(size: Int): Array<SettingsOption?> = arrayOfNulls(
                        size
                    )
                }
        }
    }

    /**
     * Zero means none of these objects carry file descriptors in the Parcel.
     */
    override fun describeContents() = 0

    /**
     * Options are written inline with no per-element class name or presence flag. A null element
     * cannot occur because the list type is non-null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type.name)
        // List is written as its size followed by each element's contents
        writeInt(optionList.size)
        for (option in optionList) {
            option.writeToParcel(this, flags)
        }
        writeString(selectedOptionId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParentalControlOption) return false

        if (type != other.type) return false
        // List equality compares element by element with SettingsOption.equals, so the same
        // options in a different order are not equal.
        if (optionList != other.optionList) return false
        if (selectedOptionId != other.selectedOptionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + optionList.hashCode()
        // selectedOptionId is non-null, so its hash is taken directly without a null fallback.
        result = 31 * result + selectedOptionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParentalControlOption(optionType=$type, optionList=$optionList, selectedOptionId=$selectedOptionId)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentalControlOption> =
            object : Parcelable.Creator<ParentalControlOption> {
                // The reader expects exactly what writeToParcel produced: type name, count, that
                // many options, then the selected id. A missing string fails the !! check, and a
                // name that matches no constant makes valueOf throw.
                override fun createFromParcel(source: Parcel): ParentalControlOption {
                    val type = OptionType.valueOf(source.readString()!!)
                    val size = source.readInt()
                    // The count is used as the initial capacity. A count of 0 yields an empty list
                    // and skips the loop, while a negative count makes the ArrayList constructor
                    // throw.
                    val optionList = ArrayList<SettingsOption>(size)
                    for (i in 0 until size) {
                        optionList.add(SettingsOption.CREATOR.createFromParcel(source))
                    }
                    // The selected id is read only after every option has been consumed, matching
                    // its position as the last value written.
                    return ParentalControlOption(type, optionList, source.readString()!!)
                }

                override fun newArray(size: Int): Array<ParentalControlOption?> = arrayOfNulls(
                    size
                )
            }
    }
}
