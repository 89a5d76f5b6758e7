/*
 * Shows the details of one card transaction passed in the fragment arguments. Factory.newInstance
 * attaches the arguments bundle. initView reads the transaction, posts it to the injected view
 * model, records a card-action tracking event when a type is given, and binds the views and
 * toolbar. handleEvent then fills the views from the stored transaction rather than from its data
 * parameter, so initView must have run first. The info icon opens a message dialog built by
 * showInfoDialog.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.loadImage
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.widget.SphereDetailItem
import datetime.DateFormatter
import app.dialog.MessageDialog
import logging.LogWriter
import org.koin.android.ext.android.inject
import app.sphere.tracking.CardActionTracker
import app.base.viewmodel.BaseActionViewModel

class SphereTransactionDetailFragment : MVVMBaseFragmentV2() {
    companion object {
        val ZERO = 0

        /**
         * Copies the options into the argument keys the dialog reads. Title and negative button
         * are never set here, so those entries hold whatever defaults Options has.
         */
        fun showInfoDialog(fragment: SphereTransactionDetailFragment) {
            val options: MessageDialog.Builder.Options = MessageDialog.Builder.Options()
            options.message = fragment.getString(R.string.sphere_transaction_info_dialog_msg)
            options.positiveButton = fragment.getString(R.string.ok)

            val backdrop: MessageDialog = MessageDialog()
            val bundle = Bundle()
            bundle.putString("x_title", options.title)
            bundle.putString("x_pos_btn", options.positiveButton)
            bundle.putString("x_neg_btn", options.negativeButton)
            bundle.putString("x-msg", options.message)
            bundle.putAll(options.extras)
            backdrop.arguments = bundle
            LogWriter.showDialog(fragment, backdrop, "SphereDialogFragment")
        }
    }

    /**
     * Assigned in initView and read by handleEvent; reading it before initView throws.
     */
    lateinit var transaction: Transaction

    lateinit var innerToolbar: Toolbar
    lateinit var cardPriceText: TextView
    lateinit var infoIcon: ImageView
    lateinit var aboutItem: SphereDetailItem
    lateinit var toolbarBackground: ImageView
    lateinit var merchantText: TextView
    lateinit var txnPriceText: TextView
    lateinit var exchangeRateText: TextView
    lateinit var locationItem: SphereDetailItem
    lateinit var dateItem: SphereDetailItem
    lateinit var timeItem: SphereDetailItem
    lateinit var categoryItem: SphereDetailItem
    lateinit var referenceItem: SphereDetailItem
    lateinit var statusItem: SphereDetailItem
    private val viewModel : TransactionActionViewModel by inject()
    private val tracker : CardActionTracker by inject()

    override fun getFragmentTag(): String {
        return "SphereTxnDetailFrag"
    }

    override fun getScreenTitle(): String {
        return ""
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_sphere_transaction_detail
    }

    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A missing argument bundle or a missing x-transaction entry fails here, before any view
        // is bound.
        transaction = arguments?.getParcelable<Transaction>("x-transaction")
            ?: throw IllegalStateException("Transaction must not be null!")
        viewModel.postSuccess(transaction)
        setRefreshEnabled(false)

        val type : String? = arguments?.getString("x-type")
        // Tracking happens only when x-type is present. Any value other than the physical key,
        // including unknown ones, is tracked as virtual.
        type?.let {
            val cardType = if (type == Card.Type.PHYSICAL.key) CardType.PHYSICAL else CardType.VIRTUAL
            tracker.trackCardActionCompleted(cardType)
        }

        innerToolbar = view.findViewById(R.id.innerToolbar)
        cardPriceText = view.findViewById(R.id.tvCardPrice)
        infoIcon = view.findViewById(R.id.ivInfo)
        aboutItem = view.findViewById(R.id.sdAbout)
        toolbarBackground = view.findViewById(R.id.ivToolbarBg)
        merchantText = view.findViewById(R.id.tvMerchant)
        txnPriceText = view.findViewById(R.id.tvTxnPrice)
        exchangeRateText = view.findViewById(R.id.tvTxnExchangeRate)
        locationItem = view.findViewById(R.id.sdLocation)
        dateItem = view.findViewById(R.id.sdDate)
        timeItem = view.findViewById(R.id.sdTime)
        categoryItem = view.findViewById(R.id.sdCategory)
        referenceItem = view.findViewById(R.id.sdReference)
        statusItem = view.findViewById(R.id.sdStatus)

        innerToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        innerToolbar.setNavigationOnClickListener {
            // Throws if the fragment is no longer attached to an activity.
            activity!!.onBackPressed()
        }


        // Credits get a different amount colour and a hidden info icon, so the info dialog can
        // only be opened for non-credit transactions.
        if (transaction.type == Transaction.Type.CREDIT) {
            cardPriceText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.apple))
            infoIcon.visibility = View.GONE
        }

        infoIcon.setOnClickListener { showInfoDialog(this) }
        aboutItem.setOnClickListener {
        }
    }

    /**
     * The data argument is ignored. Every value comes from transaction, which initView must
     * already have set.
     */
    override fun <T> handleEvent(data: T) {
        toolbarBackground.loadImage(
            transaction.merchant.image.url,
            R.drawable.ic_no_transactions
        )
        merchantText.text = transaction.merchant.name
        cardPriceText.text = transaction.amount.cardCurrency.formatValue(false)
        // The converted price and the exchange rate are shown only when hasDifferentCurrency is
        // true. Their text is still set while they are hidden.
        txnPriceText.visibility = (if (transaction.amount.hasDifferentCurrency()) View.VISIBLE else View.GONE)
        txnPriceText.text =
            "(${CurrencyMappers.CodeSuffixFormatter().apply(transaction.amount.displayCurrency)})"
        exchangeRateText.visibility =
            (if (transaction.amount.hasDifferentCurrency()) View.VISIBLE else View.GONE)
        exchangeRateText.text = transaction.getRateLabel()

        // The location text is whatever the address type's toString returns.
        locationItem.setDetailText(transaction.merchant.address.toString())
        dateItem.setDetailText(DateFormatter.format(transaction.zonedTime, "d MMMM"))
        // The whole formatted time is lowercased, so any letters in it, such as a day-period
        // marker, show in lower case.
        timeItem.setDetailText(DateFormatter.format(transaction.zonedTime, "h.mma").lowercase())
        timeItem.setSubDetailText(DateFormatter.format(transaction.zonedTime, "('GMT'ZZ)"))
        categoryItem.setDetailText(transaction.merchant.category)
        referenceItem.setDetailText(transaction.refNo)
        statusItem.setDetailText(transaction.status.key)
    }

    /**
     * The bundle is stored as given. It must hold a Transaction parcelable under x-transaction, or
     * initView throws. x-type is optional and only controls tracking.
     */
    object Factory {
        fun newInstance(bundle : Bundle?) : SphereTransactionDetailFragment {
            return SphereTransactionDetailFragment().apply {
                arguments = bundle
            }
        }
    }
}
