/*
 * Shows a list of strings, one row each, inflating layout_plan_item_detail and binding each string
 * to the row's value text view. Callers set items and emptyText directly, and every row's icon
 * loads the same emptyText source through Glide.
 */
package app.decor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R

class PlanDetailAdapter : RecyclerView.Adapter<PlanDetailAdapter.DetailViewHolder>() {
    var emptyText: String = ""
    var items: ArrayList<String> = ArrayList<String>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // RecyclerView passes a position below getItemCount, which is items.size.
        val model: String = items.get(position)
        val v: View = holder.icon

        // The check drawable is shown while the load is pending.
        Glide.with(v)
            .load(emptyText)
            .placeholder(R.drawable.ic_check_green)
            .into(holder.icon)
        holder.value.setText(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        return DetailViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_plan_item_detail, parent, false)
        )
    }

    /**
     * The holder looks up the icon and text views once, at creation, so binding only sets their
     * contents.
     */
    inner class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView
        val value: TextView

        init {
            itemView.findViewById<TextView?>(R.id.detail)
            this.icon = itemView.findViewById<ImageView>(R.id.detailIcon)
            this.value = itemView.findViewById<TextView>(R.id.value)
            itemView.findViewById<ImageView?>(R.id.valueIcon)
        }
    }
}
