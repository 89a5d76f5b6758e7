/*
 * Holder for a standalone see-all button row, inflated without attaching so the RecyclerView can
 * add it itself.
 */
package netflix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

class SeeAllButtonViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
                R.layout.item_netflix_see_all_button,
                parent,
                false)
) {
    val seeAllButton: Button = itemView.findViewById(R.id.see_all_button)
}
