/*
 * Declares the shop's tracking events and exposes an optional AddonTracker and
 * InsuranceCoordinator, which ShopTrackerImpl only stores.
 */
package analytics4

import app.insurance.InsuranceCoordinator

interface ShopTracker {
    val addonTracker: AddonTracker?
    val navigator: InsuranceCoordinator?

    fun trackShopOffersView()

    fun trackShopPurchaseConfirm(title: String?, productId: String?, price: String?)

    fun trackShopProductView(productName: String?)

    fun trackPayGClose()

    fun trackPurchasePopupOpen(productName: String?)

    fun trackPurchasePopupClose()

    /**
     * btnName is the only required value; the other arguments may be null.
     */
    fun trackButtonClick(productName: String?, itemLocation: String?, btnName: String, buttonPosition: String?)
    fun trackNavBarClick(itemName: String?)
    fun trackBannerClick(bannerName: String?, bannerPosition: String?)
    fun trackPhoneClick()
    fun trackPayGSettings()
}
