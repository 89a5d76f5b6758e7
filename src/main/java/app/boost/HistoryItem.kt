/*
 * Value data for one boost history entry: a Long date plus price, subtitle and title text.
 */
package app.boost

data class HistoryItem(
        val date: Long,
        val price: String,
        val subtitle: String,
        val title: String
)
