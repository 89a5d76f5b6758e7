/*
 * Filters a fixed contact list by a case-insensitive substring match on name or phone number, and
 * marks query matches in text. performFiltering builds the matching list, and publishResults
 * stores the lowercased query and hands that list to the listener. highlightMatches then colours
 * matches using the stored query, so highlighting follows the last published filter, not one still
 * in flight.
 */
package contacts.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.Filter
import app.contacts.ContactSelector
import com.alsabex.selfcare.ui.contacts.adapter.ContactFilterListener
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import java.util.Locale

class ContactFilter(
    private val originalItems: ArrayList<ContactSelector>,
    listener: ContactFilterListener
) : Filter() {
    private val listener: FilterListener = listener
    /**
     * Holds the lowercased query from the last publishResults. It stays empty until a result is
     * published, so until then highlightMatches returns text unchanged.
     */
    private var currentQuery = ""

    interface FilterListener {
        fun onResultsPublished(items: ArrayList<ContactSelector>)
    }

    /**
     * Colours every non-overlapping match blue, starting each next search at the end of the
     * previous match. For text "Anna Ann" and query "ann", the spans cover 0..3 and 5..8.
     */
    fun highlightMatches(originalText: String): CharSequence {
        val lowercaseText = originalText.lowercase(Locale.getDefault())
        var startIndex = lowercaseText.indexOf(currentQuery)
        
        if (startIndex < 0 || TextUtils.isEmpty(currentQuery)) {
            return originalText
        }
        
        val spannable = SpannableString(originalText)
        while (startIndex >= 0) {
            // The minOf clamps keep span bounds inside originalText if lowercasing for the locale
            // changed the text's length.
            val start = minOf(startIndex, originalText.length)
            val end = minOf(startIndex + currentQuery.length, originalText.length)
            spannable.setSpan(
                ForegroundColorSpan(Color.BLUE),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndex = lowercaseText.indexOf(currentQuery, end)
        }
        return spannable
    }

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint.toString()
        val filteredItems = ArrayList<ContactSelector>()

        // An empty query passes every item, including items that are not ContactViewable; a
        // non-empty query drops those items.
        if (TextUtils.isEmpty(query)) {
            filteredItems.clear()
            filteredItems.addAll(originalItems)
        } else {
            filteredItems.clear()

            originalItems.forEach { item ->
                if (item !is ContactViewable) return@forEach

                val nameMatch = item.name
                    ?.lowercase(Locale.getDefault())
                    ?.contains(query.lowercase(Locale.getDefault())) ?: false

                val phoneMatch = item.phoneNumber
                    ?.lowercase(Locale.getDefault())
                    ?.contains(query.lowercase(Locale.getDefault())) ?: false

                if (nameMatch || phoneMatch) {
                    filteredItems.add(item)
                }
            }
        }

        val results = FilterResults()
        // Each pass builds a new list, and that list is what publishResults hands to the listener.
        results.values = filteredItems
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        currentQuery = constraint?.toString()?.lowercase(Locale.getDefault()) ?: ""
        @Suppress("UNCHECKED_CAST")
        listener.onResultsPublished(results?.values as? ArrayList<ContactSelector> ?: ArrayList())
    }
}
