/*
 * Binds daily-pack cards in a horizontal RecyclerView and reports taps to the owning screen
 * through dailyPackHandler. onBindViewHolder draws each card from its DailyPackChildViewData: the
 * day highlight, the locked "tap to reveal" state, or the loaded image. The click listener in the
 * view holder changes the tapped item's status in place and calls notifyItemChanged, so the next
 * bind shows it unlocked. The handler gets one SelectedDailyPackModel per Action, in a fixed
 * order.
 */
package com.alsabex.selfcare.discover.dailypack

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.util.ViewUtils
import giveaway.SelectedDailyPackModel

/**
 * dailyPackHandler may be called several times for one tap, once per Action.
 */
class DailyPackChildAdapter(val dailyPackHandler: (SelectedDailyPackModel) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class Action {
        UNLOCK, VIEW, REDEEM, SHOW_DETAIL
    }

    /**
     * The adapter calls no notify method when this list is replaced, so callers must do it
     * themselves.
     */
    var items: List<DailyPackChildViewData> = listOf()

    override fun getItemCount(): Int = items.size

    /**
     * A single constant type, so every position shares one pool of DailyPackChildViewHolder views.
     */
    override fun getItemViewType(position: Int): Int = DailyPackChildViewHolder::class.hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DailyPackChildViewHolder
        // Each card is 60% of the screen width, e.g. 1080 px gives 648 px.
        val width = (ViewUtils.getScreenWidth(holder.itemView.context) * 0.6f).toInt()
        holder.itemView.layoutParams.width = width
        val item = items[position]
        val context = holder.itemView.context
        // A locked item is drawn as locked only when it is today's; earlier locked items show
        // their normal title and image.
        val isLocked = item.isToday && item.status == DailyPackChildViewData.Status.LOCKED
        holder.header.text = item.header
        holder.subHeader.text = item.subHeader
        with(holder.titleView) {
            text = item.title
            // Locked items show their title in bold italic
            typeface = Typeface.create(typeface, if (isLocked) Typeface.BOLD_ITALIC else Typeface.BOLD)
        }

        // Only today's card gets the highlight background; the overlay shows only once today's
        // card is unlocked.
        if (item.isToday) {
            holder.itemView.background = context.getDrawable(R.drawable.bg_daily_pack_item_today)
            if (item.status == DailyPackChildViewData.Status.UNLOCKED) {
                holder.whiteOverlay.visibility = View.VISIBLE
                holder.whiteOverlay.setBackgroundResource(R.drawable.event_image_gradient_bottom)
            } else {
                holder.whiteOverlay.visibility = View.GONE
            }
        } else {
            holder.itemView.background = null
        }
        val bgImageView = holder.backgroundImage
        val fgImageView = holder.foregroundImage
        if (isLocked) {
            // The disabled title shows the reveal prompt in place of the real title.
            holder.titleView.isEnabled = false
            holder.titleView.text = context.getString(R.string.lbl_tap_to_reveal)
            fgImageView.visibility = View.VISIBLE
            // A null model is loaded, so only the white placeholder fills the background.
            GlideUtils.getContextRequestManager(context).asDrawable().load(null as Any?).placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.white)))
                .into(bgImageView)
            GlideUtils.getContextRequestManager(context)
                .load(R.drawable.ic_daily_pack_locked)
                .into(fgImageView)
        } else {
            // Reward titles are disabled even after unlocking.
            holder.titleView.isEnabled = item.category != DailyPackChildViewData.Category.REWARD
            // The lock image is cleared so a recycled view does not keep showing it.
            fgImageView.visibility = View.GONE
            fgImageView.setImageDrawable(null)
            GlideUtils.getContextRequestManager(context).load(item.imgUrl).into(bgImageView)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DailyPackChildViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_daily_pack_child, parent, false)
        )
    }

    /**
     * Inner class, so the click handler can read items and call notifyItemChanged on this adapter.
     */
    inner class DailyPackChildViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val header: TextView = view.findViewById(R.id.daily_pack_child_header)
        val subHeader: TextView = view.findViewById(R.id.daily_pack_child_subheader)
        val backgroundImage: ImageView = view.findViewById(R.id.daily_pack_bg_img)
        val foregroundImage: ImageView = view.findViewById(R.id.daily_pack_fg_img)
        val whiteOverlay: View = view.findViewById(R.id.daily_pack_white_img_overlay)
        val titleView: TextView = view.findViewById(R.id.daily_pack_title)

        init {
            view.setOnClickListener(this)
        }

        // Only today's item reacts to taps; a locked one is unlocked first
        override fun onClick(view: View) {
            val pos = adapterPosition
            // A view with no adapter position, for example during removal, ignores the tap.
            if (pos == RecyclerView.NO_POSITION) return
            val item = items[pos]
            if (item.isToday) {
                if (item.status == DailyPackChildViewData.Status.LOCKED) {
                    // The status is set before notifyItemChanged, so the rebind draws the card
                    // unlocked.
                    item.status = DailyPackChildViewData.Status.UNLOCKED
                    // For a locked reward the handler gets UNLOCK, VIEW, then REDEEM; for a
                    // giveaway only UNLOCK and VIEW.
                    dailyPackHandler.invoke(SelectedDailyPackModel(Action.UNLOCK, pos, item))
                    notifyItemChanged(pos)
                    dailyPackHandler.invoke(SelectedDailyPackModel(Action.VIEW, pos, item))
                    if (item.category == DailyPackChildViewData.Category.REWARD)
                        dailyPackHandler.invoke(SelectedDailyPackModel(Action.REDEEM, pos, item))
                } else {
                    // Today's card that is already unlocked only asks for its detail.
                    dailyPackHandler.invoke(SelectedDailyPackModel(Action.SHOW_DETAIL, pos, item))
                }
            }
        }

    }

}
