/*
 * Models a shop catalogue response that Gson fills from JSON through the SerializedName keys, and
 * lets the whole tree be passed between Android components through hand-written Parcelable code.
 * The tree runs from ShopResponse to Result, to SubcategoriesItem, to ProductsItem and then to
 * VariantsItem, whose variants carry Specs (made of PopupInfo entries with their two button
 * types), ImagesItem lists and a Price. In every type, writeToParcel and the Parcel constructor
 * must visit the fields in exactly the same order, because a Parcel stores no field names. Nested
 * objects are written by calling the child's writeToParcel and read back through the child's
 * CREATOR. Nullable objects and numbers are preceded by an int marker, 0 for null and 1 for
 * present, and lists add their size after that marker.
 */
package com.alsabex.selfcare.v2.shop.model.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Root of the response. Only result is public; code and statusCode are private, so outside this
 * class they are reached only by reflection, as Gson does, and through the generated data-class
 * members such as equals, toString and copy.
 */
data class ShopResponse(
        @SerializedName("result")
        val result: Result? = null,
        @SerializedName("code")
        private val code: Int? = null,
        @SerializedName("statusCode")
        private val statusCode: Int? = null
) : Parcelable {
    /**
     * Reads result, code and statusCode in the order writeToParcel wrote them. Each starts with a
     * marker: 0 yields null and consumes nothing more. For example, code written as 1 then 7 comes
     * back as 7, while a lone 0 leaves the next readInt to pick up statusCode's marker.
     */
    constructor(source: Parcel) : this(
            source.readInt().let { if (it == 0) null else Result.CREATOR.createFromParcel(source) },
            source.readInt().let { if (it == 0) null else source.readInt() },
            source.readInt().let { if (it == 0) null else source.readInt() }
    )

    /**
     * Writes result, code and statusCode in that order, and passes flags unchanged to the nested
     * Result.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (result == null) {
                // The marker lets a null survive the round trip; writing nothing for a null would
                // shift every later read by one value.
                writeInt(0)
            } else {
                writeInt(1)
                // The Result is written inline and no class name is stored, so the reader must
                // already know the type, which is why the constructor calls Result.CREATOR
                // directly.
                result.writeToParcel(this, flags)
            }
            if (code == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(code)
            }
            if (statusCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(statusCode)
            }
        }
    }

    /**
     * 0 reports that no object in this tree puts file descriptors or other special objects into
     * the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopResponse> = object : Parcelable.Creator<ShopResponse> {
            override fun createFromParcel(source: Parcel): ShopResponse {
                return ShopResponse(source)
            }

            // Supplies an array of nulls of the requested length for the framework to fill when it
            // unparcels arrays of this type.
            override fun newArray(size: Int): Array<ShopResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Category level of the response. Only subcategories is public, while code and name are
     * private.
     */
    data class Result(
            @SerializedName("code")
            private val code: String? = null,
            @SerializedName("name")
            private val name: String? = null,
            @SerializedName("subcategories")
            val subcategories: List<SubcategoriesItem?>? = null
    ) : Parcelable {
        /**
         * Reads code and name with readString, which restores null by itself, then the list: a
         * marker, a size, and for each element its own marker followed by the item if present. For
         * example, the ints 1, 2, 1, <item>, 0 give a two-element list whose second entry is null.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readInt().let { ifNotZero ->
                    if (ifNotZero == 0) null else source.readInt().let { size ->
                        ArrayList<SubcategoriesItem?>(size).apply {
                            (0 until size).forEach { index ->
                                add(index, source.readInt().let { if (it == 0) null else SubcategoriesItem.CREATOR.createFromParcel(source) })
                            }
                        }
                    }
                }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(code)
                writeString(name)
                // A null list writes only 0. An empty list writes 1 and then size 0 with no
                // elements, so it reads back as an empty list rather than null.
                if (subcategories == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(subcategories.size)
                    // The element type allows null, so each entry gets its own 0/1 marker in
                    // addition to the list-level one.
                    subcategories.forEach {
                        if (it == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            it.writeToParcel(this, flags)
                        }
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(source: Parcel): Result = Result(source)
                override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * One subcategory holding its products. code and products are public and name is private; it
     * uses the same string-then-list layout as Result.
     */
    data class SubcategoriesItem(
            @SerializedName("code")
            val code: String? = null,
            @SerializedName("name")
            private val name: String? = null,
            @SerializedName("products")
            val products: List<ProductsItem?>? = null
    ) : Parcelable {
        /**
         * Mirrors writeToParcel: code, name, then a products list made of a marker, a size and a
         * marker per entry, with each present entry built by ProductsItem.CREATOR.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readInt().let { ifNotZero ->
                    if (ifNotZero == 0) null else source.readInt().let { size ->
                        ArrayList<ProductsItem?>(size).apply {
                            (0 until size).forEach { index ->
                                add(index, source.readInt().let { if (it == 0) null else ProductsItem.CREATOR.createFromParcel(source) })
                            }
                        }
                    }
                }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(code)
                writeString(name)
                // For example, products = [p, null, q] writes 1, 3, then 1 with p's fields, 0, and
                // 1 with q's fields.
                if (products == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(products.size)
                    products.forEach {
                        if (it == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            it.writeToParcel(this, flags)
                        }
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubcategoriesItem> = object : Parcelable.Creator<SubcategoriesItem> {
                override fun createFromParcel(source: Parcel): SubcategoriesItem = SubcategoriesItem(source)
                override fun newArray(size: Int): Array<SubcategoriesItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A product with its variants. Of its fields, only name and variants are public.
     */
    data class ProductsItem(
            @SerializedName("specs")
            private val specs: String? = null,
            @SerializedName("code")
            private val code: String? = null,
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("description")
            private val description: String? = null,
            @SerializedName("variants")
            val variants: List<VariantsItem>? = null,
            @SerializedName("sku")
            private val sku: String? = null
    ) : Parcelable {
        /**
         * The order is specs, code, name, description, the variants list, then sku. Because sku
         * comes after the list, the reader must consume every variant before the final readString,
         * or sku would pick up bytes that belong to a variant.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().let { ifNotZero ->
                    if (ifNotZero == 0) null else source.readInt().let { size ->
                        ArrayList<VariantsItem>(size).apply {
                            (0 until size).forEach { index ->
                                add(index, VariantsItem.CREATOR.createFromParcel(source))
                            }
                        }
                    }
                },
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(specs)
                writeString(code)
                writeString(name)
                writeString(description)

                // A null variants list writes a single 0, and the reader then goes straight on to
                // sku.
                if (variants == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(variants.size)
                    // List<VariantsItem> holds non-null elements, so, unlike the other lists here,
                    // no per-element marker is written; the reader's loop calls
                    // VariantsItem.CREATOR once for each of the size entries. Making the element
                    // type nullable would need markers added on both sides together.
                    variants.forEach {
                        it.writeToParcel(this, flags)
                    }
                }

                writeString(sku)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductsItem> = object : Parcelable.Creator<ProductsItem> {
                override fun createFromParcel(source: Parcel): ProductsItem = ProductsItem(source)
                override fun newArray(size: Int): Array<ProductsItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * One purchasable variant of a product. specs, images and sku are public; the rest, including
     * price, are private.
     */
    data class VariantsItem(
            @SerializedName("specs")
            val specs: Specs? = null,
            @SerializedName("images")
            val images: List<ImagesItem?>? = null,
            @SerializedName("sub_title")
            private val subTitle: String? = null,
            @SerializedName("code")
            private val code: String? = null,
            @SerializedName("price")
            private val price: Price? = null,
            @SerializedName("description")
            private val description: String? = null,
            @SerializedName("term")
            private val term: String? = null,
            @SerializedName("title")
            private val title: String? = null,
            @SerializedName("sku")
            val sku: String? = null,
            @SerializedName("disclaimer")
            private val disclaimer: String? = null,
            @SerializedName("external_rules")
            private val externalRules: String? = null,
            @SerializedName("tags")
            private val tags: String? = null
    ) : Parcelable {
        /**
         * Reads specs (marker plus object), the images list, subTitle, code, price (marker plus
         * object), then seven strings from description to tags. Since those are all strings,
         * swapping two writeString calls would not fail but would silently swap the values on the
         * way back.
         */
        constructor(source: Parcel) : this(
                source.readInt().let { if (it == 0) null else Specs.CREATOR.createFromParcel(source) },
                source.readInt().let { ifNotZero ->
                    if (ifNotZero == 0) null else source.readInt().let { size ->
                        ArrayList<ImagesItem?>(size).apply {
                            (0 until size).forEach { index ->
                                add(index, source.readInt().let { if (it == 0) null else ImagesItem.CREATOR.createFromParcel(source) })
                            }
                        }
                    }
                },
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else Price.CREATOR.createFromParcel(source) },
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // Specs is written inline behind a marker, so a null specs costs one int and the
                // reader skips Specs.CREATOR.
                if (specs == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    specs.writeToParcel(this, flags)
                }

                // images follows the nullable-element list layout: a marker, the size, then a
                // marker per image.
                if (images == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(images.size)
                    images.forEach {
                        if (it == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            it.writeToParcel(this, flags)
                        }
                    }
                }

                writeString(subTitle)
                writeString(code)

                // price sits between code and description, so it must be read at the same point.
                // Price writes its own inner marker for value, in addition to this outer one.
                if (price == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    price.writeToParcel(this, flags)
                }

                // These seven trailing strings need no markers because writeString encodes null
                // itself.
                writeString(description)
                writeString(term)
                writeString(title)
                writeString(sku)
                writeString(disclaimer)
                writeString(externalRules)
                writeString(tags)

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VariantsItem> = object : Parcelable.Creator<VariantsItem> {
                override fun createFromParcel(source: Parcel): VariantsItem = VariantsItem(source)
                override fun newArray(size: Int): Array<VariantsItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Image links for a variant. Only banner is public; the three strings are written and read in
     * the order original, thumb, banner.
     */
    data class ImagesItem(
            @SerializedName("original")
            private val original: String? = null,
            @SerializedName("thumb")
            private val thumb: String? = null,
            @SerializedName("banner")
            val banner: String? = null
    ) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(original)
                writeString(thumb)
                writeString(banner)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImagesItem> = object : Parcelable.Creator<ImagesItem> {
                override fun createFromParcel(source: Parcel): ImagesItem = ImagesItem(source)
                override fun newArray(size: Int): Array<ImagesItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Price of a variant. The value is a nullable Double, so it is the only field here that needs
     * a presence marker.
     */
    data class Price(
            @SerializedName("prefix")
            private val prefix: String? = null,
            @SerializedName("currency")
            private val currency: String? = null,
            @SerializedName("value")
            private val value: Double? = null
    ) : Parcelable {
        /**
         * readDouble is called only after a nonzero marker, matching the writer, which writes the
         * double only when value is present.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else source.readDouble() }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(prefix)
                writeString(currency)
                // For example, a value of 9.5 writes 1 then 9.5, while a null value writes just 0
                // and leaves nothing for the reader to skip.
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeDouble(value)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
                override fun createFromParcel(source: Parcel): Price = Price(source)
                override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Popup data for a variant. The same PopupInfo type is used both as a single popupInfo and as
     * the entries of the popupPacks list.
     */
    data class Specs(
            @SerializedName("popup_info")
            val popupInfo: PopupInfo? = null,
            @SerializedName("popup_packs")
            val popupPacks: List<PopupInfo?>? = null
    ) : Parcelable {
        /**
         * Reads popupInfo first (marker plus object), then popupPacks as a marker, a size and a
         * marker per entry, with PopupInfo.CREATOR building each present entry.
         */
        constructor(source: Parcel) : this(
                source.readInt().let { if (it == 0) null else PopupInfo.CREATOR.createFromParcel(source) },
                source.readInt().let { ifNotZero ->
                    if (ifNotZero == 0) null else source.readInt().let { size ->
                        ArrayList<PopupInfo?>(size).apply {
                            (0 until size).forEach { index ->
                                add(index, source.readInt().let { if (it == 0) null else PopupInfo.CREATOR.createFromParcel(source) })
                            }
                        }
                    }
                }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                if (popupInfo == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    popupInfo.writeToParcel(this, flags)
                }

                // Null and empty popupPacks stay distinct: null writes 0, and empty writes 1
                // followed by 0.
                if (popupPacks == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(popupPacks.size)
                    popupPacks.forEach {
                        if (it == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            it.writeToParcel(this, flags)
                        }
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Specs> = object : Parcelable.Creator<Specs> {
                override fun createFromParcel(source: Parcel): Specs = Specs(source)
                override fun newArray(size: Int): Array<Specs?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Texts and settings for a popup. Unlike most types here, no parameter has a default value, so
     * code that constructs one must pass all fifteen values.
     */
    data class PopupInfo(
            @SerializedName("popup_footer")
            private val popupFooter: String?,
            @SerializedName("popup_description_2")
            val popupDescription2: String?,
            @SerializedName("price")
            val price: String?,
            @SerializedName("popup_subtitle")
            val popupSubtitle: String?,
            @SerializedName("popup_description")
            val popupDescription: String?,
            @SerializedName("subscription_info")
            val subscriptionInfo: String?,
            @SerializedName("popup_button")
            val button: PopUpButton?,
            @SerializedName("id")
            val id: String?,
            @SerializedName("popup_title")
            val popupTitle: String?,
            @SerializedName("change_date_button")
            val changeDateButton: ChangeDateButton?,
            @SerializedName("validity")
            val validity: Int?,
            @SerializedName("max_start_day")
            val max_start_day: Int?,
            @SerializedName("data_quantity")
            private val dataQuantity: String?,
            @SerializedName("data_validity")
            private val dataValidity: String?,
            @SerializedName("type")
            val type: String?
    ) : Parcelable {
        /**
         * The read order is six strings, the button (marker plus object), id, popupTitle,
         * changeDateButton (marker plus object), validity, max_start_day (each a marker plus an
         * int), then dataQuantity, dataValidity and type.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else PopUpButton.CREATOR.createFromParcel(source) },
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else ChangeDateButton.CREATOR.createFromParcel(source) },
                source.readInt().let { if (it == 0) null else source.readInt() },
                source.readInt().let { if (it == 0) null else source.readInt() },
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(popupFooter)
                writeString(popupDescription2)
                writeString(price)
                writeString(popupSubtitle)
                writeString(popupDescription)
                writeString(subscriptionInfo)

                //button
                if (button == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The PopUpButton is written inline after its marker, so the reader must call
                    // PopUpButton.CREATOR at exactly this position, before it reads id.
                    button.writeToParcel(this, flags)
                }

                writeString(id)
                writeString(popupTitle)

                //ChangeDateButton
                if (changeDateButton == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // ChangeDateButton writes two strings here, and they must be consumed before
                    // the validity marker is read.
                    changeDateButton.writeToParcel(this, flags)
                }

                // validity and max_start_day each take a marker and then their int. For example,
                // validity 30 writes 1 then 30, while a null max_start_day writes only 0.
                if (validity == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(validity)
                }
                if (max_start_day == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(max_start_day)
                }
                // These last three strings close the record, and the reader takes them in the same
                // order.
                writeString(dataQuantity)
                writeString(dataValidity)
                writeString(type)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PopupInfo> = object : Parcelable.Creator<PopupInfo> {
                override fun createFromParcel(source: Parcel): PopupInfo = PopupInfo(source)
                override fun newArray(size: Int): Array<PopupInfo?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Button shown for changing a date. Both of its strings are private and are parcelled in the
     * order title, then icon_url.
     */
    data class ChangeDateButton(
            @SerializedName("title")
            private val title: String? = null,
            @SerializedName("icon_url")
            private val icon_url: String? = null
    ) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(title)
                writeString(icon_url)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChangeDateButton> = object : Parcelable.Creator<ChangeDateButton> {
                override fun createFromParcel(source: Parcel): ChangeDateButton = ChangeDateButton(source)
                override fun newArray(size: Int): Array<ChangeDateButton?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Button on a popup. title is declared non-null, so the writer stores it with writeString and
     * no marker, and the Parcel constructor applies !! to the string it reads back, which throws
     * if that string is null.
     */
    data class PopUpButton(
            @SerializedName("title")
            val title: String
    ) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString()!!
        )

        /**
         * Writes a single string, so a PopUpButton takes exactly one readString to restore.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PopUpButton> = object : Parcelable.Creator<PopUpButton> {
                override fun createFromParcel(source: Parcel): PopUpButton = PopUpButton(source)
                override fun newArray(size: Int): Array<PopUpButton?> = arrayOfNulls(size)
            }
        }
    }
}
