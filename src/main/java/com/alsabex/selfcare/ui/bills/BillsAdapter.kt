/*
 * Shows a bills screen as a RecyclerView of mixed rows. Each BillsItem's id is used as its view
 * type, and onCreateViewHolder matches that id against BillsEnum ordinals to inflate one binding
 * and wrap it in the matching inner holder. onBindViewHolder passes the item at that position to
 * the holder, which casts it to its own model class and fills its views. Clicks go to listener
 * objects that are built with a small integer and the adapter, and sometimes the item or binding
 * as well. Three rows build nested lists with their own adapters from the item's data. The auto
 * debit toggle in the companion sends an update through the view model and shows progress and the
 * result through its LiveData fields.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.compose.ui.graphics.u2_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.movies.cinemas.ActionClickListener2
import api.billing.AutoDebitRequest
import app.bills2.SuspensionItem
import app.bills2.WaiverRequestItem
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener
import com.alsabex.commonui.views.CommonClickHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogSecondaryClickListener
import com.alsabex.selfcare.data.map.CardActionClickListener
import com.alsabex.selfcare.discover.dailypack.ClickHandler
import com.alsabex.selfcare.discover.dailypack.DailyPackClickHandler
import com.alsabex.selfcare.discover.landing.ClickListener
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.discover.landing.LandingClickHandler
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.faq.article.ClickDispatcher as ArticleClickDispatcher
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.faq.section.SectionActionClickHandler
import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.model.bills.BillData
import com.alsabex.selfcare.model.bills.BillsAUServiceItem
import com.alsabex.selfcare.model.bills.BillsBannerItem
import com.alsabex.selfcare.model.bills.BillsEmailItem
import com.alsabex.selfcare.model.bills.BillsHistoryItem
import com.alsabex.selfcare.model.bills.BillsItem
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.model.bills.UsageLogsItem as BillsUsageLogsItem
import com.alsabex.selfcare.model.bills.CurrentDetailItem
import com.alsabex.selfcare.model.bills.CurrentFooterItem
import com.alsabex.selfcare.model.bills.CurrentHeaderItem
import com.alsabex.selfcare.model.bills.FirstBillItem
import com.alsabex.selfcare.model.bills.HeaderItem
import com.alsabex.selfcare.model.bills.InstantChargeItem
import com.alsabex.selfcare.model.bills.UpComingBillItem
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ObserverDispatcher2
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SwitchClickListener
import com.alsabex.selfcare.util.htmlToSpanned as toSpanned
import app.binding.BillsWaiverRequestFormItemBinding
import app.binding.PaymentRetryBinding as IntlBillBannerItemBinding
import app.binding.BillSummaryEmailBinding as IntlBillsAuServiceItemBinding
import app.binding.EmailCardBinding as IntlBillsEmailItemBinding
import app.binding.BillSummaryEmailCardBinding as IntlBillsHeaderItemBinding
import app.binding.PayNowCardBinding as IntlBillsPayNowItemBinding
import databinding.IntlBillsUsageLogsItemBinding
import databinding.IntlCurrentBillsItemDetailBinding
import app.binding.PaymentFooterBinding as IntlCurrentBillsItemFooterBinding
import app.binding.CurrentBillBindingImpl as IntlCurrentBillsItemHeaderBinding
import app.binding.AutoDebitBinding as IntlPaymentCardItemBinding
import databinding.IntlPendingCardBillsLayoutBinding
import binding.LayoutAccountSuspensionBinding
import app.binding.BillHistoryBinding as LayoutBillHistoryBinding
import app.binding.InstantChargesBinding as LayoutBillInstantChargesBinding
import binding.LayoutFirstBillInfoBinding
import binding.LayoutUpComingBillAmountBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import analytics3.ActionListener
import navigation.FragmentNavigator
import ui.widgets.BindingItemHolder

/**
 * Keeps the row list, the view model, and the two optional navigation objects that the holders and
 * listeners are given. The list is a plain var, so replacing it does not refresh anything; the
 * RecyclerView must be notified separately.
 */
