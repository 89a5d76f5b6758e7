/*
 * Shows a dialog for buying a roaming pack from a shop variant item passed in the fragment
 * arguments, and lets the user page through several packs and pick a start date. The arguments are
 * read in onCreateView, and bindDialogViews fills the dialog from whichever pack the shared
 * position index selects, rebinding each time the user pages back or forward. When the user
 * changes the start date, a nested date picker sends the new start, end and payment type back
 * through onActivityResult on this fragment. selectedTimeMillis and paymentType, set by the first
 * bind or by the picker's result, are what the buy button passes to the shared ShopViewModel.
 */
package com.alsabex.selfcare.v2.shop.view

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.clicklisteners.BaseDialogFragment
import app.prefs.UserPreferences
import analytics4.ShopTracker
import com.alsabex.api.model.account.PaymentType
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import instrumentation2.ClickStreamTracker.trackPageAndNotify as trackPage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * [ShopRoamCustomDialogFragment] class implements the shop roaming dialog.
 */
class ShopRoamCustomDialogFragment : BaseDialogFragment() {

    /**
     * Read from the "shop_variant_item" argument; if it or its specs are null, bindDialogViews
     * leaves every view unfilled.
     */
    private var variantItem: ShopResponse.VariantsItem? = null
    /**
     * Index into popupPacks, moved by the back and next buttons; it is not used when popupPacks is
     * null or empty.
     */
    var position = INITIAL_POSITION

    private val cardStoreLazy = inject<UserPreferences>()
    val shopViewModelLazy = sharedViewModel<ShopViewModel>()
    val serviceLazy: Lazy<ShopTracker> = inject()

    private lateinit var startDate: TextView
    private lateinit var endDate: TextView

    /**
     * Start of the pack as epoch milliseconds, passed as a string to buyProducts; stays 0 until
     * the first bind or a picked date sets it.
     */
    var selectedTimeMillis: Long = 0L
    /**
     * Must be set before the buy button is pressed; every path shown here sets it to
     * PaymentType.postponed.
     */
    lateinit var paymentType: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Read before the layout is inflated, so variantItem is ready when onActivityCreated binds
        // the views.
        variantItem = arguments?.getParcelable("shop_variant_item")
        return inflater.inflate(R.layout.fragment_shop_roaming_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passing true fills the start and end dates on this first bind only.
        bindDialogViews(true)
        trackPage(
            R.string.shop_roaming_popup,
            ViewIdentifierType.uuid,
            UserAction.click,
            null,
            mapOf(
                "identifier" to currentPopupInfo()?.id.orEmpty(),
                "identifierType" to "boost"
            )
        )
    }

    /**
     * A non-empty popupPacks list wins over popupInfo; with three packs and position 2 it returns
     * the third pack.
     */
    fun currentPopupInfo() = if (!variantItem?.specs?.popupPacks.isNullOrEmpty()) {
        variantItem?.specs?.popupPacks?.get(position)
    } else variantItem?.specs?.popupInfo

