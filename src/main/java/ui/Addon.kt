package ui

/**
 * One offer of a shop section, shown as a [ShopTile].
 */
typealias Addon = ShopTile
