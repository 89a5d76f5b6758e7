package ui

/**
 * One widget of a shop quilt page: its header and the tiles it shows, stamped with the page id.
 */
data class ShopSection(
    val id: String,
    val headerText: String,
    val type: String,
    val components: List<ShopTile>
)
