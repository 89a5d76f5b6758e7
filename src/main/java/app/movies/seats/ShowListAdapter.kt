/*
 * Binds cinema shows to rows whose backgrounds, text colours, icon tint and book-now button
 * reflect how full each show is. onBindViewHolder maps the show's filled-seat percentage through
 * ShowStateMapper to a ShowState, picks every resource from that state, and stores the show on the
 * holder. Each holder attaches an event-0 SeatClickListener to its book-now text when it is
 * created. On a click, that listener reads the holder's show and position and calls
 * bookNowListener.onShowSelected with this adapter's layoutType.
 */
package app.movies.seats

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.ShowSelectionListener
import com.alsabex.selfcare.discover.movies.model.Movie.DailyCinemasData.Cinema.Show
import com.alsabex.selfcare.discover.movies.show.ShowState

class ShowListAdapter(
        val layoutType: Int,
        val showList: List<Show>,
        val bookNowListener: ShowSelectionListener) : RecyclerView.Adapter<ShowListAdapter.ShowViewHolder>() {


    /**
     * One mapper per adapter is shared by all bindings; it has no fields, so sharing it carries no
     * state between rows.
     */
    val stateMapper = ShowStateMapper()

    override fun getItemCount(): Int {
        return showList.size
    }

    override fun onBindViewHolder(holder: ShowViewHolder, position: Int) {
        val show = showList[position]
        // The show must be set before any click, because the listener reads this lateinit property
        // and would throw if the holder had never been bound.
        holder.show = show
        // Example: 20 percent maps to AVAILABLE, 40 to FILLING, 80 to FILLING_FAST and 100 to
        // FULL; a value above 100 maps back to AVAILABLE.
        val showState = stateMapper.stateFor(show.percentageFilledSeats)
        // This when has no else branch, so a new ShowState value needs its own background here
        // before the code compiles.
        val mainBackground = when (showState) {
            ShowState.AVAILABLE -> R.drawable.seats_available_background
            ShowState.FILLING -> R.drawable.seats_filling_background
            ShowState.FILLING_FAST -> R.drawable.seats_filling_fast_background
            ShowState.FULL -> R.drawable.seats_full_background
        }
        holder.mainLayout.setBackgroundResource(mainBackground)

        val resource = holder.itemView.context.resources
        // Only FULL gets the dedicated colour, and every other state uses white; the result is
        // applied to all three texts.
        val textColor = ResourcesCompat.getColor(
                resource,
                when (showState) {
                    ShowState.FULL -> R.color.seats_full_color
                    else -> android.R.color.white
                }, null)
        holder.timeText.setTextColor(textColor)
        holder.tagText.setTextColor(textColor)
        holder.seatAvailabilityText.setTextColor(textColor)

        val chairInTint = ContextCompat.getColor(holder.itemView.context,
                when (showState) {
                    ShowState.FULL -> R.color.seats_full_color
                    else -> android.R.color.white
                })
        // SRC_IN keeps the icon's shape but replaces its colours with the tint, using the same
        // FULL-or-white choice as the texts.
        val chairIconFilter = PorterDuffColorFilter(chairInTint, PorterDuff.Mode.SRC_IN)
        holder.chairIcon.colorFilter = chairIconFilter

        val bookNowBackground = when (showState) {
            ShowState.FULL -> R.drawable.book_now_background_full
            else -> R.drawable.book_now_background
        }
        holder.bookNowText.setBackgroundResource(bookNowBackground)

        holder.timeText.text = show.displayTime
        // Visibility is set on both paths because holders are recycled; GONE also removes the
        // tag's space from the layout.
        if (show.screenType != null) {
            holder.tagText.visibility = View.VISIBLE
            holder.tagText.text = show.screenType
        } else {
            holder.tagText.visibility = View.GONE
        }
        holder.seatAvailabilityText.text = holder.itemView.context.getString(R.string.seat_availability_percentage,
                show.percentageFilledSeats)
        holder.bookNowText.text = show.purchase.label
        // Only exactly 100 disables the button, which matches FULL. A value above 100 maps to
        // AVAILABLE and stays clickable.
        holder.bookNowText.isClickable = when (show.percentageFilledSeats) {
            100 -> false
            else -> true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Rows are inflated without attaching to the parent, because RecyclerView adds them
        // itself.
        return ShowViewHolder(inflater.inflate(R.layout.show_item, parent, false))
    }

    /**
     * The class is inner so that the init block can hand the enclosing adapter to the click
     * listener.
     */
    inner class ShowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var show: Show

        val bookNowText: TextView = itemView.findViewById(R.id.bookNowTV)
        val timeText: TextView = itemView.findViewById(R.id.timeTV)
        val tagText: TextView = itemView.findViewById(R.id.tagTV)
        val seatAvailabilityText: TextView = itemView.findViewById(R.id.seatAvailabilityTV)
        val mainLayout: ConstraintLayout = itemView.findViewById(R.id.mainLayout)
        val chairIcon: ImageView = itemView.findViewById(R.id.chairIV)

        init {
            // One listener is created per holder, not per bind. Because it reads the position and
            // show at click time, a rebind needs no new listener.
            bookNowText.setOnClickListener(SeatClickListener(0, this, this@ShowListAdapter))
        }
    }
}
