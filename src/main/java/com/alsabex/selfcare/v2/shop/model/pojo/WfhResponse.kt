/*
 * Models a nested JSON catalogue response whose keys Gson maps through @SerializedName, and makes
 * every level Parcelable so the whole tree can travel between Android components. The tree runs
 * WfhResponse → Result → SubcategoriesItem → ProductsItem → VariantsItem, and a variant holds
 * ImagesItem, Specs and Price; Specs holds PopupPacksItem, which holds a PopupButton. Each class
 * writes its fields with writeToParcel, and the matching CREATOR.createFromParcel must read them
 * back in exactly the same order. A nullable nested object or int is preceded by a 0/1 presence
 * flag. A nullable list writes a flag, then its size, then a per-item flag before each element.
 * Nested objects are written inline by calling their own writeToParcel, so the reader has to call
 * that class's CREATOR directly.
 */
package com.alsabex.selfcare.v2.shop.model.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Root of the response. It holds the optional result tree and a numeric code, which is private and
 * so readable only inside this class.
 */
data class WfhResponse(

	@field:SerializedName("result")
	val result: Result? = null,

	@field:SerializedName("code")
	private val code: Int? = null
) : Parcelable {
	/**
	 * Every class here returns 0 because none of them carries file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The layout is a flag for result, then Result's fields inline, then a flag for code, then the
	 * int itself. For example, result null and code 200 gives the ints 0, 1, 200.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (result == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			// The nested object is written without a class name, so createFromParcel must know to
			// call Result.CREATOR rather than a generic readParcelable.
			result.writeToParcel(dest, flags)
		}
		if (code == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(code)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<WfhResponse> =
			object : Parcelable.Creator<WfhResponse> {
				override fun createFromParcel(parcel: Parcel): WfhResponse {
					// Kotlin evaluates named arguments in the order they are written, so result is
					// read before code, matching the writer. Reordering these arguments would
					// shift every later read.
					return WfhResponse(
						result = if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(
							parcel
						),
						code = if (parcel.readInt() != 0) parcel.readInt() else null
					)
				}

				override fun newArray(size: Int): Array<WfhResponse?> {
					return arrayOfNulls(size)
				}
			}
	}


	/**
	 * Top-level category with a private code and name, plus an optional list of subcategories that
	 * may contain null entries.
	 */
	data class Result(

		@field:SerializedName("code")
		private val code: String? = null,

		@field:SerializedName("name")
		private val name: String? = null,

		@field:SerializedName("subcategories")
		val subcategories: List<SubcategoriesItem?>? = null
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		/**
		 * The two strings need no flag because writeString already encodes null. For the list,
		 * subcategories = [a, null] writes 1, 2, 1, a's fields, 0.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(code)
			dest.writeString(name)
			if (subcategories == null)
				dest.writeInt(0)
			else {
				dest.writeInt(1)
				dest.writeInt(subcategories.size)
				subcategories.forEach {
					val item = it
					if (item == null)
						dest.writeInt(0)
					else {
						dest.writeInt(1)
						item.writeToParcel(dest,flags)
					}
				}
			}
		}

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<Result> =
				object : Parcelable.Creator<Result> {
					override fun createFromParcel(parcel: Parcel): Result {
						return Result(
							code = parcel.readString(),
							name = parcel.readString(),
							subcategories = if (parcel.readInt() == 0) null else arrayListOf<SubcategoriesItem?>().apply {
								// The count is read once, then each pass reads one item flag and
								// builds an item only when that flag is nonzero.
								repeat(parcel.readInt()) {
									this.add(if (parcel.readInt() == 0) null else SubcategoriesItem.CREATOR.createFromParcel(parcel))
								}
							}
						)
					}

					override fun newArray(size: Int): Array<Result?> {
						return arrayOfNulls(size)
					}
				}
		}
	}

	/**
	 * One purchasable variant of a product. It has optional images, specs and price, and several
	 * private descriptive strings.
	 */
	data class VariantsItem(

		@field:SerializedName("images")
		val images: List<ImagesItem?>? = null,

		@field:SerializedName("code")
		private val code: String? = null,

		@field:SerializedName("description")
		private val description: String? = null,

		@field:SerializedName("title")
		private val title: String? = null,

		@field:SerializedName("product_code")
		private val productCode: String? = null,

		@field:SerializedName("product_name")
		private val productName: String? = null,

		@field:SerializedName("specs")
		val specs: Specs? = null,

		@field:SerializedName("price")
		private val price: Price? = null,

		@field:SerializedName("id")
		private val id: String? = null,

		@field:SerializedName("sku")
		private val sku: String? = null
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		/**
		 * The order is: images list block, then code, description, title, productCode and
		 * productName, then a flagged specs, a flagged price, id and sku. Any new field must go in
		 * at the same position here and in createFromParcel below.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			if (images == null)
				dest.writeInt(0)
			else {
				dest.writeInt(1)
				dest.writeInt(images.size)
				images.forEach {
					if (it == null)
						dest.writeInt(0)
					else {
						dest.writeInt(1)
						it.writeToParcel(dest,flags)
					}
				}
			}
			dest.writeString(code)
			dest.writeString(description)
			dest.writeString(title)
			dest.writeString(productCode)
			dest.writeString(productName)
			if (specs == null)
				dest.writeInt(0)
			else {
				dest.writeInt(1)
				specs.writeToParcel(dest,flags)
			}

			// Price writes its own presence handling for value after this flag, so a present Price
			// takes a flag plus two strings plus one or two ints.
			if(price==null)
				dest.writeInt(0)
			else{
				dest.writeInt(1)
				price.writeToParcel(dest,flags)
			}

			dest.writeString(id)
			dest.writeString(sku)
		}

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<VariantsItem> =
				object : Parcelable.Creator<VariantsItem> {
					override fun createFromParcel(parcel: Parcel): VariantsItem {
						return VariantsItem(
							images = if (parcel.readInt() == 0) null else arrayListOf<ImagesItem?>().apply {
								repeat(parcel.readInt()) {
									this.add(if (parcel.readInt() == 0) null else ImagesItem.CREATOR.createFromParcel(parcel))
								}
							},
							code = parcel.readString(),
							description = parcel.readString(),
							title = parcel.readString(),
							productCode = parcel.readString(),
							productName = parcel.readString(),
							specs = if (parcel.readInt() == 0) null else Specs.CREATOR.createFromParcel(parcel),
							price = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
							id = parcel.readString(),
							sku = parcel.readString()
						)
					}

					override fun newArray(size: Int): Array<VariantsItem?> {
						return arrayOfNulls(size)
					}
				}
		}
	}

	/**
	 * Image URLs or paths in three sizes, stored as three nullable strings with no flags.
	 */
	data class ImagesItem(

		@field:SerializedName("original")
		private val original: String? = null,

		@field:SerializedName("thumb")
		private val thumb: String? = null,

		@field:SerializedName("banner")
		val banner: String? = null
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(original)
			dest.writeString(thumb)
			dest.writeString(banner)
		}

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<ImagesItem> =
				object : Parcelable.Creator<ImagesItem> {
					override fun createFromParcel(parcel: Parcel): ImagesItem {
						return ImagesItem(
							original = parcel.readString(),
							thumb = parcel.readString(),
							banner = parcel.readString()
						)
					}

					override fun newArray(size: Int): Array<ImagesItem?> {
						return arrayOfNulls(size)
					}
				}
		}
	}

	/**
	 * Price with a prefix and currency string and an optional integer value.
	 */
	data class Price(

		@field:SerializedName("prefix")
		private val prefix: String? = null,

		@field:SerializedName("currency")
		private val currency: String? = null,

		@field:SerializedName("value")
		private val value: Int? = null
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Value is a flag followed by the int only when present. A value of 250 writes 1, 250. A
		 * null value writes just 0, because v stays 0 and the single writeInt(v) then acts as the
		 * absent flag.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(prefix)
			dest.writeString(currency)
			var v = 0
			if (value != null) {
				dest.writeInt(1)
				v = value
			}

			dest.writeInt(v)
		}

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
				override fun createFromParcel(parcel: Parcel): Price {
					// Value reads a flag and reads the second int only when that flag is nonzero,
					// which mirrors both branches of writeToParcel.
					return Price(
						prefix = parcel.readString(),
						currency = parcel.readString(),
						value = if (parcel.readInt() == 0) null else parcel.readInt()
					)
				}

				override fun newArray(size: Int): Array<Price?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	/**
	 * Extra product details: short description, an optional list of popup packs that may hold
	 * nulls, and a redemption procedure.
	 */
	data class Specs(

		@field:SerializedName("short_description")
		private val shortDescription: String? = null,

		@field:SerializedName("popup_packs")
		val popupPacks: List<PopupPacksItem?>? = null,

		@field:SerializedName("redemption_procedure")
		private val redemptionProcedure: String? = null
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		/**
		 * The list block sits between the two strings, so a reader must consume the flag, size and
		 * items before reading redemptionProcedure.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(shortDescription)
			if (popupPacks == null)
				dest.writeInt(0)
			else {
				dest.writeInt(1)
				dest.writeInt(popupPacks.size)
				popupPacks.forEach {
					if (it == null)
						dest.writeInt(0)
					else {
						dest.writeInt(1)
						it.writeToParcel(dest,flags)
					}
				}
			}
			dest.writeString(redemptionProcedure)
		}

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<Specs> = object : Parcelable.Creator<Specs> {
				override fun createFromParcel(parcel: Parcel): Specs {
					// The argument order short description, popup packs, redemption procedure is
					// also the read order, matching the writer.
					return Specs(shortDescription = parcel.readString(),
						popupPacks = if (parcel.readInt() == 0) null else arrayListOf<PopupPacksItem?>().apply {
							repeat(parcel.readInt()) {
								this.add(if (parcel.readInt() == 0) null else  PopupPacksItem.CREATOR.createFromParcel(parcel))
							}
						},
						redemptionProcedure = parcel.readString()
					)
				}

				override fun newArray(size: Int): Array<Specs?> {
					return arrayOfNulls(size)
				}
			}
		}
	}


	/**
	 * Button shown on a popup, carrying only a nullable title.
	 */
	data class PopupButton(

		@field:SerializedName("title")
		val title: String? = null
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(title)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<PopupButton> =
				object : Parcelable.Creator<PopupButton> {
					override fun createFromParcel(parcel: Parcel): PopupButton {
						return PopupButton(
							title = parcel.readString()
						)
					}

					override fun newArray(size: Int): Array<PopupButton?> {
						return arrayOfNulls(size)
					}
				}
		}
	}


	/**
	 * One popup pack entry. No parameter has a default, so every field must be passed, and id is
	 * the only non-nullable one.
	 */
	data class PopupPacksItem(

		@field:SerializedName("subscription_info")
		val subscriptionInfo: String?,

		@field:SerializedName("popup_footer")
		val popupFooter: String?,

		@field:SerializedName("popup_description2")
		private val popupDescription2: String?,

		@field:SerializedName("popup_subtitle")
		val popupSubtitle: String?,

		@field:SerializedName("popup_description")
		val popupDescription: String?,

		@field:SerializedName("popup_button")
		val popupButton: PopupButton?,

		@field:SerializedName("id")
		val id: String,

		@field:SerializedName("type")
		val type: String?,

		@field:SerializedName("popup_title")
		val popupTitle: String?
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		/**
		 * The order is five strings, a flagged popupButton, then id, type and popupTitle.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(subscriptionInfo)
			dest.writeString(popupFooter)
			dest.writeString(popupDescription2)
			dest.writeString(popupSubtitle)
			dest.writeString(popupDescription)
			if (popupButton == null)
				dest.writeInt(0)
			else {
				dest.writeInt(1)
				popupButton.writeToParcel(dest,flags)
			}
			// Id is never null here, so the string written is always present.
			dest.writeString(id)
			dest.writeString(type)
			dest.writeString(popupTitle)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<PopupPacksItem> =
				object : Parcelable.Creator<PopupPacksItem> {
					override fun createFromParcel(parcel: Parcel): PopupPacksItem {
						// The !! on the id read throws NullPointerException if the parcel yields
						// null there. A parcel produced by this writeToParcel always carries a
						// non-null id at that position.
						return PopupPacksItem(
							subscriptionInfo = parcel.readString(),
							popupFooter = parcel.readString(),
							popupDescription2 = parcel.readString(),
							popupSubtitle = parcel.readString(),
							popupDescription = parcel.readString(),
							popupButton = if (parcel.readInt() == 0) null else PopupButton.CREATOR.createFromParcel(
								parcel
							),
							id = parcel.readString()!!,
							type = parcel.readString(),
							popupTitle = parcel.readString()
						)
					}

					override fun newArray(size: Int): Array<PopupPacksItem?> {
						return arrayOfNulls(size)
					}
				}
		}
	}



	/**
	 * Subcategory with a public code, a private name and an optional list of products that may
	 * contain nulls.
	 */
	data class SubcategoriesItem(

		@field:SerializedName("code")
		val code: String? = null,

		@field:SerializedName("name")
		private val name: String? = null,

		@field:SerializedName("products")
		val products: List<ProductsItem?>? = null
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		/**
		 * The layout is code, name, list flag, size, then a per-item flag plus ProductsItem body
		 * for each entry.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(code)
			dest.writeString(name)
			if (products == null)
				dest.writeInt(0)
			else {
				dest.writeInt(1)
				dest.writeInt(products.size)
				products.forEach {
					if (it == null)
						dest.writeInt(0)
					else {
						dest.writeInt(1)
						it.writeToParcel(dest, flags)
					}
				}
			}
		}

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<SubcategoriesItem> =
				object : Parcelable.Creator<SubcategoriesItem> {
					override fun createFromParcel(parcel: Parcel): SubcategoriesItem {
						return SubcategoriesItem(
							code = parcel.readString(),
							name = parcel.readString(),
							products = if (parcel.readInt() == 0) null else arrayListOf<ProductsItem?>().apply {
								// Each iteration reads one item flag and builds a ProductsItem
								// only when that flag is nonzero.
								repeat(parcel.readInt()){
									this.add(if (parcel.readInt() == 0) null else ProductsItem.CREATOR.createFromParcel(parcel))
								}
							}
						)
					}

					override fun newArray(size: Int): Array<SubcategoriesItem?> {
						return arrayOfNulls(size)
					}
				}
		}
	}



	/**
	 * Product inside a subcategory, holding a flagged specs block, identifying strings and an
	 * optional list of variants.
	 */
	data class ProductsItem(

		@field:SerializedName("specs")
		private val specs: Specs? = null,

		@field:SerializedName("code")
		private val code: String? = null,

		@field:SerializedName("name")
		val name: String? = null,

		@field:SerializedName("id")
		private val id: String? = null,

		@field:SerializedName("variants")
		val variants: List<VariantsItem>? = null,

		@field:SerializedName("subcategory_code")
		private val subcategoryCode: String? = null,

		@field:SerializedName("title")
		private val title: String? = null,

		@field:SerializedName("description")
		private val description: String? = null
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Unlike most classes here, the flagged specs block comes first, then code, name and id,
		 * the variants block, and finally subcategoryCode, title and description.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			if(specs==null)
				dest.writeInt(0)
			else{
				dest.writeInt(1)
				specs.writeToParcel(dest,flags)
			}
			dest.writeString(code)
			dest.writeString(name)
			dest.writeString(id)

			if(variants==null)
				dest.writeInt(0)
			else{
				dest.writeInt(1)
				dest.writeInt(variants.size)
				// The variants elements are typed non-null, so no per-item flag is written. Two
				// variants produce 1, 2 and then the two VariantsItem bodies back to back.
				variants.forEach { it.writeToParcel(dest,flags) }
			}
			dest.writeString(subcategoryCode)
			dest.writeString(title)
			dest.writeString(description)
		}

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<ProductsItem> =
				object : Parcelable.Creator<ProductsItem> {
					override fun createFromParcel(parcel: Parcel): ProductsItem {
						return ProductsItem(
							specs = if (parcel.readInt() == 0) null else Specs.CREATOR.createFromParcel(
								parcel
							),
							code = parcel.readString(),
							name = parcel.readString(),
							id = parcel.readString(),
							variants = if (parcel.readInt() == 0) null else arrayListOf<VariantsItem>().apply {
								// This loop matches the writer by reading exactly size
								// VariantsItem bodies with no per-item flag. Adding a flag on only
								// one side would misalign every field after it.
								repeat(parcel.readInt()) {
									this.add(VariantsItem.CREATOR.createFromParcel(parcel))
								}
							},
							subcategoryCode = parcel.readString(),
							title = parcel.readString(),
							description = parcel.readString()
						)

					}

					override fun newArray(size: Int): Array<ProductsItem?> {
						return arrayOfNulls(size)
					}
				}
		}
	}
}
