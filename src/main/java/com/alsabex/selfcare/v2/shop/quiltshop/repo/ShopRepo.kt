/*
 * Turns one quilt page response from ShopApi into the list of ShopSection values the shop screen
 * shows. The request goes through u2_2.retryUnlessForbidden. Each widget of the response is then
 * checked and, when it has a type and components, mapped to one section whose non-null components
 * become ShopTile values. Missing strings in the response become empty strings, and missing
 * numbers in variant products become -1, so ShopSection and ShopTile consumers read plain values.
 * Widgets that fail the check are dropped, not reported.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.repo

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.compose.ui.graphics.u2_2
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.ProductVariantsItem
import com.alsabex.api.model.shop.QShopTelcoResponse
import com.alsabex.api.model.shop.WidgetsItem
import com.alsabex.selfcare.v2.shop.quiltshop.repo.model.ShopComponentType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.list.ShopApi
import ui.ShopImage
import ui.ShopSection
import ui.ShopTile

/**
 * Holds only the ShopApi it is given, so separate loadQuiltPage calls share no results.
 */
class ShopRepo(private val shopApi: ShopApi) {

    /**
     * The page is fetched on the io scheduler and delivered on the main thread. Every section is
     * stamped with the response id, or with an empty one when the response has none.
     */
    fun loadQuiltPage(pageId: String): Single<List<ShopSection>> =

        u2_2.retryUnlessForbidden(2L, shopApi.getQuiltPage(pageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .flatMap { response: QShopTelcoResponse ->
                (response.id ?: "").let { id ->
                    Observable.fromIterable(response.widgets)
                        .flatMap { widget: WidgetsItem ->
                            val widgetComponents = widget.components
                            // A widget is kept only if it has a type and a non-empty component
                            // list. Null entries are filtered out below, so a list holding only
                            // nulls still yields a section, but one with no tiles.
                            if (widget.type != null && !widgetComponents.isNullOrEmpty()) {

                                // Every section of the page carries the same response-level id,
                                // and a missing header title becomes an empty headerText.
                                Observable.just(ShopSection(id = id, headerText = widget.header?.title ?: "", type = widget.type ?: "",
                                        components = widgetComponents.filterNotNull().map {
                                            // Each non-null component maps to one tile. Its type
                                            // string picks the ShopComponentType: "tile-text"
                                            // gives TILE_TEXT, while null or any unlisted string
                                            // falls to UNKNOWN instead of failing. The nested
                                            // action data is copied as nullable values. The
                                            // exception is variantProducts, whose null entries are
                                            // removed; their missing strings become empty, and
                                            // missing validity or maxStartDay become -1.
                                            ShopTile(
                                                componentType = when (it.type ?: "") {
                                                    "tile-image" -> ShopComponentType.TILE_IMAGE
                                                    "shop-roaming-footer" -> ShopComponentType.TILE_FOOTER
                                                    "tile-text" -> ShopComponentType.TILE_TEXT
                                                    else -> ShopComponentType.UNKNOWN
                                                },
                                                title = it.data?.title ?: "",
                                                subtitle = it.data?.subtitle ?: "",
                                                subLink = (it.data?.title ?: "").let { title ->
                                                    val link = it.data?.link ?: ""
                                                    // The link is appended to the title, so the link
                                                    // part starts at index title.length. With title
                                                    // "Terms " and link "here", the text is "Terms here"
                                                    // and the span covers indices 6 to 10.
                                                    val text = title + link
                                                    // When title and link are both empty, there is
                                                    // nothing to colour, so the empty text is returned
                                                    // without a span.
                                                    if (text.isEmpty()) {
                                                        SpannableString(text)
                                                    } else {
                                                        SpannableString(title + link).apply {
                                                            // Only the link part turns blue; the title keeps the
                                                            // default colour. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
                                                            // colour from spreading to text inserted at either
                                                            // edge.
                                                            val colorSpan = ForegroundColorSpan(Color.BLUE)
                                                            setSpan(colorSpan,
                                                                title.length,
                                                                title.length + link.length,
                                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                                        }
                                                    }
                                                },
                                                originImage = ShopImage(url = it.data?.image?.url ?: ""),
                                                action = Action(type = it.action?.type ?: "", data = Action.Data(
                                                    zendesk = it.action?.data?.zendesk,
                                                    webView = it.action?.data?.webView,
                                                    image_banner = it.action?.data?.image_banner,
                                                    deepLink = it.action?.data?.deepLink,
                                                    shareOnIG = it.action?.data?.shareOnIG,
                                                    popup = it.action?.data?.popup,
                                                    productPopup = it.action?.data?.productPopup,
                                                    subscription = it.action?.data?.subscription,
                                                    productPurchasePopup = it.action?.data?.productPurchasePopup,
                                                    widgetVisibility = it.action?.data?.widgetVisibility,
                                                    variantProducts = it.action?.data?.variantProducts?.filterNotNull()?.map { p -> ProductVariantsItem(
                                                        p.subscriptionInfo ?: "",
                                                        p.popupFooter  ?: "",
                                                        p.popupSubtitle  ?: "",
                                                        p.popupDescription  ?: "",
                                                        p.popupButton,
                                                        p.changeDateButton,
                                                        p.id  ?: "",
                                                        p.validity  ?: -1,
                                                        p.maxStartDay  ?: -1,
                                                        p.popupTitle  ?: "",
                                                        p.price  ?: "",
                                                        p.productType,
                                                        p.productAction
                                                    )},
                                                    fullScreenBanner = it.action?.data?.fullScreenBanner
                                                )),
                                                description = it.data?.description ?: "",
                                                category = it.data?.category
                                            )
                                        })
                                )
                            } else {
                                // A dropped widget contributes nothing to toList. A response whose
                                // widgets are all dropped, or empty, therefore resolves to an
                                // empty list.
                                Observable.empty<ShopSection>()
                            }
                        }
                        .toList()
                }
            }
}
