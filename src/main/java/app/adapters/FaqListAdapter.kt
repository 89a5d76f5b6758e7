/*
 * Shows each string of a fixed list as one row of a RecyclerView. Each holder inflates the row
 * layout once, and binding then sets its faqText view to the string at the bound position.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

class FaqListAdapter(private val faqs: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = faqs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context).inflate(
            R.layout.fragment_faq_list_adapter,
            parent, false
        )
        return FaqViewHolder(viewHolder)
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns FaqViewHolder, and position
     * indexes faqs directly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FaqViewHolder).apply {
            faqText.text = faqs[position]
        }
    }

    inner class FaqViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val faqText: TextView = itemView.findViewById(R.id.faqText)
    }
}
