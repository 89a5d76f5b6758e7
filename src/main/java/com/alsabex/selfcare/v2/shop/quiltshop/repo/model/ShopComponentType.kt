package com.alsabex.selfcare.v2.shop.quiltshop.repo.model

/** Kinds of shop tiles, from the component "type" of the shop page. */
enum class ShopComponentType {
    TILE_IMAGE,
    TILE_FOOTER,
    TILE_TEXT,
    UNKNOWN
}
