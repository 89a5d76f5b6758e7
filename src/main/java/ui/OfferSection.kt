package ui

/**
 * A section of a shop quilt page, as [ShopRepo][com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo] loads it.
 */
typealias OfferSection = ShopSection
