/*
 * Shows notification cards in a RecyclerView, with the list held by an AsyncListDiffer. New lists
 * go in through `differ`, which works out the changes with NotificationDiffCallback and sends them
 * to this adapter. Two items count as the same when their notificationId matches, and as unchanged
 * when they are equal. onBindViewHolder fills each card with a time label, the unread marker, the
 * action button, a preview image, and colours and an icon chosen by notification type. Three
 * callbacks report card clicks, action clicks and unread items as they are bound. The caller
 * should set referenceTimeMillis before binding, because the "now" label is measured against it.
 */
package com.alsabex.selfcare.ui.notification

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.util.ViewUtils

import java.time.Duration
import java.time.Instant
import java.util.Calendar
import java.util.Date

class NotificationAdapter(
    val onItemClick: (model: NotificationModel2, position: Int) -> Unit,
    private val onItemShown: (model: NotificationModel2, position: Int) -> Unit,
    val onActionClick: (model: NotificationModel2, position: Int) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {
    /**
     * getItemCount and onBindViewHolder both read currentList from here, so the count and the
     * bound items always come from the same list.
     */
    val differ = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(diffCallback).build())
    /**
     * Epoch millis. Any date later than 60 s before this value shows as "now". At the default 0,
     * every date after 1969-12-31 23:59:00 UTC counts as "now".
     */
    var referenceTimeMillis = 0L
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.item = item
        holder.titleView.text = item.title
        val date = item.date
        var relativeDate: String
        val context: Context = holder.itemView.context
        val dateInMilliseconds = date.toEpochMilli()
        // Example: with a reference of 10:00:00, a date of 09:59:30 is past the 09:59:00 bound and
        // shows "now". A date of 07:20 today shows "2 hours", because toHours truncates. Hours and
        // minutes are measured from Instant.now(), not from the reference.
        val warpRange = 60 * 1000
        val minBound = referenceTimeMillis - warpRange
        relativeDate = if (dateInMilliseconds > minBound) {
            context.getString(R.string.notification_time_now)
        } else if (DateUtils.isToday(dateInMilliseconds)) {
            val diffDuration = Duration.between(date, Instant.now())
            val hours = diffDuration.toHours().toInt()
            if (hours > 0) {
                context.resources
                    .getQuantityString(R.plurals.time_hours, hours, hours)
            } else {
                // Reached only when less than an hour has passed, so this can be 0 minutes for a
                // date just outside the "now" window.
                val minutes = diffDuration.toMinutes().toInt()
                context.resources
                    .getQuantityString(R.plurals.time_minutes, minutes, minutes)
            }
        } else {
            val dateCal = Calendar.getInstance()
            dateCal.timeInMillis = dateInMilliseconds

            // is date yesterday?
            val today = Calendar.getInstance()
            // Shows "yesterday" only when the day-of-year values differ by exactly one within the
            // same calendar year. Every other past date is shown as day and month.
            val diffDay = today[Calendar.DAY_OF_YEAR] - dateCal[Calendar.DAY_OF_YEAR]
            if (diffDay == 1 && today[Calendar.YEAR] == dateCal[Calendar.YEAR]) {
                context.getString(R.string.yesterday)
            } else {
                SelfCareUtils.formatDayMonth(Date(dateInMilliseconds))
            }
        }
        holder.dateView.text = relativeDate
        holder.descriptionView.text = item.text
        // Only DATA_WARNING cards get the action button. Its listener below depends on this
        // visibility.
        holder.actionView.visibility =
            if (item.notificationType == NotificationModel2.Type.DATA_WARNING) View.VISIBLE else View.GONE
        holder.statusView.visibility =
            if (item.isRead) View.GONE else View.VISIBLE

        // Runs on every bind of an unread item, including rebinds while scrolling. It keeps firing
        // until a list with the item marked read is submitted.
        if (!item.isRead) {
            onItemShown.invoke(item, holder.adapterPosition)
        }

        // When the button is hidden, the listener is cleared so a recycled holder does not keep a
        // listener tied to an earlier item.
        when (holder.actionView.visibility) {
            View.VISIBLE -> {
                holder.actionView.setOnClickListener {
                    onActionClick(item, holder.adapterPosition)
                }
            }
            else -> {
                holder.actionView.setOnClickListener(null)
            }
        }

        // Card colours and icon per notification type
        var borderColorId = R.color.notification_plan_card_border_color
        // Types that do not override these keep the plan border and plan icon. colorId has no
        // default, so every branch sets it.
        var iconResId = R.drawable.ic_notification_plan
        var colorId: Int
        when (item.notificationType) {
            NotificationModel2.Type.DATA_WARNING, NotificationModel2.Type.ROAM_WARNING, NotificationModel2.Type.CAP_ROAMING_DATA, NotificationModel2.Type.PLUS_FREE_EXPIRE -> {
                iconResId = R.drawable.ic_notification_warning
                colorId = R.color.notification_warning_card_color
                borderColorId = R.color.notification_warning_card_border_color
            }
            NotificationModel2.Type.BONUS_DATA, NotificationModel2.Type.PLUS_FREE_ADDED -> {
                colorId = R.color.notification_bonus_card_color
                iconResId = R.drawable.ic_notification_bonus
                borderColorId = R.color.notification_bonus_card_border_color
            }
            NotificationModel2.Type.BOOST_ADDED -> {
                colorId = R.color.notification_boost_card_color
                borderColorId = R.color.notification_boost_added_border_color
            }
            NotificationModel2.Type.PLAN_DATA_CHANGED, NotificationModel2.Type.PLAN_SMS_CHANGED, NotificationModel2.Type.PLAN_CALLS_CHANGED, NotificationModel2.Type.PLUS_ADDED, NotificationModel2.Type.PLUS_REMOVED -> {
                colorId = R.color.notification_plan_card_color
            }
            NotificationModel2.Type.AUTO_PAYMENT -> {
                colorId = R.color.notification_error_card_color
                iconResId = R.drawable.ic_notification_error
                borderColorId = R.color.notification_error_card_border_color
            }
            NotificationModel2.Type.PROMOTION -> {
                colorId = R.color.notification_promotion_card_color
                iconResId = R.drawable.ic_notification_promotion
                borderColorId = R.color.notification_promotion_card_border_color
            }
            NotificationModel2.Type.PERSONAL_INFO_UPDATED -> {
                colorId = R.color.notification_plan_card_color
                iconResId = R.drawable.ic_notification_user
            }
            else -> {
                if (item.imagePreview.isNullOrEmpty()) {
                    colorId = R.color.notification_plan_card_color
                    iconResId = R.drawable.ic_notification_generic
                } else {
                    colorId = R.color.notification_plan_card_color
                    borderColorId = R.color.blue
                    iconResId = R.drawable.ic_notification_generic
                }
            }
        }

        // Recolours the background only if it is a GradientDrawable. For any other drawable the
        // safe cast gives null, and the background is set to null. The border is 0.8 dp converted
        // to pixels.
        holder.detailsLayout.background = (holder.detailsLayout.background as? GradientDrawable)?.also {
            it.setColor(ContextCompat.getColor(holder.itemView.context, colorId))
            it.setStroke(
                ViewUtils.dpToPx(holder.itemView.context, .8f),
                ContextCompat.getColor(holder.itemView.context, borderColorId)
            )
        }

        // The icon is loaded as a resource id through Glide, so it goes through the same request
        // handling as the preview image.
        GlideUtils.getViewRequestManager(holder.iconView)
            .load(iconResId)
            .into(holder.iconView)

        val imageUrl = item.imagePreview
        // When the URL is null nothing is loaded here, and the image view is hidden below.
        imageUrl?.let {
            GlideUtils.getViewRequestManager(holder.imagePreview)
                .load(it)
                .into(holder.imagePreview)
        }
        // A link with no image still shows the container, with only the image inside it hidden.
        holder.imagePreviewContainer.visibility = if (imageUrl.isNullOrEmpty() && item.link.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.imagePreview.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.notification_item_layout,
                parent,
                false
            )
        )
    }

    /**
     * Inner so the click listener can reach the adapter's onItemClick. `item` is set in
     * onBindViewHolder before the view can be clicked.
     */
    inner class NotificationViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        lateinit var item: NotificationModel2
        val titleView = itemView.findViewById<TextView>(R.id.notification_title)
        val dateView = itemView.findViewById<TextView>(R.id.notification_date)
        val descriptionView = itemView.findViewById<TextView>(R.id.notification_description)
        val iconView = itemView.findViewById<ImageView>(R.id.notification_icon)
        val actionView = itemView.findViewById<TextView>(R.id.notification_action)
        val detailsLayout = itemView.findViewById<LinearLayout>(R.id.notification_details_layout)

        // link
        val imagePreviewContainer = itemView.findViewById<LinearLayout>(R.id.image_preview_container)
        val imagePreview = itemView.findViewById<ImageView>(R.id.image_preview)

        val statusView = itemView.findViewById<ImageView>(R.id.notification_status)

        init {
            // Reports the item bound most recently and the holder's current adapter position.
            v.setOnClickListener {
                onItemClick(item, adapterPosition)
            }
        }
    }

    /**
     * areItemsTheSame matches on notificationId, so an item whose contents change is updated in
     * place rather than removed and inserted.
     */
    private class NotificationDiffCallback : DiffUtil.ItemCallback<NotificationModel2>() {
        override fun areContentsTheSame(oldItem: NotificationModel2, newItem: NotificationModel2): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: NotificationModel2, newItem: NotificationModel2): Boolean {
            return oldItem.notificationId == newItem.notificationId
        }
    }

    companion object {
        /**
         * One shared callback instance. The companion is initialised before any adapter builds its
         * differ.
         */
        private val diffCallback = NotificationDiffCallback()
    }
}
