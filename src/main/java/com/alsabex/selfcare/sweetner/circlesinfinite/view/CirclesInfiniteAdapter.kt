/*
 * Renders a mixed list of CirclesInfiniteItem models in a RecyclerView, with one row layout per
 * item class. getItemViewType maps each item's class to a number, onCreateViewHolder inflates the
 * layout and holder for that number, and onBindViewHolder casts the item back to its class and
 * fills the holder's views. Checkbox rows share checkedCount with HeaderCheckedChangeListener,
 * which publishes to allSelected. Taps on the note row reach the host through AdapterListener.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.util.htmlToSpanned

class CirclesInfiniteAdapter(
    val items: ArrayList<CirclesInfiniteItem>,
    val allSelected: MutableLiveData<Boolean>?,
    val listener: AdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * HeaderCheckedChangeListener adds or subtracts one here on each toggle and compares the
     * result with items.size; nothing in this adapter resets it.
     */
    var checkedCount = 0

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the cases in onCreateViewHolder. An item of any other class
        // gets 0, which onCreateViewHolder handles like 2.
        return when (items[position]) {
            is TitleImageItem -> 1
            is TitleDescImageItem -> 2
            is TitleDescFooterItem -> 3
            is TermsSectionItem -> 4
            is TermsItem -> 12
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The holder class picks the branch, and each branch casts the item to the class that
        // produced that holder's view type. Items and view types must stay in step, or the cast
        // throws ClassCastException.
        when (holder) {
            is HeaderViewHolder -> {
                val data = item as TitleImageItem
                holder.titleView.text = data.title
                // The header image is center-cropped and has no error drawable, unlike the type 2
                // icon below.
                GlideUtils.getViewRequestManager(holder.backgroundView)
                    .load(data.imgUrl)
                    .centerCrop()
                    .into(holder.backgroundView)
            }
            is TitleDescViewHolder -> {
                val data = item as TitleDescImageItem
                holder.title.text = data.title
                holder.desc.text = data.desc
                GlideUtils.getViewRequestManager(holder.icon)
                    .load(data.imgUrl)
                    .centerCrop()
                    .error(R.drawable.ic_loading_error)
                    .into(holder.icon)
            }
            is NoteRateViewHolder -> {
                val data = item as TitleDescFooterItem
                holder.note.text = data.title
                // A new click listener is set on every bind, so a recycled holder always calls
                // back for its current row.
                holder.note.setOnClickListener {
                    listener.onItemClick()
                }
                holder.rate.text = data.desc
                holder.footer.text = data.footer
            }
            is TermsViewHolder -> {
                val data = item as TermsSectionItem
                holder
                    .tvTerms
                    .text = data.terms.htmlToSpanned()
            }
            is CheckBoxViewHolder -> {
                val data = item as TermsItem
                holder.checkBox.text = data.terms
                // Every bind attaches a fresh HeaderCheckedChangeListener, so each toggle of this
                // box shifts checkedCount by one and re-evaluates allSelected.
                holder.checkBox.setOnCheckedChangeListener(HeaderCheckedChangeListener(this))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // attachToRoot is false because RecyclerView adds the row view itself. Passing
                // parent still lets the row XML's layout params apply.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_1, parent, false)
                HeaderViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_2, parent, false)
                TitleDescViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_3, parent, false)
                NoteRateViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_4, parent, false)
                TermsViewHolder(view)
            }
            12 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_12, parent, false)
                CheckBoxViewHolder(view)
            }
            else -> {
                // Type 0 and any unlisted number fall back to the type 2 layout and holder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_circles_infinite_type_2, parent, false)
                TitleDescViewHolder(view)
            }
        }
    }

    /**
     * Single callback for note-row taps, also fired by SwitchClickListener case 0.
     */
    interface AdapterListener {
        fun onItemClick()
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tv_header_title)
        val backgroundView: ImageView = itemView.findViewById(R.id.iv_background_header)
    }

    inner class TitleDescViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val desc: TextView = itemView.findViewById(R.id.tvDesc)
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
    }

    inner class NoteRateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val note: TextView = itemView.findViewById(R.id.tvheaderNote)
        val rate: TextView = itemView.findViewById(R.id.tvRate)
        val footer: TextView = itemView.findViewById(R.id.tvFooter)
    }

    inner class TermsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTerms: TextView = itemView.findViewById(R.id.tvTerms)
    }

    inner class CheckBoxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox2)
    }

}