    fun bindDialogViews(isStartDateLayoutRequired: Boolean) {
        // Nothing is bound while the dialog does not exist.
        val dialog = dialog ?: return
        val imageCross = dialog.findViewById<ImageView>(R.id.close_button_roaming_dialog)
        val titleTV = dialog.findViewById<TextView>(R.id.tvRoamTitle)
        val subtitleTV = dialog.findViewById<TextView>(R.id.tvRoamSubtitle)
        val desc1TV = dialog.findViewById<TextView>(R.id.tvRoamDesc)
        val desc2TV = dialog.findViewById<TextView>(R.id.tvRoamDesc2)
        val priceTV = dialog.findViewById<TextView>(R.id.tvRoamPrice)
        val footerTV = dialog.findViewById<TextView>(R.id.tvRoamFooter)
        val paymentProgress = dialog.findViewById<ProgressBar>(R.id.payment_progress)
        val startDateLinearLayout = dialog.findViewById<ConstraintLayout>(R.id.roamStartLayout)

        variantItem?.specs?.let { variantInfo ->

            variantInfo.popupPacks?.let { popupPacks ->
                if (popupPacks.size > 1) {
                    // Only runs with two or more packs, and the event fires again on every rebind,
                    // so each page the user views is tracked; a null id is sent as the string
                    // "null".
                    val mstat = HashMap<String, String>()
                    val info: ShopResponse.PopupInfo? = currentPopupInfo()
                    mstat.put("identifier", info?.id.toString())
                    ClevertapUtils.trackEvent(R.string.ct_shop_roam_dialog_viewed, mstat)
                    val backBTN = dialog.findViewById<TextView>(R.id.tvBack)
                    val nextBTN = dialog.findViewById<TextView>(R.id.tvNext)
                    backBTN.visibility = View.VISIBLE
                    nextBTN.visibility = View.VISIBLE
                    // With three packs, back is disabled at position 0 and next at position 2,
                    // which keeps position inside the list.
                    backBTN.isEnabled = (position != 0)
                    nextBTN.isEnabled = (position != popupPacks.size - 1)

                    backBTN.setOnClickListener {
                        // Rebinding with false leaves the chosen start and end dates,
                        // selectedTimeMillis and paymentType as they are while the text switches
                        // to the new pack.
                        --position
                        bindDialogViews(false)
                    }

                    nextBTN.setOnClickListener {
                        ++position
                        bindDialogViews(false)
                    }
                }
            }

            currentPopupInfo()?.let { popupInfo ->
                startDateLinearLayout.visibility =
                    if (popupInfo.changeDateButton != null) View.VISIBLE else View.GONE

                val buyBTN = dialog.findViewById<TextView>(R.id.tvBuy)
                buyBTN.text =
                    popupInfo.button?.title ?: getString(R.string.intl_roaming_buy_pack)

                titleTV.text = popupInfo.popupTitle?.trim()
                subtitleTV.text = popupInfo.popupSubtitle?.trim()
                desc1TV.text = popupInfo.popupDescription?.trim()
                desc2TV.text = popupInfo.popupDescription2?.trim()
                // Falls back to subscriptionInfo only when price is null; a blank price is trimmed
                // and kept.
                priceTV.text = popupInfo.price?.trim() ?: popupInfo.subscriptionInfo

                // startDate and endDate are assigned only here, so this first bind must run before
                // onActivityResult touches them.
                if (isStartDateLayoutRequired) {
                    startDate = dialog.findViewById<TextView>(R.id.tvStartDate)
                    endDate = dialog.findViewById<TextView>(R.id.tvEndDate)
                    // The current instant is both the default start sent with a purchase and the
                    // base for the end date.
                    val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

                    val sdf = if (DateUtils.isToday(today.timeInMillis))
                        SimpleDateFormat(", dd MMM, hh:mma ")
                    else SimpleDateFormat("EEE, dd MMM, HH:mma ")

                    sdf.timeZone = TimeZone.getTimeZone("Asia/Singapore")
                    val todayStr = sdf.format(today.time)
                    if (DateUtils.isToday(today.timeInMillis)) {
                        startDate.text =
                            getString(R.string.roam_now_start_datetime, todayStr)
                        paymentType = PaymentType.postponed.name
                    } else {
                        startDate.text = todayStr + resources.getString(R.string.sgt)
                        paymentType = PaymentType.postponed.name
                    }
                    selectedTimeMillis = today.timeInMillis
                    val endFormat = SimpleDateFormat("EEE, dd MMM, hh:mma  ")
                    endFormat.timeZone = TimeZone.getTimeZone("Asia/Singapore")
                    today.timeZone = TimeZone.getTimeZone("Asia/Singapore")
                    // The end date counts today as day one: with no validity set, 7 gives six days
                    // added, ending at 23:59 Singapore time; a validity of 1 ends tonight at
                    // 23:59.
                    today.add(Calendar.DATE, (popupInfo.validity ?: 7) - 1)
                    today.set(Calendar.HOUR_OF_DAY, 23)
                    today.set(Calendar.MINUTE, 59)
                    endDate.text =
                        endFormat.format(today.time) + resources.getString(R.string.sgt)
                }

                // When a masked card number is stored, the footer names that card; otherwise it
                // shows the generic deferred-payment text.
                val creditCardNumber = cardStoreLazy.value.maskedCreditCardNumber
                var deferredInfoText = getString(R.string.payment_deferred_info)
                if (!TextUtils.isEmpty(creditCardNumber)) {
                    deferredInfoText =
                        resources.getString(R.string.payment_cc_deferred_info, creditCardNumber)
                }
                footerTV.text = deferredInfoText

                imageCross.setOnClickListener {
                    dismiss()
                }

                buyBTN.setOnClickListener {
                    // Uses whatever start and payment type were set last, whether by the first
                    // bind or by a date from the picker.
                    shopViewModelLazy.value.buyProducts(popupInfo.id, selectedTimeMillis.toString(), paymentType)
                    dismiss()
                }

                // With no max_start_day set, the picker allows start dates up to 30 days ahead.
                val maxStartDays = popupInfo.max_start_day ?: 30

                dialog.findViewById<LinearLayout>(R.id.roam_change_start_date).setOnClickListener {
                    // An initialMillis of 0 opens the picker on the current date. The pack's
                    // validity gives the end shown for the picked start, as it does for today's.
                    val roamDatePickerFragment = RoamDatePickerFragment(maxStartDays, 0, popupInfo.validity ?: 7)
                    roamDatePickerFragment.setTargetFragment(
                        this@ShopRoamCustomDialogFragment, 0
                    )
                    roamDatePickerFragment.show(requireFragmentManager(), "datePicker")
                }
            }

            // The progress bar takes the view model's value directly as a View visibility
            // constant; this fragment is the lifecycle owner.
            shopViewModelLazy.value.purchaseVisibility.observe(this, Observer {
                paymentProgress.visibility = it
            })
        }
    }

