/*
 * Shows each string item as HTML-formatted text in a single-text row. onCreateViewHolder inflates
 * the binding with the adapter's context and wraps it in a PromoterViewHolder; onBindViewHolder
 * strips newlines, converts the HTML and sets the result.
 */
package app.ui.listing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleTextBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.widgets.ListBackedAdapter

class PromoterAdapter(val context: Context) : ListBackedAdapter<String, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PromoterViewHolder
        val item = items[position]
        // Newlines are removed before parsing, so "a\n<b>b</b>" becomes "a<b>b</b>".
        val parsedItem = item.replace("\n","")
        holder.binding.contentText.text = parsedItem.htmlToSpanned()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding: SingleTextBinding = SingleTextBinding.inflate(layoutInflater, parent, false)
        return PromoterViewHolder(binding)
    }
}
