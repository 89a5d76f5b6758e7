/*
 * Binds a list of DiscoverEventItem rows in one of two layouts, chosen for the whole adapter by
 * the constructor's viewType: 1 gives a compact curator row with image and title, and anything
 * else gives a large event card. Card rows show likes, date, location, category and image, and
 * wire three listeners: card click, invite button and a like checkbox. Each card bind writes its
 * adapter position into the inherited position field, which the listeners pass back to the
 * callback. Guest status comes from the injected CredentialsPreferences and is read at each like,
 * not at bind time.
 */
package ui.discover.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.CredentialsPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.landing.PositionedRecyclerAdapter
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import netflix.DiscoverEventListener
import org.koin.java.KoinJavaComponent.inject
import ui.widgets.DebouncedCheckedListener

internal class DiscoverEventAdapter(callback: DiscoverEventListener, viewType: Int) :
        PositionedRecyclerAdapter() {
    val callback = callback
    val viewType = viewType
    /**
     * Resolved lazily by Koin on first use; isGuest is read again at every like, so a change in
     * guest status also applies to rows already bound.
     */
    val viewModel: CredentialsPreferences by inject(CredentialsPreferences::class.java)

    /**
     * Indexed by adapter position; nothing in this class notifies RecyclerView of changes, so code
     * that edits the list must call the adapter's notify methods itself.
     */
    val items = ArrayList<DiscoverEventItem>()

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // The type is always the constructor's viewType (see getItemViewType), so every row in one
        // adapter uses the same layout.
        return when (type) {
            1 -> CuratorViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.discover_curator_item_row, parent, false))
            else -> BigEventViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.ncl_event_big_layout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val event = items[position]
        val context = holder.itemView.context
        when (holder) {
            is CuratorViewHolder -> {
                // Keeps the source width but limits height to the ImageView's current height.
                val options = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
                        .override(Target.SIZE_ORIGINAL, holder.image.height)
                // With no URL no request is made, and the image view is cleared.
                event.imageUrl?.let { url ->
                    (Glide.with(holder.image) as CircleRequestManager)
                            .applyDefaultRequestOptions(options)
                            .load(url)
                            .into(holder.image)
                } ?: Glide.with(holder.image).clear(holder.image)
                holder.title.text = event.title
                // Type 0 makes ActionClickListener report this event's deeplink and title to the
                // callback.
                holder.itemView.setOnClickListener(ActionClickListener(this,event, position,0))
            }
            is BigEventViewHolder -> {
                // Overwrites the shared position field with this row's position; listeners read
                // the field at click time, so they see whatever value the latest card bind wrote.
                this.position = holder.adapterPosition
                // A var because the like listener below captures this local copy and changes it;
                // event.likes itself is left untouched.
                var likes = event.likes
                val likesContainer = holder.details.likesContainer
                val likesCountView = holder.details.likesCount
                // A count of 0 uses INVISIBLE, which keeps the container's space so the card's
                // layout stays the same size.
                if (likes > 0) {
                    likesContainer?.visibility = View.VISIBLE
                    likesCountView?.text = likes.toString()
                } else {
                    likesContainer?.visibility = View.INVISIBLE
                }
                holder.details.title.text = event.title
                holder.details.subtitle.text = event.date
                val location = event.location
                val locationAvailable = location.isNotEmpty()
                val detailsTextLayout = holder.details.detailsText
                // An empty location uses GONE instead, so the text line takes no space at all.
                if (locationAvailable) {
                    detailsTextLayout.visibility = View.VISIBLE
                    detailsTextLayout.text = location
                } else {
                    detailsTextLayout.visibility = View.GONE
                }
                holder.tag.text = event.category
                val options = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
                        .override(Target.SIZE_ORIGINAL, holder.image.height)
                event.imageUrl?.let {
                    GlideUtils.getContextRequestManager(context)
                            .applyDefaultRequestOptions(options)
                            .load(it)
                            .into(holder.image)
                } ?: GlideUtils.getContextRequestManager(context).clear(holder.image)

                holder.itemView.setOnClickListener(EventClickListener(this, event, position))

                // The invite listener gets the holder and bind position so it can share this
                // card's rendered view.
                holder.inviteButton.setOnClickListener(InviteClickListener(holder, event, this, position))


                val likeButton = holder.likeCheckBox
                // Runs before the new listener is attached, so a recycled holder's previous
                // listener sees this change; its isPressed check keeps the programmatic change
                // from counting as a like.
                likeButton.isChecked = event.isLiked
                likeButton.setOnCheckedChangeListener(object : DebouncedCheckedListener() {
                    // Updates the shown like count right away, only for signed-in users
                    override fun onAnyCheck(button: CompoundButton?, isChecked: Boolean) {
                        // isPressed filters out checks made from code, such as the line above;
                        // guests never change the shown count.
                        if (button != null && button.isPressed && !viewModel.isGuest) {
                            if (isChecked) {
                                likes += 1
                            } else {
                                // Floors at zero: with likes 0, unchecking leaves 0 and the
                                // container hidden. Example: likes 3, checking gives 4 and shows
                                // "4", unchecking returns to 3.
                                if (likes > 0) {
                                    likes -= 1
                                }
                            }
                            val likesCount = likes
                            val details = (holder as BigEventViewHolder).details
                            val container = details.likesContainer
                            val likesCountLabel = details.likesCount
                            if (likesCount > 0) {
                                container?.visibility = View.VISIBLE
                                likesCountLabel?.text = likesCount.toString()
                            } else {
                                container?.visibility = View.INVISIBLE
                            }
                        }
                    }

                    // Reports the like to the callback; guests can never end up with a checked button
                    override fun onDebouncedCheck(button: CompoundButton?, isChecked: Boolean) {
                        if (button != null && button.isPressed) {
                            val liked = isChecked && !viewModel.isGuest
                            // Sends the adapter's shared position field and the position this row
                            // had when bound; for guests liked is always false.
                            callback.onItemClick(event, liked, this@DiscoverEventAdapter.position, position)
                            // Guests are forced back to unchecked, while signed-in users keep the
                            // state they chose.
                            button.isChecked = isChecked && !viewModel.isGuest
                        }
                    }
                })
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onLoadRetry() {
    }

    /**
     * Looks up the card's views once per holder, so binding never searches the view tree again.
     */
    class BigEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView
        val tag: TextView
        val details: EventDetailsHolder
        val inviteButton: ImageButton
        val likeCheckBox: AppCompatCheckBox

        init {
            val cardView = itemView.findViewById<CardView>(R.id.ncl_event_big_layout_cardview)
            image = itemView.findViewById(R.id.ncl_event_big_layout_image)
            tag = itemView.findViewById(R.id.ncl_event_big_layout_tag)
            details = EventDetailsHolder(itemView.findViewById(R.id.ncl_event_big_layout_details))
            inviteButton = itemView.findViewById<ImageButton>(R.id.ncl_event_big_layout_invite_button)
            likeCheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.ncl_event_big_layout_like_button_big)
        }
    }
    /**
     * Wraps the card's details sub-layout; every lookup is made under content, not the whole row.
     */
    internal class EventDetailsHolder(content: View) {
        val likesContainer: View
        val likesCount: TextView
        val title: TextView
        val subtitle: TextView
        val detailsText: TextView

        init {
            likesContainer = content.findViewById(R.id.ncl_event_details_layout_likes_container)
            likesCount = content.findViewById<TextView>(R.id.ncl_event_details_layout_likes_count)
            val likesFriends: TextView = content.findViewById(R.id.ncl_event_details_layout_likes_friends)
            val tag = content.findViewById<TextView>(R.id.ncl_event_details_layout_tag)
            title = content.findViewById(R.id.ncl_event_details_layout_title)
            subtitle = content.findViewById(R.id.ncl_event_details_layout_subtitle)
            detailsText = content.findViewById(R.id.ncl_event_details_layout_details)
        }
    }

    /**
     * Holds the curator row's image and title, looked up once when the holder is created.
     */
    internal class CuratorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView
        internal val title: TextView

        init {
            image = itemView.findViewById(R.id.discover_curator_item_row_image)
            title = itemView.findViewById(R.id.discover_curator_item_row_title)
        }
    }

}
