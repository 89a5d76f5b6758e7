package ui

/**
 * The image of a [ShopTile].
 */
data class ShopImage(val url: String)
