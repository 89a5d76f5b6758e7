/*
 * Lists day filters as date tiles, highlighting one selected position and reporting taps to a
 * listener. Binding converts each item's epoch-second time to a Singapore-zone date. That date
 * gives the day number, a weekday or today label, and an optional month label with a divider.
 * Selection lives in the adapter's mutable selectedPosition. The inner holder reads and updates it
 * on click, then the whole list is rebound so the styles follow.
 */
package app.ui.discover

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.MoviesDiscoverViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * selectedPosition may be any integer; a value that matches no row leaves every tile
 * unhighlighted.
 */
class MovieDateAdapter(
    private val items: List<MoviesDiscoverViewModel.MovieDayFilters>,
    private var selectedPosition: Int,
    private val listener: OnDateSelectedListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DateViewHolder
        val data = items[position]

        val ctx = holder.itemView.context
        // Selected tiles get black text on a filled white background, and the others get white
        // text on a bordered outline.
        val isSelected = holder.adapterPosition == selectedPosition
        val tvDayOfWeek = viewHolder.dayOfWeekView
        val tvDayOfMonth = viewHolder.dayOfMonthView

        val bg: Drawable?
        if (isSelected) {
            tvDayOfMonth.setTextColor(ContextCompat.getColor(ctx, R.color.black))
            tvDayOfWeek.setTextColor(ContextCompat.getColor(ctx, R.color.black))
            bg = ContextCompat.getDrawable(ctx, R.drawable.movies_white_rounded_rectange)
        } else {
            tvDayOfMonth.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            tvDayOfWeek.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            bg = ContextCompat.getDrawable(ctx, R.drawable.movies_white_rect_rounded_border)
        }
        viewHolder.container.background = bg

        // time is read as seconds since the epoch and placed in Asia/Singapore (UTC+8), so an
        // instant at 20:00 UTC already shows the next day's number.
        val epochTime = Instant.ofEpochSecond(data.time)
        val dateTime = ZonedDateTime.ofInstant(epochTime, ZoneId.of("Asia/Singapore"))
        val dayOfMonth = dateTime.dayOfMonth.toString()


        tvDayOfMonth.text = dayOfMonth
        // Today is computed in the same offset as the tile, so the label follows the Singapore
        // calendar whatever the device's zone.
        val dayOfWeek = if (dateTime.toLocalDate() == LocalDate.now(dateTime.offset)) {
            ctx.getString(R.string.today)
        } else dateTime.format(DateTimeFormatter.ofPattern("EEE"))
        tvDayOfWeek.text = dayOfWeek

        val tvMonthName = viewHolder.monthNameView
        // INVISIBLE keeps the month label's space, so tiles with and without a month stay aligned.
        if (data.showMonthName) {
            val monthName = dateTime.format(DateTimeFormatter.ofPattern("MMM"))
            tvMonthName.text = monthName
            tvMonthName.visibility = View.VISIBLE
        } else tvMonthName.visibility = View.INVISIBLE

        // The divider marks a month start but never appears on the first tile, even when that tile
        // shows a month name.
        if (viewHolder.adapterPosition == 0) {
            viewHolder.divider.visibility = View.GONE
        } else {
            if (data.showMonthName) {
                viewHolder.divider.visibility = View.VISIBLE
            } else viewHolder.divider.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_date, parent, false)
        return DateViewHolder(v)
    }

    inner class DateViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        val container = view.findViewById<LinearLayout>(R.id.ll_date_container)
        val dayOfMonthView = view.findViewById<TextView>(R.id.tv_day_month)
        val dayOfWeekView = view.findViewById<TextView>(R.id.tv_day_week)
        val monthNameView = view.findViewById<TextView>(R.id.tv_month_name)
        val divider = view.findViewById<View>(R.id.month_divider)

        init {
            view.setOnClickListener(this)
        }


        override fun onClick(view: View?) {
            val position = adapterPosition
            // Taps on the current selection, or while the holder has no adapter position during a
            // layout change, are ignored.
            if (position != selectedPosition && position != RecyclerView.NO_POSITION) {
                val data = items[position]
                // The listener is told before selectedPosition changes, and the full refresh
                // restyles both the previous and the new tiles.
                listener.onDateSelected(position, data.filterValue, data.time)
                selectedPosition = position
                notifyDataSetChanged()

            }

        }
    }

    interface OnDateSelectedListener {
        fun onDateSelected(position: Int, dateString: String, time: Long)
    }
}
