/*
 * Records shop screen, popup, banner, navigation and button interactions. Most methods report to
 * both ClickStreamTracker and ClevertapUtils, and three report only to Clevertap. The addonTracker
 * and navigator given to the constructor are kept for callers, and no method here uses them.
 * Nullable names, ids and prices go into the Clevertap property maps unchanged, so a missing value
 * becomes a null entry instead of a dropped key.
 */
package analytics4

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import app.insurance.InsuranceCoordinator

class ShopTrackerImpl(
    override val addonTracker: AddonTracker?,
    override val navigator: InsuranceCoordinator?): ShopTracker {

    override fun trackShopOffersView() {
        ClickStreamTracker.trackPage(
            R.string.shop_offers_page,
            UserAction.click,
            ViewIdentifierType.shop
        )

        ClevertapUtils.pushScreenEvent(Item.ShopOffers, Owner.Growth, null)
    }

    override fun trackShopPurchaseConfirm(title: String?, productId: String?, price: String?) {
        // The click-stream event gets only the page and the action; title, product ID and price go
        // only to Clevertap.
        ClickStreamTracker.trackPage(
            R.string.kkbox_dialog_confirm,
            UserAction.click,
            ViewIdentifierType.shop
        )

        // Item.Button is passed as the element type and ShopConfirmPurchase as the item, with a
        // fixed popup location.
        ClevertapUtils.pushItemEvent(Item.Button, Owner.Growth, Item.ShopConfirmPurchase, mapOf(
            "Item Location" to "Shop Purchase Popup",
            "Product Name" to title,
            "Product ID" to productId,
            "Price" to price
        ))
    }

    override fun trackShopProductView(productName: String?) {
        // Uses viewLoaded rather than click, unlike the other shop page events here.
        ClickStreamTracker.trackPage(
            R.string.kkbox_page,
            UserAction.viewLoaded,
            ViewIdentifierType.shop
        )

        ClevertapUtils.pushScreenEvent(
            Item.ShopOffersProduct,
            Owner.Growth,
            mapOf("Product Name" to productName)
        )
    }

    override fun trackPayGClose() {
        // Shares the shop_roam_dialog_view page with trackPayGSettings; only the target resource
        // tells a close apart from a settings tap.
        ClickStreamTracker.trackPage(
            R.string.shop_roam_dialog_view,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.shop_payg_close)
        )

        ClevertapUtils.pushEvent(Item.ShopPayGClose, Owner.Growth)
    }

    override fun trackPurchasePopupOpen(productName: String?) {
        // productName may be null and is sent unchanged as the identifier extra.
        ClickStreamTracker.trackPage(
            R.string.kkbox_open_dialog,
            UserAction.click,
            ViewIdentifierType.shop,
            extras = mapOf("identifier" to productName)
        )

        ClevertapUtils.pushPopupEvent(Item.ShopPurchasePopup, Owner.Growth, mapOf("Product Name" to productName))
    }

    override fun trackPurchasePopupClose() {
        ClickStreamTracker.trackPage(
                R.string.kkbox_dialog_close_btn,
                UserAction.click,
                ViewIdentifierType.shop
        )

        // Uses the same location text as trackShopPurchaseConfirm, so the close and the confirm
        // are tied to one popup.
        ClevertapUtils.pushItemEvent(Item.Button, Owner.Growth, Item.Close, mapOf("Item Location" to "Shop Purchase Popup"))
    }

    override fun trackButtonClick(
        productName: String?,
        itemLocation: String?,
        btnName: String,
        buttonPosition: String?
    ) {
        // Clevertap only; every argument, null or not, becomes a property.
        ClevertapUtils.pushButtonEvent(Item.Button, Owner.Growth, mapOf("Item Name" to btnName, "Item Location" to itemLocation, "Button Position" to buttonPosition, "Product Name" to productName))
    }

    override fun trackNavBarClick(itemName: String?) {
        ClevertapUtils.pushButtonEvent(Item.Button, Owner.Growth, mapOf("Item Location" to "Shop Nav bar", "Item Name" to itemName))
    }

    override fun trackBannerClick(bannerName: String?, bannerPosition: String?) {
        ClickStreamTracker.trackPage(
                R.string.kkbox_banner_click,
                UserAction.click,
                ViewIdentifierType.shop
        )

        // Button Name joins position and name with a space; for example, position "2" and name
        // "Promo" give "2 Promo", and a null shows up as the text "null".
        ClevertapUtils.pushEvent(Item.Tile, Owner.Growth, mapOf("Product Name" to bannerName, "Button Name" to "$bannerPosition $bannerName", "Button Position" to bannerPosition))
    }

    override fun trackPhoneClick() {
        // Clevertap only, with no properties.
        ClevertapUtils.pushScreenEvent(Item.ShopPhone, Owner.Growth, null)
    }

    override fun trackPayGSettings() {
        // Same page as trackPayGClose, told apart by the shop_payg_settings target.
        ClickStreamTracker.trackPage(
            R.string.shop_roam_dialog_view,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.shop_payg_settings)
        )

        ClevertapUtils.pushEvent(Item.ShopPayGSettings, Owner.Growth)
    }
}
