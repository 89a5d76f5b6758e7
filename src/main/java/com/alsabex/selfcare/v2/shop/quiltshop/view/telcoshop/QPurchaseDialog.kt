/*
 * Shows a bottom-sheet dialog for buying one of a list of product variants. The first variant is
 * bound on creation, and when there are several, a unit counter lets the user switch. Each choice
 * arrives through the counter's shared event subject and rebinds the texts and date range. The
 * selected variant and start date live in fields that showDate reads and writes, so the variant
 * must be assigned before the date is shown. Dismissing the dialog clears the subscription.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop

import analytics.Analytics
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import com.alsabex.api.model.shop.ProductVariantsItem
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.ProductDialogBinding as BottomSheetTelcoShopBinding
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import resources.resourceName
import tracking.ShopInstrumentation

class QPurchaseDialog(
    context: Context, private val viewModel: TelcoShopViewModel,
    list: List<ProductVariantsItem>,
    private val shopInstrumentation: ShopInstrumentation
) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    private var selectedVariant: ProductVariantsItem? = null
    /**
     * Start of the validity range, kept in the Asia/Singapore zone; showDate may move it to
     * midnight.
     */
    private var selectedDate: Calendar = getSingaporeCalendar()
    /**
     * Holds the counter-event subscription so that dismiss can end it.
     */
    private val disposables = CompositeDisposable()
    private val binding: BottomSheetTelcoShopBinding
    private val analyticsLogger = com.google.gson.internal.f_2()

    init {
        selectedVariant = list.firstOrNull()
        binding = BottomSheetTelcoShopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // An empty list leaves the dialog with only its layout: no variant is bound and no button
        // gets a listener.
        if (list.isNotEmpty()) {
            bindVariant(selectedVariant!!)
            // The date block is filled only for variants that carry a change-date button.
            if (selectedVariant?.changeDateButton != null) {
                showDate(getSingaporeCalendar().also {
                    selectedDate = it
                })
            }
            binding.purchaseButton.setOnClickListener { viewModel.onPurchase() }
            // The change-date button only closes the dialog.
            binding.changeDateButton.setOnClickListener { dismiss() }
            binding.popupButton.also { button ->
                button.setOnClickListener { viewModel.onPopup(button, context) }
            }
            binding.unitCounter.also { counter ->
                if (list.size > 1) {
                    counter.setList(list)
                    ProductUnitCounterView.Events.subject
                        .ofType(ProductVariantsItem::class.java)
                        .subscribe({
                            it?.let {
                                selectedVariant = it
                                if (selectedVariant?.changeDateButton != null) {
                                    showDate(getSingaporeCalendar().also { selectedDate = it })
                                }
                                bindVariant(selectedVariant!!)
                            }
                        }).also {
                            disposables.add(it)
                        }
                } else counter.visibility = View.GONE
            }
        }
    }

    private fun getSingaporeCalendar(): Calendar {
        return Calendar.getInstance(TimeZone.getTimeZone("Asia/Singapore"))
    }

    /**
     * Fills the time, start and end texts. If the calendar's instant is today, its current time is
     * shown; otherwise hour and minute are reset to zero and the calendar becomes selectedDate.
     */
    private fun showDate(it: Calendar) {
        var sDate = it.time
        val dateText = if (DateUtils.isToday(sDate.time)) {
            SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(sDate)
        } else {
            it.set(Calendar.HOUR_OF_DAY, 0)
            it.set(Calendar.MINUTE, 0)
            selectedDate = it
            sDate = selectedDate.time
            SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(sDate)
        }
        binding.timeText.text = dateText
        binding.startDateText.text = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).format(sDate)
        // The end date is the start plus validityDays minus one, so the start day counts: starting
        // on day 10 with 7 days ends on day 16. With no validityDays, the end equals the start.
        val exDate = Calendar.getInstance()
        exDate.time = sDate
        selectedVariant!!.validityDays?.let {
            exDate.add(Calendar.DATE, it.toInt().minus(1))
        }
        binding.endDateText.text = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).format(exDate.time)
        binding.dateContainer.visibility = View.VISIBLE
    }

    private fun bindVariant(item: ProductVariantsItem) {
        // Logged on every bind, so each variant switch logs another popup event.
        Analytics.logEvent(
            R.string.shop_roaming_popup,
            ViewIdentifierType.uuid,
            UserAction.click,
            viewName = resourceName(R.string.shop_roaming_popup),
            attributes = mapOf(
                "identifier" to (item.identifier ?: ""),
                "identifierType" to "boost"
            )
        )
        item.also {
            binding.titleText.text = it.title
            binding.descriptionText.text = it.description
            binding.priceText.text = it.price
            binding.validityText.text = it.validity
            binding.changeDateText.text = it.changeDateButton?.title
            binding.popupButton.text = it.popupButton?.title
            // Only a non-empty note makes the note text visible.
            if (!it.note.isNullOrEmpty()) {
                binding.noteText.text = it.note
                binding.noteText.visibility = View.VISIBLE
            }
            // Date controls show only when maxChangeDays is above zero; a null value leaves their
            // visibility as it was.
            it.maxChangeDays?.let { days ->
                if (days.toInt() > DEFAULT_VALUE)
                    setControlsVisibility(View.VISIBLE)
                else
                    setControlsVisibility(View.GONE)
            }
        }
    }

    private fun setControlsVisibility(visibility: Int) {
        binding.changeDateButton.visibility = visibility
        binding.dateTitle.visibility = visibility
        binding.startDateLabel.visibility = visibility
        binding.endDateLabel.visibility = visibility
        binding.dateDivider.visibility = visibility
    }

    /**
     * Clearing first stops further variant events from rebinding the closed dialog.
     */
    override fun dismiss() {
        disposables.clear()
        super.dismiss()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

}
