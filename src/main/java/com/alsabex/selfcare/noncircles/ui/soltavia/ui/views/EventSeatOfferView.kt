/*
 * Lets the user pick a ticket quantity from 1 to 12, then shows a seat offer as a seat map image
 * and one radio row per reserved set of seats. setQuantity drops any previous offer and tells the
 * listener of the new quantity. setSeatOfferedData builds the rows for an offer and, one second
 * later, calls onSeatsCleared unless the view has left the window. The chosen set, all offered
 * seats and the seats to release are read back as lists of inventory ids.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui.views

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import app.image.ImageLoadListener
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap

class EventSeatOfferView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var seatOffer: SeatOfferResponse? = null
    var selectedSeatSet: SeatOfferResponse.ReservedSet? = null
    var listener: SeatOfferListener? = null
    /**
     * Null until a quantity is picked. refreshViews with no offer sets it back to null.
     */
    var selectedQty: Int? = null
        private set

    /**
     * Holds the rows currently added to containerLayout for the offer's seat sets, so they can be
     * removed later and so a click can uncheck the other rows.
     */
    val seatNumberViews: ArrayList<View> = ArrayList()
    private val containerLayout: LinearLayout
    private val selectQtyButton: TextView
    private val seatLayoutImage: ImageView
    private lateinit var zoomLayout: ImageView

    val seatMapImage: ImageView
        get() = seatLayoutImage
    val selectionText: TextView
        get() = selectQtyButton
    var sectionData: EventSeatMap.SeatSectionList.SeatLevel? = null

    /**
     * Posted one second after an offer is shown and removed in onDetachedFromWindow, so it does
     * not run once the view is detached.
     */
    private val releaseSeatsTask = Runnable {
        listener?.onSeatsCleared()
    }

    /**
     * Drops the offer and the selected set before notifying the listener, so rows and the image
     * from the old quantity are gone before any new offer arrives.
     */
    fun setQuantity(qty: Int) {
        selectQtyButton.text = qty.toString()
        selectedQty = qty
        selectedSeatSet = null
        seatOffer = null
        clearSeatViews()
        seatLayoutImage.setImageDrawable(null)
        seatLayoutImage.visibility = GONE
        zoomLayout.visibility = GONE
        listener?.onQuantityChanged(qty)
    }

    fun clearSeatViews() {
        for (view in seatNumberViews) {
            containerLayout.removeView(view)
        }
        seatNumberViews.clear()
    }

    fun getSeatsOffered(): ArrayList<Long> {
        val ids = ArrayList<Long>()
        // Non-numeric inventory ids become 0. With no offer the list is empty.
        seatOffer?.setsReservedList?.forEach { set ->
            set.seatsReservedList.forEach { seat ->
                ids.add(seat.inventoryId.toLongOrNull() ?: 0L)
            }
        }
        return ids
    }

    /**
     * Collects the ids of every set other than the selected one, compared with equals. When no set
     * is selected, every offered seat is returned.
     */
    fun getSeatsToRelease(): ArrayList<Long> {
        val ids = ArrayList<Long>()

        seatOffer?.setsReservedList?.let { sets ->
            val nonSelectedSets = sets.filter { set ->
                set != selectedSeatSet
            }
            nonSelectedSets.forEach { set ->
                val seatIds = set.seatsReservedList.map { it.inventoryId.toLongOrNull() ?: 0L }
                ids.addAll(seatIds)
            }
        }
        return ids
    }

    /**
     * Empty when no set is selected. For example, a set with ids "101" and "102" gives [101, 102].
     */
    fun getSelectedSeats(): ArrayList<Long> {
        val seats = ArrayList(selectedSeatSet?.seatsReservedList?.map { it.inventoryId.toLongOrNull() ?: 0L }
            ?: emptyList())
        return seats
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_event_seat_offer, this, false)
        containerLayout = view.findViewById(R.id.containerLayout)
        selectQtyButton = view.findViewById(R.id.selectQtyBtn)
        seatLayoutImage = view.findViewById(R.id.seatLayoutImage)
        zoomLayout = view.findViewById(R.id.zoom_layout)

        // Values run from 1 to 12. Tapping entry which sets the quantity to labels[which], so
        // which 0 gives 1.
        val values = IntArray(12) { it + 1 }
        val labels = values.map { it.toString() }
        selectQtyButton.setOnClickListener {
            AlertDialog.Builder(getContext())
                .setItems(labels.toTypedArray()) { _, which -> setQuantity(labels[which].toInt()) }
                .show()
        }
        // Inflated with attachToRoot false and added here as the only child.
        addView(view)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(releaseSeatsTask)
        super.onDetachedFromWindow()
    }

    /**
     * Brings the rows and the seat image back in line with the current offer: with no offer the
     * rows go, the image and zoom button are hidden and no quantity stays chosen.
     */
    fun refreshViews() {
        val offer = seatOffer
        if (offer == null) {
            clearSeatViews()
            selectedQty = null
            seatLayoutImage.visibility = GONE
            zoomLayout.visibility = GONE
        } else {
            setSeatOfferedData(offer)
        }
    }

    @JvmName("assignListener")
    fun setListener(listener: SeatOfferListener) {
        this.listener = listener
    }

    /**
     * Clears the selected set and the old rows first, so a selection from an earlier offer cannot
     * carry over into this one.
     */
    fun setSeatOfferedData(seatOfferResponse: SeatOfferResponse) {
        this.seatOffer = seatOfferResponse
        this.selectedSeatSet = null

        seatLayoutImage.visibility = VISIBLE
        clearSeatViews()

        // The cast throws if Glide is not set up to hand out a CircleRequestManager.
        val imageLoader = Glide.with(seatLayoutImage) as CircleRequestManager

        imageLoader.load(seatOfferResponse.imageUrl)
            .placeholder(R.drawable.ic_event_placeholder)
            .listener(object : ImageLoadListener<Drawable> {
                // The zoom button appears only once the map image has loaded, and both views hide
                // if loading fails.
                override fun onResourceReady(resource: Drawable) {
                    zoomLayout.visibility = VISIBLE
                    seatLayoutImage.visibility = VISIBLE
                }

                override fun onLoadFailed(error: GlideException?) {
                    zoomLayout.visibility = GONE
                    seatLayoutImage.visibility = GONE
                }
            })
            .into(seatLayoutImage)
        seatOfferResponse.setsReservedList.forEach { set ->
            val seatLayout = LayoutInflater.from(context)
                .inflate(R.layout.layout_event_seat_number_selection, containerLayout, false)
            val seatNumbers = StringBuilder()
            // Joins row and seat aliases with commas. For example, row "A" with seats "5" and "6"
            // gives "A 5, A 6", with no comma after the last seat.
            set.seatsReservedList.mapIndexed { index, seat ->
                seatNumbers.append(seat.seatRowAlias)
                seatNumbers.append(" ")
                seatNumbers.append(seat.seatAlias)
                if (index < set.seatsReservedList.size - 1) {
                    seatNumbers.append(", ")
                }
            }

            val seatNumberSetText = seatLayout.findViewById<TextView>(R.id.seatNumberSet)
            seatNumberSetText.text = seatNumbers

            val radioBtn = seatLayout.findViewById<MaterialRadioButton>(R.id.radioButton)
            // The negated attribute marks the unchecked state, so the button is black when
            // unchecked and white when checked.
            val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
            val colors = intArrayOf(Color.BLACK, Color.WHITE)
            radioBtn.supportButtonTintList = ColorStateList(states, colors)

            // Each row holds its own radio button, so this loop checks the clicked row's button
            // and unchecks every other row's.
            seatLayout.setOnClickListener { clickedView ->
                selectedSeatSet = set
                for (seatView in seatNumberViews) {
                    seatView.findViewById<MaterialRadioButton>(R.id.radioButton).isChecked = seatView == clickedView
                }
            }
            seatNumberViews.add(seatLayout)
            containerLayout.addView(seatLayout)
        }

        // Each call posts another run of releaseSeatsTask, one second from now.
        postDelayed(releaseSeatsTask, 1000)
    }

    interface SeatOfferListener {
        fun onQuantityChanged(qty: Int)
        fun showClearCurrentSelectionDialog(selectedSet: SelectEventSeatFragment.ClearSelectionListener?)
        fun onSeatsCleared()
    }
}