    /**
     * Android makes the picker anew with the defaults after a rotation or a process restore; its
     * saved state gives back the bounds and validity it was opened with, and the date picker keeps
     * its date.
     */
    class RoamDatePickerFragment(
        private var maxDays: Int = 30, private val initialMillis: Long = 0, private var validity: Int = 7
    ) : BaseDialogFragment(), DatePickerDialog.OnDateSetListener {

        /**
         * Created in onCreateDialog; its DatePicker holds the date range limits.
         */
        private lateinit var datePickerDialog: DatePickerDialog

        /**
         * maxDays and validity are saved so onCreateDialog can read them back when the picker is
         * rebuilt.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putInt("max_days", maxDays)
            outState.putInt("validity", validity)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            maxDays = savedInstanceState?.getInt("max_days", maxDays) ?: maxDays
            validity = savedInstanceState?.getInt("validity", validity) ?: validity
            // Dates are worked out on a Singapore-time calendar, so the picker's day matches the
            // day shown in the parent dialog.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Singapore"))
            if (initialMillis != 0L) {
                calendar.timeInMillis = initialMillis
            }
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DATE)

            datePickerDialog = DatePickerDialog(
                requireActivity(),
                android.R.style.Theme_Material_Light_Dialog_Alert,
                this, year, month, day
            )

            // The same calendar is reset to now so the range is measured from the present, not
            // from the opening date.
            calendar.timeInMillis = System.currentTimeMillis()

            // Setting the minimum one second before now keeps today inside the range, so it can
            // still be picked.
            datePickerDialog.datePicker.minDate = calendar.timeInMillis - 1000

            // With maxDays 30, the last date on offer is 30 days from now, at the current time of
            // day.
            calendar.add(Calendar.DATE, maxDays)
            datePickerDialog.datePicker.maxDate = calendar.timeInMillis

            return datePickerDialog
        }

        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            val intent = Intent()
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Singapore"))

            // The calendar starts at the current instant, so only the date changes and the time of
            // day stays at now.
            calendar.set(Calendar.DATE, dayOfMonth)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.YEAR, year)

            val sdf = if (DateUtils.isToday(calendar.timeInMillis))
                SimpleDateFormat(", dd MMM, hh:mma ")
            else SimpleDateFormat("EEE, dd MMM, HH:mma ")

            sdf.timeZone = TimeZone.getTimeZone("Asia/Singapore")
            val todayStr = sdf.format(calendar.time)

            // Picking today keeps the current time as the start and shows the "now" text; any
            // other day starts at 00:00 Singapore time.
            val paymentType: String = if (DateUtils.isToday(calendar.timeInMillis)) {
                intent.putExtra(
                    "start", resources.getString(R.string.now) + todayStr +
                            resources.getString(R.string.sgt)
                )
                PaymentType.postponed.name
            } else {
                calendar.timeZone = TimeZone.getTimeZone("Asia/Singapore")
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                intent.putExtra(
                    "start", sdf.format(calendar.time) + resources.getString(R.string.sgt)
                )
                calendar.timeZone = TimeZone.getTimeZone("UTC")
                PaymentType.postponed.name
            }
            // "utc" carries the start as epoch milliseconds; the parent stores it in
            // selectedTimeMillis.
            intent.putExtra("utc", calendar.timeInMillis)
            intent.putExtra("paymentType", paymentType)

            val endFormat = SimpleDateFormat("EEE, dd MMM, hh:mma  ")
            endFormat.timeZone = TimeZone.getTimeZone("Asia/Singapore")
            calendar.timeZone = TimeZone.getTimeZone("Asia/Singapore")
            // The start day counts as day one of the validity, ending at 23:59 Singapore time. For
            // example, a 7-day pack from a Monday ends Sunday 23:59.
            calendar.add(Calendar.DATE, validity - 1)
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            intent.putExtra(
                "end", endFormat.format(calendar.time) + resources.getString(R.string.sgt)
            )

            // Calls the parent's onActivityResult directly with result code 0; the parent reads
            // only the extras and ignores both codes.
            targetFragment?.onActivityResult(targetRequestCode, 0, intent)
        }
    }

    /**
     * Copies the picker's extras into the dialog; a missing "utc" falls back to the current time
     * and a missing payment type to postponed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        startDate.text = intent?.getStringExtra("start")
        endDate.text = intent?.getStringExtra("end")
        selectedTimeMillis = intent?.getLongExtra("utc", System.currentTimeMillis())
            ?: System.currentTimeMillis()
        paymentType = intent?.getStringExtra("paymentType") ?: PaymentType.postponed.name
    }

    companion object {
        /**
         * The first pack is shown when the dialog opens.
         */
        const val INITIAL_POSITION = 0
    }
}
