/*
 * Holds one article's display fields; only id and imageUrl are required.
 */
package article

data class ArticleItem(
    val id: String,
    val category: String?,
    val imageUrl: String,
    val title: String?,
    val date: String?,
    val time: String?,
)
