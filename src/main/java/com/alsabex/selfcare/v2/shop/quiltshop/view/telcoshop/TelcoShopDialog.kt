/*
 * Shows a bottom sheet for buying one of a product's variants, optionally with a chosen start
 * date. The constructor binds the first variant and wires the date card and the buy button. When
 * there are several variants, it also wires a counter whose selections rebind the sheet. A date
 * picked in the DatePickerDialog returns through TelcoShopDateSetListener into updateDateDisplay,
 * which stores it in selectedDate and redraws the date labels. The buy button reads
 * selectedVariant and selectedDate when tapped and passes them to TelcoShopViewModel, and dismiss
 * clears the counter subscription.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop

import android.app.DatePickerDialog
import android.text.format.DateUtils
import android.view.View
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.shop.ProductVariantsItem
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import analytics4.ShopTracker
import app.binding.ProductDialogBaseBinding
import com.alsabex.selfcare.util.UnitFormatter as ResourceUtils
import instrumentation2.ClickStreamTracker
import java.util.Calendar
import java.util.Locale
import java.text.SimpleDateFormat
import java.util.TimeZone
import io.reactivex.disposables.CompositeDisposable

class TelcoShopDialog(context: MainActivity,
                      private val viewModel: TelcoShopViewModel,
                      productVariants: ArrayList<ProductVariantsItem>,
                      private val shopInstrumentation: ShopTracker) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    /**
     * Null only when productVariants is empty, and in that case init wires nothing.
     */
    var selectedVariant: ProductVariantsItem? = productVariants.firstOrNull()
    /**
     * Defaults to the current moment, so a purchase made without picking a date sends now as the
     * start time.
     */
    var selectedDate: Calendar = createSingaporeCalendar()

    companion object {
        // Calendars built here use the Asia/Singapore zone, so the same-day test and the labels in
        // updateDateDisplay do not depend on the device zone.
        fun createSingaporeCalendar() = Calendar.getInstance(TimeZone.getTimeZone("Asia/Singapore"))
        private const val DEFAULT_INDEX = 0
    }

    /**
     * The counter's unitSubject is reached through ProductUnitCounterView.Subjects rather than an
     * instance, so it is shared. Clearing this container on dismiss stops a closed sheet from
     * reacting to it.
     */
    private val disposables = CompositeDisposable()

    private val binding: ProductDialogBaseBinding = ProductDialogBaseBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)

        // With no variants, the sheet shows the bare layout: no variant is bound and no view gets
        // a listener.
        if (productVariants.isNotEmpty()) {

            selectedVariant?.let { bindVariant(it) }

            // Only variants offering a change-date button get an initial date display. For the
            // others, endDateText keeps the popupSubtitle set by bindVariant.
            if (selectedVariant?.changeDateButton != null) {
                selectedDate = createSingaporeCalendar()
                updateDateDisplay(selectedDate)
            }

            binding.disclaimerText.setOnClickListener {
                dismiss()
            }

            binding.cardView.setOnClickListener {
                val currentCalendar = createSingaporeCalendar()
                // The picker always opens on today in Singapore time, not on the last chosen date.
                DatePickerDialog(context,
                    TelcoShopDateSetListener(this),
                    currentCalendar.get(Calendar.YEAR),
                    currentCalendar.get(Calendar.MONTH),
                    currentCalendar.get(Calendar.DATE)).apply {
                    // maxDate is computed in the device's default zone as now plus maxStartDay
                    // days; maxStartDay 7 allows picking up to seven days ahead. With no
                    // maxStartDay, maxDate is the current moment, which together with minDate
                    // leaves only today.
                    datePicker.maxDate = Calendar.getInstance().run {
                        when (selectedVariant?.maxStartDay) {
                            null -> timeInMillis
                            else -> {
                                add(Calendar.DATE, selectedVariant?.maxStartDay ?: -1)
                                timeInMillis
                            }
                        }
                    }
                    datePicker.minDate = System.currentTimeMillis()
                    show()
                }
            }

            // Variants typed "addon" go to buyAddon with the subscribe action and no date. Every
            // other type goes to buyProducts with the start time as epoch milliseconds in a
            // string, plus the postponed payment type.
            binding.ctaButton.setOnClickListener {
                val timeInMillis = selectedDate.timeInMillis
                selectedVariant?.id?.let {
                    val addonType = selectedVariant?.productType
                    if (addonType == "addon") {
                        viewModel.buyAddon(it, PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value)
                    } else {
                        viewModel.buyProducts(it, timeInMillis.toString(), PaymentType.postponed.name)
                    }
                }
                // After a tap, the sheet cannot be cancelled and the button shows its loading
                // state, whether or not a purchase call was made above.
                this.setCancelable(false)
                binding.ctaButton.setLoading(context, true)
                shopInstrumentation.addonTracker?.trackBoostBuy(selectedVariant?.id ?: "", ViewIdentifierType.boost.name, null)
            }

            // The counter is shown only for more than one variant. ofType ignores emissions that
            // are not ProductVariantsItem, and each matching emission becomes the selected variant
            // and rebinds the texts.
            if (productVariants.size > 1) {
                with(binding.productCounter) {
                    setList(productVariants)
                    disposables.add(ProductUnitCounterView.Subjects.unitSubject.ofType(ProductVariantsItem::class.java)
                        .subscribe { variant ->
                            selectedVariant = variant
                            bindVariant(selectedVariant ?: productVariants[DEFAULT_INDEX])
                        })
                }
            } else {
                binding.productCounter.visibility = View.GONE
            }
        }
    }

    /**
     * Today is shown with the current time of day. Any other day is set to 00:00. The shown date
     * becomes selectedDate.
     */
    internal fun updateDateDisplay(calendar: Calendar) {
        var chosenDate = calendar.time
        val now = Calendar.getInstance(calendar.timeZone)
        // Today is tested by year and day of year in the calendar's own zone, so 23:30 and 00:10
        // on the next day count as different days.
        val timeStr =  if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            selectedDate = calendar
            SimpleDateFormat("hh:mm aa", Locale.ENGLISH).apply { timeZone = calendar.timeZone }.format(chosenDate)
        } else {
            // This branch changes the passed calendar itself and leaves seconds untouched, so the
            // time label reads 12:00 AM.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            selectedDate = calendar
            chosenDate = selectedDate.time

            SimpleDateFormat("hh:mm aa", Locale.ENGLISH).apply { timeZone = calendar.timeZone }.format(chosenDate)
        }

        with(binding) {
            timeText.text = timeStr
            startDateLabel.text = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).apply { timeZone = calendar.timeZone }.format(chosenDate)
            // Despite its name, this holds the end date: start plus validity minus one, so the
            // start counts as the first day. A start on day 10 with validity 7 ends on day 16.
            val startDate = Calendar.getInstance(calendar.timeZone).apply {
                time = chosenDate
                selectedVariant?.validity?.let {
                    add(Calendar.DAY_OF_MONTH, (it - 1))
                }
            }
            endDateText.text = SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).apply { timeZone = calendar.timeZone }.format(startDate.time)
            endDateContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Logs a click for the roaming popup, then copies the variant's popup texts into the views. It
     * runs on first binding and on each counter change. It resets endDateText to popupSubtitle, so
     * a switch replaces any computed end date until the next date pick.
     */
    private fun bindVariant(productVariant: ProductVariantsItem) {
        val properties = mapOf("identifier" to (productVariant.id
            ?: ""), "identifierType" to "boost")
        ClickStreamTracker.track(ResourceUtils.getString(R.string.shop_roaming_popup), ViewIdentifierType.uuid, null,
            UserAction.click, null, properties)
        with(binding) {
            titleText.text = productVariant.popupTitle
            subtitleText.text = productVariant.popupDescription
            totalCostText.text = productVariant.price
            endDateText.text = productVariant.popupSubtitle
            changeDateText.text = productVariant.changeDateButton?.title
            ctaButton.text = productVariant.popupButton?.title ?: ""
            // An empty or missing footer hides the description; otherwise the footer text is
            // shown.
            productVariant.popupFooter?.takeIf { it.isNotEmpty() }?.also {
                descriptionText.run {
                    text = it
                    visibility = View.VISIBLE
                }
            } ?: run { descriptionText.visibility = View.GONE }

            // maxStartDay above 0 shows the date card and time rows, and 0 or below hides them.
            // When it is null, their visibility stays as it was.
            productVariant.maxStartDay?.let {
                if (it > 0) {
                    cardView.visibility = View.VISIBLE
                    startDateContainer.visibility = View.VISIBLE
                    timeLayout.visibility = View.VISIBLE
                    startDateText.visibility = View.VISIBLE
                    timeText.visibility = View.VISIBLE
                } else {
                    cardView.visibility = View.GONE
                    startDateContainer.visibility = View.GONE
                    timeLayout.visibility = View.GONE
                    startDateText.visibility = View.GONE
                    timeText.visibility = View.GONE
                }
            }
        }
    }

    override fun dismiss() {
        // clear rather than dispose keeps the container usable if this dialog is shown again.
        disposables.clear()
        super.dismiss()
    }
}