class BillsAdapter(
    var items: List<BillsItem>,
    context: FragmentActivity?,
    val viewModel: BillsViewModel,
    val navigator: ActionListener?,
    val callback: FragmentNavigator?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Comes from a nullable FragmentActivity, so every use in this adapter goes through a safe
     * call. Layout managers and string lookups then receive null when no activity was given.
     */
    val context: Context? = context

    /**
     * The item's own id is the view type, so ids must be BillsEnum ordinals handled in
     * onCreateViewHolder. For example, an item whose id equals BillsEnum.PAYMENT_ITEM.ordinal is
     * given a PaymentCardViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].id

    override fun getItemCount()= items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds because every holder created below extends BindingItemHolder.
        // Each holder then casts the item to a concrete model class, so an item whose id selects
        // the wrong holder fails with a ClassCastException at bind time.
        val item = holder as BindingItemHolder<*, BillsItem>
        item.bind(position, items[position])
    }

    /**
     * Matches on enum ordinals, so the ids in the items must come from the same BillsEnum.
     * Reordering the enum changes which holder each id selects.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            BillsEnum.HEADER_ITEM.ordinal -> {

                HeaderViewHolder(IntlBillsHeaderItemBinding.inflate(inflater, parent, false))
            }
            BillsEnum.CURRENT_HEADER_ITEM.ordinal -> {
                CurrentBillsHeaderViewHolder(IntlCurrentBillsItemHeaderBinding.inflate(inflater, parent, false))
            }
            BillsEnum.CURRENT_LIST_ITEM.ordinal -> {
                CurrentBillsDetailViewHolder(IntlCurrentBillsItemDetailBinding.inflate(inflater, parent, false))
            }
            BillsEnum.CURRENT_FOOTER_ITEM.ordinal -> {
                CurrentBillsFooterViewHolder(IntlCurrentBillsItemFooterBinding.inflate(inflater, parent, false))
            }
            BillsEnum.PAYMENT_ITEM.ordinal -> {
                PaymentCardViewHolder(IntlPaymentCardItemBinding.inflate(inflater, parent, false))
            }
            BillsEnum.EMAIL_ITEM.ordinal -> {
                EmailViewHolder(IntlBillsEmailItemBinding.inflate(inflater, parent, false))
            }
            BillsEnum.AU_SERVICE_ITEM.ordinal -> {
                AuServiceViewHolder( IntlBillsAuServiceItemBinding.inflate(inflater, parent, false))
            }
            BillsEnum.BANNER_ITEM.ordinal -> {
                BannerViewHolder(IntlBillBannerItemBinding.inflate(inflater, parent, false))
            }
            BillsEnum.PAY_NOW_ITEM.ordinal -> {
                PayNowViewHolder(IntlBillsPayNowItemBinding.inflate(inflater, parent, false))
            }
            BillsEnum.HISTORY_LIST_ITEM.ordinal -> {
                BillHistoryViewHolder(LayoutBillHistoryBinding.inflate(inflater, parent, false))
            }
            BillsEnum.WAIVER_REQUEST_FORM.ordinal -> {
                WaiverRequestViewHolder(BillsWaiverRequestFormItemBinding.inflate(inflater, parent))
            }
            BillsEnum.INSTANT_CHARGE_ITEM.ordinal -> {
                InstantChargeViewHolder(LayoutBillInstantChargesBinding.inflate(inflater, parent, false))
            }
            BillsEnum.UP_COMING_BILL_ITEM.ordinal -> {
                UpcomingBillViewHolder(LayoutUpComingBillAmountBinding.inflate(inflater, parent, false))
            }
            BillsEnum.SUSPENSION_ITEM.ordinal -> {
                SuspensionViewHolder(LayoutAccountSuspensionBinding.inflate(inflater, parent, false))
            }
            BillsEnum.FIRST_BILL_ITEM.ordinal -> {
                FirstBillViewHolder(LayoutFirstBillInfoBinding.inflate(inflater, parent, false))
            }
            BillsEnum.PENDING_BILL_ITEM.ordinal ->{
                PendingBillViewHolder(IntlPendingCardBillsLayoutBinding.inflate(inflater, parent, false))
            }
            BillsEnum.USAGE_LOGS_ITEM.ordinal -> {
                UsageLogsViewHolder(IntlBillsUsageLogsItemBinding.inflate(inflater, parent, false))
            }
            else -> {
                // Any view type without a branch above fails here when its row is first created,
                // not when it is bound.
                throw IllegalStateException("")
            }
        }
    }

    // Underlines the whole text.
    private fun String.toUnderlinedText(): SpannableStringBuilder {
        // The builder copies the receiver's characters, so the span covers exactly the original
        // string.
        val builder = SpannableStringBuilder(this)
        // The span runs from 0 to length. With INCLUSIVE_EXCLUSIVE, text inserted at the start
        // would also be underlined and text appended at the end would not.
        builder.setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Shows the current bill's title and its amount, formatted through
     * BillsViewModel.formatCurrencyAmount.
     */
    inner class CurrentBillsHeaderViewHolder(binding: IntlCurrentBillsItemHeaderBinding) : BindingItemHolder<IntlCurrentBillsItemHeaderBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            val item = item_ as CurrentHeaderItem
            binding.titleText.text= item.title
            binding.billText.text = BillsViewModel.formatCurrencyAmount(item.amount)
        }

    }

    inner class UpcomingBillViewHolder(binding: LayoutUpComingBillAmountBinding) : BindingItemHolder<LayoutUpComingBillAmountBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            // root holds the row's Context here, not a view. It is used for string lookups and for
            // the nested adapter.
            val root = binding.root.context
            val item = item_ as UpComingBillItem
            val response = item.upComingBill
            binding.subtitleText.text = response.header
            binding.valueText.text = response.title
            // Inside run, symbol and value come from total and fill the highlighted currency
            // format. When total is null, actionText is not written.
            response.total?.run {
                binding.actionText.text = root.getString(R.string.fmt_currency_highlighted, symbol, value)
            }
            // A null disclaimer or null disclaimer title is passed to %s as an empty string, giving
            // the text "*".
            binding.iconImage.text = String.format("*%s", response.disclaimer?.title.orEmpty())
            // The flag tap passes code 2, the adapter and the whole item to ActionClickListener2.
            binding.layoutFlag.setOnClickListener(ActionClickListener2(2, this@BillsAdapter, item))

            // The expand tap and the nested charges list are set up only when the response has
            // details.
            response.details?.let { details ->
                with(binding.root) {
                    // The fully qualified name selects the ClickHandler declared in this package.
                    // An unqualified ClickHandler resolves to the explicitly imported dailypack
                    // one, because explicit imports take priority over same-package names in
                    // Kotlin.
                    findViewById<RelativeLayout>(R.id.upcoming_item).setOnClickListener(com.alsabex.selfcare.ui.bills.ClickHandler(0, binding, this@BillsAdapter))
                    // The nested list is looked up by id in the inflated row, and it is configured
                    // only if the lookup finds it.
                    findViewById<RecyclerView>(R.id.upcoming_charges_list)?.let { rv ->
                        rv.layoutManager = LinearLayoutManager(this@BillsAdapter.context?.applicationContext, LinearLayoutManager.VERTICAL, false)
                        // A new BillsTimelineAdapter is built from details on every bind, so the
                        // nested list always reflects the current item.
                        rv.adapter = BillsTimelineAdapter(root, viewModel, details, navigator)
                    }
                }
            }

        }
    }

    /**
     * Shows the instant charges header and the paid amount, plus an expandable nested list when
     * details exist.
     */
    inner class InstantChargeViewHolder(binding: LayoutBillInstantChargesBinding) : BindingItemHolder<LayoutBillInstantChargesBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            val root = binding.root.context
            with(item_ as InstantChargeItem) {
                binding.headerText.text = instantCharge.header
                // Uses the plain currency format rather than the highlighted one used by the
                // upcoming bill row. Nothing is written when paid is null.
                instantCharge.paid?.run {
                    binding.amountText.text = root.getString(R.string.fmt_currency, symbol, value)
                }

                instantCharge.details?.let { details ->
                    with(binding.root) {
                        // This tap listener receives the binding rather than the adapter or the
                        // item.
                        findViewById<RelativeLayout>(R.id.instant_title_item).setOnClickListener(
                            OnboardingClickListener(3,binding)
                        )
                        findViewById<RecyclerView>(R.id.instant_charges_list)?.let { rv ->
                            rv.layoutManager = LinearLayoutManager(this@BillsAdapter.context?.applicationContext, LinearLayoutManager.VERTICAL, false)
                            // The nested adapter is rebuilt from details on each bind.
                            rv.adapter = InstantChargesAdapter(root, viewModel, details)
                        }
                    }
                }


            }

        }
    }

    /**
     * Shows the pay now card and wires its icon, primary button and secondary button.
     */
    inner class PayNowViewHolder(binding: IntlBillsPayNowItemBinding)  : BindingItemHolder<IntlBillsPayNowItemBinding, BillsItem>(binding){
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as BillsPayNowItem){
                binding.bodyText.text = title
                binding.titleText.text = amount
                binding.footerText.text = message
                binding.iconView.setOnClickListener(BillsActionClickListener(0,this@BillsAdapter, item_))
                // The label comes from the view model, so every pay now row shares it. When
                // positiveButtonText is null or empty, the pay_now_title string resource is used
                // instead.
                binding.primaryButton.text = with(viewModel){
                    if (positiveButtonText.isNullOrEmpty()) application.getString(R.string.pay_now_title) else positiveButtonText
                }


               // The primary button's listener gets the item. The secondary button's
               // ClickDispatcher from the tellelin package gets only code 3 and the adapter.
               binding.primaryButton.setOnClickListener(BillsMultiClickListener2(0,this@BillsAdapter, item_))

                binding.secondaryButton.setOnClickListener(ClickDispatcher(3,this@BillsAdapter))
            }

        }
    }

    /**
     * Shows the auto service header, an optional underlined learn more link, and a switch
     * reflecting response.isOn.
     */
    inner class AuServiceViewHolder(binding: IntlBillsAuServiceItemBinding) : BindingItemHolder<IntlBillsAuServiceItemBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            val item = item_ as BillsAUServiceItem
            val response = item.auServices
            binding.titleView.text = response.header
            binding.subtitleView.text = response.title

            // run returns its lambda's last value. That is setOnClickListener's Unit, which is
            // non-null, when learnMore exists; when learnMore is null the safe call yields null.
            // apply then sees that result as this, so statusView is visible exactly when learnMore
            // is present.
            response.learnMore?.run {
                // A null title leaves the link text null, because the safe call skips
                // toUnderlinedText.
                binding.statusView.text = title?.toUnderlinedText()
                binding.statusView.setOnClickListener(CardActionClickListener(3,this@BillsAdapter,this@run))
            }.apply {
                binding.statusView.visibility = if (this == null) View.GONE else View.VISIBLE
            }
            binding.switchView.run {
                // This is a click listener, not a checked-change listener, so setting isChecked on
                // the next line does not trigger it.
                setOnClickListener(ArticleClickDispatcher(3,this@BillsAdapter,item_))
                // A null isOn shows the switch as off.
                isChecked = response.isOn?:false
            }



        }

    }

    /**
     * Shows the banner text, converted from HTML, and a button that passes code 1, the adapter and
     * the item to the imported dailypack ClickHandler.
     */
    inner class BannerViewHolder(binding: IntlBillBannerItemBinding) : BindingItemHolder<IntlBillBannerItemBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            val item = item_ as BillsBannerItem
            // A null title becomes an empty string before the HTML conversion.
            binding.text.text = (item.bannerItem.title?: "").toSpanned()
            binding.button.text = item.bannerItem.button?.title
            binding.button.setOnClickListener(ClickHandler(1,this@BillsAdapter,item))
        }
    }

    /**
     * Shows the card used for payment, its change button, and an auto debit switch. The switch's
     * state is toggled through the companion function, not through the switch itself.
     */
    inner class PaymentCardViewHolder(binding: IntlPaymentCardItemBinding) : BindingItemHolder<IntlPaymentCardItemBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as BillsPaymentItem){
                with(paymentType) {
                    binding.subtitleView.text = header
                    binding.detailView.text = title
                    // A null or empty actionButtonTitle falls back to the change button string
                    // resource. If the adapter's context is null, the button text becomes null.
                    binding.actionButton.text = with(actionButtonTitle.orEmpty()) {
                        if (isNotEmpty()) this else this@BillsAdapter.context?.getString(R.string.bill_summary_payment_card_view_cardnumber_change_button_label)
                    }
                    binding.actionButton.setOnClickListener(CommonClickHandler(4,this@BillsAdapter))
                    // The placeholder drawable is shown while the icon loads through the request
                    // manager tied to this view.
                    with(binding.iconView) { GlideUtils.getViewRequestManager(this).load(icon).placeholder(R.drawable.src_change_cc_layered).into(this)}
                    // The auto debit section is hidden when paymentType has no autoDebit. In that
                    // case the title below becomes null and the switch shows off.
                    binding.container.visibility = if (autoDebit == null) View.GONE else View.VISIBLE
                    binding.titleView.text = autoDebit?.title
                    // The tap goes to the frame, not the switch. It passes the position captured
                    // at this bind, so the update targets the row as it was when last bound.
                    binding.frame.setOnClickListener { handleCheckedChanged(this@BillsAdapter, item_, position) }
                    // The switch only mirrors the server's enabled flag. It changes after
                    // updateAutoDebitListItem refreshes the item and the row is bound again.
                    binding.switchControl.isChecked = autoDebit?.enabled?:false
                }
            }

        }



    }

    /**
     * Shows the email header and body, and gives the item to the action's
     * BillsDialogClickListener.
     */
    inner class EmailViewHolder(binding: IntlBillsEmailItemBinding) : BindingItemHolder<IntlBillsEmailItemBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as BillsEmailItem){
                binding.title.text = email.header
                binding.body.text = email.title
                binding.action.setOnClickListener(BillsDialogClickListener(0,this@BillsAdapter, item_))

            }

        }
    }

    /**
     * Shows a pending bill with up to four optional buttons, each shown only when its text is
     * non-null.
     */
    inner class PendingBillViewHolder(binding: IntlPendingCardBillsLayoutBinding) : BindingItemHolder<IntlPendingCardBillsLayoutBinding, BillsItem>(binding){
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as BillData){
                with(binding) {
                    titleView.text = title
                    subtitleView.text = subtitle
                    detailView.text = detail
                    // The icon tap passes code 1, the adapter and the item to SwitchClickListener.
                    iconView.setOnClickListener(SwitchClickListener(1,this@BillsAdapter,item_))

                    // Each branch sets visibility both ways, because a recycled row may still show
                    // a button made visible for an earlier item.
                    firstButtonText?.let { buttonText ->
                        firstButton.run {
                            text = buttonText
                            visibility = View.VISIBLE
                            setOnClickListener(TelleLinClickListener(3,this@BillsAdapter))
                        }
                    } ?: run {
                        firstButton.visibility = View.GONE
                    }

                    // The text fields and button views are not paired by number: secondButtonText
                    // drives fourthButton, thirdButtonText drives secondButton, and
                    // fourthButtonText drives thirdButton.
                    secondButtonText?.let { buttonText ->
                        fourthButton.run { 
                            text = buttonText
                            visibility = View.VISIBLE
                            setOnClickListener(LandingClickHandler(4,this@BillsAdapter))
                        }
                    } ?: run {
                        fourthButton.visibility = View.GONE
                    }
                    thirdButtonText?.let { buttonText ->
                        secondButton.run { 
                            text = buttonText
                            visibility = View.VISIBLE
                            setOnClickListener(FaqClickListener(1,this@BillsAdapter))
                        }
                    } ?: run {
                        secondButton.visibility = View.GONE
                    }

                    fourthButtonText?.let { buttonText ->
                        thirdButton.run { 
                            text = buttonText
                            visibility = View.VISIBLE
                            setOnClickListener(SectionActionClickHandler(2,this@BillsAdapter))
                        }
                    } ?: run {
                        thirdButton.visibility = View.GONE
                    }
                }
            }
        }
        
    }
    /**
     * Shows the bill history as a nested list and ties the row's progress bar to the view model's
     * progressVisibility.
     */
    inner class BillHistoryViewHolder(binding: LayoutBillHistoryBinding) : BindingItemHolder<LayoutBillHistoryBinding, BillsItem>(binding) {
        /**
         * The observer belongs to this holder, so the next bind of the same holder can remove it
         * before adding a new one.
         */
        private var progressObserver: ObserverDispatcher2? = null

        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as BillsHistoryItem){
                with(binding) {
                    // The container's layout params are replaced on every bind with match-parent
                    // width and wrap-content height.
                    container.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The progress bar starts hidden. After that, only the observer registered
                    // below changes it.
                    this.progressBar.visibility = View.GONE
                    // The row's context must be a LifecycleOwner, or this cast throws. Each bind
                    // replaces this row's previous observer with one tied to that owner's lifecycle.
                    progressObserver?.let { this@BillsAdapter.viewModel.progressVisibility.removeObserver(it) }
                    progressObserver = ObserverDispatcher2(1, this)
                    this@BillsAdapter.viewModel.progressVisibility.observe(
                        root.context as LifecycleOwner,
                        progressObserver!!
                    )
                    // The nested adapter is rebuilt from history on each bind, and gets the view
                    // model, the callback and a false flag.
                    this.itemList.run {
                        this.adapter =
                                BillHistoryAdapter(
                                    history,
                                    this.context,
                                    this@BillsAdapter.viewModel,
                                    this@BillsAdapter.callback,
                                    false
                                )
                        layoutManager =
                                LinearLayoutManager(this@BillsAdapter.context?.applicationContext, LinearLayoutManager.VERTICAL, false)
                        // The holder is reused across binds, so the divider is added only when the
                        // list has no decoration yet. Otherwise a new divider would stack on every
                        // bind.
                        if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
                    }

                }


            }
        }
    }

    /**
     * Shows one charge line. The row tap gets the whole item, while the info icon's ClickListener
     * gets only item.detail.
     */
    inner class CurrentBillsDetailViewHolder(binding: IntlCurrentBillsItemDetailBinding) : BindingItemHolder<IntlCurrentBillsItemDetailBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            val item = item_ as CurrentDetailItem
            binding.titleText.text = item.title
            binding.amountText.text = item.amount
            binding.itemLayout.setOnClickListener(CurrentBillDetailClickListener(0, this@BillsAdapter, item))
            binding.infoIcon.setOnClickListener(ClickListener(2, this@BillsAdapter, item.detail))
        }
    }

    /**
     * Shows the footer's HTML text and title, and up to three optional payment buttons.
     */
    inner class CurrentBillsFooterViewHolder(
        binding: IntlCurrentBillsItemFooterBinding
    ) : BindingItemHolder<IntlCurrentBillsItemFooterBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as CurrentFooterItem) {
                // htmlText goes through the htmlToSpanned helper, imported as toSpanned, so markup
                // shows as styled text.
                binding.footerText.text = footerData.htmlText.toSpanned()
                binding.titleText.text = footerData.footerText
                // Each optional button is shown with its text and listener, or hidden with empty
                // text, so nothing from an earlier item remains. Here creditCardButtonText drives
                // secondButton, cvsText drives firstButton, and addCreditCardButtonText drives
                // thirdButton.
                binding.secondButton.apply {
                    footerData.creditCardButtonText?.let { text ->
                        visibility = View.VISIBLE
                        this.text = text
                        // Only this footer listener receives the item. The other two get just a
                        // code and the adapter.
                        setOnClickListener(BillsClickListener(0,this@BillsAdapter, item_))
                    } ?: run {
                        visibility = View.GONE
                        this.text = ""
                    }

                }

                binding.firstButton.apply {
                    footerData.cvsText?.let { text ->
                        visibility = View.VISIBLE
                        this.text = text
                        setOnClickListener(DispatchingClickListener(4,this@BillsAdapter))
                    } ?: kotlin.run {
                        visibility = View.GONE
                        this.text = ""
                    }
                }

                binding.thirdButton.apply {
                    footerData.addCreditCardButtonText?.let { text ->
                        visibility = View.VISIBLE
                        this.text = text
                        setOnClickListener(ActionClickListener(3,this@BillsAdapter))
                    } ?: kotlin.run {
                        visibility = View.GONE
                        this.text = ""
                    }
                }
            }
        }

    }

    /**
     * Shows the first-bill header and loads bill.imageUrl into the icon through the view's request
     * manager.
     */
    inner class FirstBillViewHolder(binding: LayoutFirstBillInfoBinding) : BindingItemHolder<LayoutFirstBillInfoBinding,BillsItem>(binding){
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as FirstBillItem){
                with(binding) {
                    textView.text = bill.header
                    GlideUtils.getViewRequestManager(iconView).load(bill.imageUrl).into(iconView)
                }
            }
        }
    }

    /**
     * Shows the usage logs title and header. The open tap passes code 2 and the adapter to
     * DialogSecondaryClickListener.
     */
    inner class UsageLogsViewHolder(binding: IntlBillsUsageLogsItemBinding) : BindingItemHolder<IntlBillsUsageLogsItemBinding,BillsItem>(binding){
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as BillsUsageLogsItem){
                binding.emailCardTitle.text = usageLogs.title
                binding.openUsageLogsLayout.setOnClickListener(DialogSecondaryClickListener(2,this@BillsAdapter))
                binding.infoTitle.text = usageLogs.header
            }
        }
    }

    /**
     * Shows the suspension message only; this row has no listeners.
     */
    inner class SuspensionViewHolder(binding: LayoutAccountSuspensionBinding) : BindingItemHolder<LayoutAccountSuspensionBinding,BillsItem>(binding){
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as SuspensionItem){
                with(binding) {
                    textView.text = message

                }
            }
        }
    }

    /**
     * Writes the header item's text into the title view.
     */
    inner class HeaderViewHolder(binding: IntlBillsHeaderItemBinding) : BindingItemHolder<IntlBillsHeaderItemBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as HeaderItem){
                binding.title.text = text
            }
        }
    }

    /**
     * Shows the dispute form. Title, description and icon are each written only when form and that
     * field are non-null.
     */
    inner class WaiverRequestViewHolder(binding: BillsWaiverRequestFormItemBinding) : BindingItemHolder<BillsWaiverRequestFormItemBinding, BillsItem>(binding) {
        override fun bind(position: Int, item_: BillsItem) {
            with(item_ as WaiverRequestItem){
                form?.title?.run {
                    binding.disputeTitle.text = this
                }
                // Inside with(form), this may be null, so each field is reached through a safe
                // call.
                with(form){
                    this?.description?.run {
                        binding.disputeDescription.text = this
                    }

                    this?.icon?.run {
                        GlideUtils.getViewRequestManager(binding.disputeIcon).load(this).into(binding.disputeIcon)

                    }

                    // The dispute card listener is set even when form is null, and receives the
                    // whole item.
                    binding.cardDisputeCharge.setOnClickListener(DailyPackClickHandler(3,this@BillsAdapter,item_))
                }

            }
        }
    }

    /**
     * Holds the one step that calls the server directly from this adapter. It is reached through
     * the payment card's frame tap.
     */
    companion object {
        // Requests the opposite auto debit state and keeps the subscription in the view model's disposables.
        fun handleCheckedChanged(adapter: BillsAdapter,item: BillsPaymentItem,position: Int) {
            with(adapter.viewModel) {
                // The request asks for the opposite of the current flag. When enabled is true it
                // sends false; when enabled is false or autoDebit is null it sends true.
                val autoDebitRequest = AutoDebitRequest(item.paymentType.autoDebit?.enabled != true)
                // The update is subscribed on the io scheduler and observed on the main thread.
                // That lets the callbacks below set LiveData values directly.
                val disposable = u2_2.retryUnlessForbidden(
                    2L,
                    billsRepository.billsApi.updateAutoDebit(autoDebitRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                )
                    .doOnSubscribe {
                        // The subscription starts from the frame tap on the main thread, so this
                        // value can be set here.
                        progressVisibility.value = View.VISIBLE
                    }
                    .doOnTerminate {
                        // doOnTerminate runs after both success and error, so the progress
                        // indicator is hidden in either case.
                        progressVisibility.value = View.GONE
                    }
                    .subscribe(
                        {
                            // On success the view model updates the item at the position captured
                            // when the row was bound.
                            updateAutoDebitListItem(item, position)
                        },
                        {
                            // On failure the view model's error holds true together with the
                            // throwable.
                            error.value = Pair(true, it)
                        }
                    )
                disposables.add(disposable)
            }
        }
    }
}
