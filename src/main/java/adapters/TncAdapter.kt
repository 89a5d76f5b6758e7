package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shop.model.Tnc
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.badges.MultiClickListener

/**
 * Expandable terms and conditions rows. Tapping a row flips its expanded state; [title] names the
 * screen the terms belong to in the tap event.
 */
class TncAdapter(
    private val context: Context,
    private val items: List<Tnc>,
    val title: String?
) : RecyclerView.Adapter<TncAdapter.TncViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TncViewHolder =
        TncViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tnc, parent, false))

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = TncViewHolder.viewType

    override fun onBindViewHolder(holder: TncViewHolder, position: Int) {
        val tnc = items[position]
        holder.titleView.text = tnc.title
        holder.descriptionView.text = tnc.description
        // The description shows only while the row is expanded.
        holder.descriptionView.visibility = if (tnc.isExpanded) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(MultiClickListener(tnc, this, holder, 1))
    }

    class TncViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val descriptionView: TextView = view.findViewById(R.id.tvDescription)

        companion object {
            const val viewType = 1
        }
    }
}
