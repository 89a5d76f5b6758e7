/*
 * Carries a deep link's parsed values between Android components as a Parcelable. writeToParcel
 * writes every property into the parcel in a fixed order. DeeplinkDataCreator, reached through the
 * CREATOR field, reads them back in exactly that order to rebuild an equal instance. Strings are
 * written as strings, booleans as 1 or 0 ints, and quiltParams as a count followed by key and
 * value pairs. Adding, removing or reordering a property means changing both methods at the same
 * position, or every later value is read into the wrong field.
 */
package com.alsabex.selfcare.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode, toString and copy cover all constructor properties, and
 * quiltParams compares by map content, so a round trip through a parcel yields an instance equal
 * to the original. utmSource is the only var, so whatever value it holds when writeToParcel runs
 * is what gets written.
 */
data class DeeplinkData(
    val id: Long,
    val genericId: String,
    val referringLink: String,
    val marketing: Boolean,
    val marketingTitle: String,
    val feature: String,
    val category: String,
    val section: String,
    val articleId: String,
    val addonId: String,
    val path: String,
    val fullPath: String,
    val code: String,
    val promoId: String,
    val feedArticleId: String,
    val feedFilterCategory: String,
    val feedFilterId: String,
    val clickBranchLink: Boolean,
    val dealId: String,
    val movieId: String,
    val query: String,
    var utmSource: String,
    val campaignSource: String,
    val productCode: String,
    val productId: String,
    val source: String,
    val comboId: String,
    val premiumProductId: String,
    val url: String,
    val addAuth: Boolean,
    val show: String,
    val tab: String,
    val type: String,
    val simType: String,
    val linkType: String,
    val tagsFilter: String,
    val items: String,
    val planName: String,
    val isProductPurchase: Boolean,
    val ralneNorSin: String,
    val memberSin: String,
    val planId: String,
    val promotionId: String,
    val sku: String,
    val parentSin: String,
    val childSin: String,
    val childSinPriveRia: String,
    val productItem: String,
    val productName: String,
    val amount: String,
    val segmentationId: String,
    val title: String,
    val productVariantCode: String,
    val subscriptionId: String,
    val occupation: String,
    val pageID: String,
    val quiltParams: HashMap<String, String>,
    val tier: String,
    val points: String,
    val months: String,
    val exploreCard: String,
    val tileId: String,
    val productID: String,
    val rtzNotificationType: String,
    val campaignID: String
) : Parcelable {
    // The write order here is the wire format: a Parcel carries no field names, only the position
    // of each value, so createFromParcel must mirror this sequence call for call.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id goes first as a long, matching the readLong that opens createFromParcel.
        parcel.writeLong(id)
        parcel.writeString(genericId)
        parcel.writeString(referringLink)
        // Booleans are encoded as ints, true as 1 and false as 0; the reader treats any non-zero
        // int as true.
        parcel.writeInt(if (marketing) 1 else 0)
        parcel.writeString(marketingTitle)
        parcel.writeString(feature)
        parcel.writeString(category)
        parcel.writeString(section)
        parcel.writeString(articleId)
        parcel.writeString(addonId)
        parcel.writeString(path)
        parcel.writeString(fullPath)
        parcel.writeString(code)
        parcel.writeString(promoId)
        parcel.writeString(feedArticleId)
        parcel.writeString(feedFilterCategory)
        parcel.writeString(feedFilterId)
        parcel.writeInt(if (clickBranchLink) 1 else 0)
        parcel.writeString(dealId)
        parcel.writeString(movieId)
        parcel.writeString(query)
        parcel.writeString(utmSource)
        parcel.writeString(campaignSource)
        parcel.writeString(productCode)
        parcel.writeString(productId)
        parcel.writeString(source)
        parcel.writeString(comboId)
        parcel.writeString(premiumProductId)
        parcel.writeString(url)
        parcel.writeInt(if (addAuth) 1 else 0)
        parcel.writeString(show)
        parcel.writeString(tab)
        parcel.writeString(type)
        parcel.writeString(simType)
        parcel.writeString(linkType)
        parcel.writeString(tagsFilter)
        parcel.writeString(items)
        parcel.writeString(planName)
        parcel.writeInt(if (isProductPurchase) 1 else 0)
        parcel.writeString(ralneNorSin)
        parcel.writeString(memberSin)
        parcel.writeString(planId)
        parcel.writeString(promotionId)
        parcel.writeString(sku)
        parcel.writeString(parentSin)
        parcel.writeString(childSin)
        parcel.writeString(childSinPriveRia)
        parcel.writeString(productItem)
        parcel.writeString(productName)
        parcel.writeString(amount)
        parcel.writeString(segmentationId)
        parcel.writeString(title)
        parcel.writeString(productVariantCode)
        parcel.writeString(subscriptionId)
        parcel.writeString(occupation)
        parcel.writeString(pageID)
        // The entry count is written before the pairs so the reader knows how many strings to
        // consume; for a map of two entries this writes the int 2 and then four strings: key,
        // value, key, value.
        parcel.writeInt(quiltParams.size)
        // Pairs follow the HashMap's iteration order, which is unspecified; the reader puts them
        // into a fresh HashMap, so the order has no effect on the rebuilt map.
        for ((key, value) in quiltParams) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        // These remaining strings come after the map's pairs, so the count written above must
        // equal the number of pairs written, or tier and everything after it shifts by position.
        parcel.writeString(tier)
        parcel.writeString(points)
        parcel.writeString(months)
        parcel.writeString(exploreCard)
        parcel.writeString(tileId)
        parcel.writeString(productID)
        parcel.writeString(rtzNotificationType)
        parcel.writeString(campaignID)
    }

    // Returns 0 because no property is a file descriptor.
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeeplinkData> = DeeplinkDataCreator()
    }

    // Holds no state, so the single instance stored in CREATOR can serve every read.
    class DeeplinkDataCreator : Parcelable.Creator<DeeplinkData> {
        /**
         * Reads each value into a local in the order writeToParcel wrote it, then builds the
         * instance only after everything has been read.
         */
        override fun createFromParcel(parcel: Parcel): DeeplinkData {
            val id = parcel.readLong()
            val genericId = parcel.readString()
            val referringLink = parcel.readString()
            // A boolean read consumes one int, the same slot that writeToParcel filled with 1 or
            // 0.
            val marketing = parcel.readInt() != 0
            val marketingTitle = parcel.readString()
            val feature = parcel.readString()
            val category = parcel.readString()
            val section = parcel.readString()
            val articleId = parcel.readString()
            val addonId = parcel.readString()
            val path = parcel.readString()
            val fullPath = parcel.readString()
            val code = parcel.readString()
            val promoId = parcel.readString()
            val feedArticleId = parcel.readString()
            val feedFilterCategory = parcel.readString()
            val feedFilterId = parcel.readString()
            val clickBranchLink = parcel.readInt() != 0
            val dealId = parcel.readString()
            val movieId = parcel.readString()
            val query = parcel.readString()
            val utmSource = parcel.readString()
            val campaignSource = parcel.readString()
            val productCode = parcel.readString()
            val productId = parcel.readString()
            val source = parcel.readString()
            val comboId = parcel.readString()
            val premiumProductId = parcel.readString()
            val url = parcel.readString()
            val addAuth = parcel.readInt() != 0
            val show = parcel.readString()
            val tab = parcel.readString()
            val type = parcel.readString()
            val simType = parcel.readString()
            val linkType = parcel.readString()
            val tagsFilter = parcel.readString()
            val items = parcel.readString()
            val planName = parcel.readString()
            val isProductPurchase = parcel.readInt() != 0
            val ralneNorSin = parcel.readString()
            val memberSin = parcel.readString()
            val planId = parcel.readString()
            val promotionId = parcel.readString()
            val sku = parcel.readString()
            val parentSin = parcel.readString()
            val childSin = parcel.readString()
            val childSinPriveRia = parcel.readString()
            val productItem = parcel.readString()
            val productName = parcel.readString()
            val amount = parcel.readString()
            val segmentationId = parcel.readString()
            val title = parcel.readString()
            val productVariantCode = parcel.readString()
            val subscriptionId = parcel.readString()
            val occupation = parcel.readString()
            val pageID = parcel.readString()
            // The count tells how many key and value pairs follow; a negative count from a
            // malformed parcel makes the HashMap constructor throw IllegalArgumentException.
            val quiltParamsSize = parcel.readInt()
            // The count is passed as the initial capacity only to presize the map; it does not cap
            // how many entries the map may hold.
            val quiltParams = HashMap<String, String>(quiltParamsSize)
            // Each pass reads exactly two strings, so a count of 3 consumes six strings before
            // tier is read.
            for (i in 0 until quiltParamsSize) {
                val key = parcel.readString()
                val value = parcel.readString()
                // entries are stored as read, null keys or values included
                @Suppress("UNCHECKED_CAST")
                (quiltParams as HashMap<String?, String?>)[key] = value
            }
            // Reading resumes with tier only after the whole map has been consumed, matching the
            // write side.
            val tier = parcel.readString()
            val points = parcel.readString()
            val months = parcel.readString()
            val exploreCard = parcel.readString()
            val tileId = parcel.readString()
            val productID = parcel.readString()
            val rtzNotificationType = parcel.readString()
            val campaignID = parcel.readString()
            // Every string is asserted non-null with !!, so a parcel holding a null string for any
            // of these properties makes this call throw NullPointerException instead of returning
            // a partial object; a parcel produced by writeToParcel from a constructed instance
            // holds no null for them.
            return DeeplinkData(
                id,
                genericId!!,
                referringLink!!,
                marketing,
                marketingTitle!!,
                feature!!,
                category!!,
                section!!,
                articleId!!,
                addonId!!,
                path!!,
                fullPath!!,
                code!!,
                promoId!!,
                feedArticleId!!,
                feedFilterCategory!!,
                feedFilterId!!,
                clickBranchLink,
                dealId!!,
                movieId!!,
                query!!,
                utmSource!!,
                campaignSource!!,
                productCode!!,
                productId!!,
                source!!,
                comboId!!,
                premiumProductId!!,
                url!!,
                addAuth,
                show!!,
                tab!!,
                type!!,
                simType!!,
                linkType!!,
                tagsFilter!!,
                items!!,
                planName!!,
                isProductPurchase,
                ralneNorSin!!,
                memberSin!!,
                planId!!,
                promotionId!!,
                sku!!,
                parentSin!!,
                childSin!!,
                childSinPriveRia!!,
                productItem!!,
                productName!!,
                amount!!,
                segmentationId!!,
                title!!,
                productVariantCode!!,
                subscriptionId!!,
                occupation!!,
                pageID!!,
                quiltParams,
                tier!!,
                points!!,
                months!!,
                exploreCard!!,
                tileId!!,
                productID!!,
                rtzNotificationType!!,
                campaignID!!
            )
        }

        /**
         * Returns an array of the requested length whose slots are all null; a size of 0 gives an
         * empty array.
         */
        override fun newArray(size: Int): Array<DeeplinkData?> = arrayOfNulls(size)
    }

}
