/*
 * Shows the outcome of a waiver request from four fragment arguments: a request response, the
 * chosen charge, a status flag and a month label. onAttach picks up the host activity's listeners
 * before the view exists. onViewCreated then binds the views and fills either the approved layout
 * or the rejected layout, and each layout ends by tracking its own analytics event. In the
 * rejected layout, the FAQ description can hold a RejectedHyperlinkSpan, which reads
 * activityListener back from this fragment when it is tapped.
 */
package com.alsabex.selfcare.v2.waiverform.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FaqListAdapter
import analytics3.ActionListener
import logging.Logger
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.waiverform.data.AvailableChargesData
import com.alsabex.selfcare.v2.waiverform.data.RequestActionData
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import navigation.FragmentNavigator

class DisputeWaiverStatusFragment : BaseFragment() {
    private lateinit var titleView : TextView
    private lateinit var subtitleView : TextView
    private lateinit var addonNameView : TextView
    private lateinit var billAmountView : TextView
    private lateinit var billMonthView : TextView
    private lateinit var whatsNextView : TextView
    private lateinit var faqList : RecyclerView
    private lateinit var faqLearnMoreDescriptionView : TextView
    private lateinit var doneButton : Button
    private lateinit var faqAdapter: FaqListAdapter

    private lateinit var selectedMonth : String

    private lateinit var okayButton : MaterialButton
    private lateinit var iconView : ImageView
    private lateinit var approvalCard : MaterialCardView
    private lateinit var addonCardView : MaterialCardView
    var selectChargeListener: FragmentNavigator? = null

    /**
     * Set in onAttach and read by RejectedHyperlinkSpan only at tap time, so a link tap does
     * nothing while this is null.
     */
    var activityListener: ActionListener? = null

    companion object {
        const val DEFAULT_CODE = 0

    }

    object Factory {
        /**
         * Callers must put the keys that onViewCreated reads into args: "RequestResponse",
         * "SelectedMonthData", "Status" and "SelectedMonth". A null bundle leads to the rejected
         * layout with no response text filled in.
         */
        fun newInstance(args : Bundle?): DisputeWaiverStatusFragment {
            return DisputeWaiverStatusFragment().apply {
                arguments = args
            }
        }
    }

    override fun getScreenTitle(): String {
        return "DisputeWaiverStatusFragment"
    }

    override fun getToolbarTitle(): String {
        return "Waiver Status"
    }

    override fun getFragmentTag(): String {
        return "DisputeWaiverStatusFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe casts leave each listener null, rather than throwing, when the host activity
        // does not implement that interface.
        activityListener = activity as? ActionListener
        selectChargeListener = activity as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dispute_waiver_status, container, false)
    }

    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both casts yield null if the argument is missing or has another type, and every later
        // use of them goes through safe calls.
        val requestResponse = arguments?.getSerializable("RequestResponse") as? RequestActionData
        val selectedMonthData = arguments?.getSerializable("SelectedMonthData") as? AvailableChargesData
        // This is null when there are no arguments and false when the key is absent. Only an
        // explicit true selects the approved branch, so both of those cases show the rejected
        // layout.
        val status = arguments?.getBoolean("Status")
        selectedMonth = arguments?.getString("SelectedMonth").toString()

        //Views
        approvalCard = view.findViewById(R.id.approvalCard)
        addonCardView = view.findViewById(R.id.cardView1)
        titleView = view.findViewById(R.id.titleText)
        subtitleView = view.findViewById(R.id.subtitle_Text)
        addonNameView = view.findViewById(R.id.addonName)
        billAmountView = view.findViewById(R.id.billAmount)
        billMonthView = view.findViewById(R.id.billMonth)
        whatsNextView = view.findViewById(R.id.whatsNext)
        faqList = view.findViewById(R.id.faqList)
        doneButton = view.findViewById(R.id.doneButton)
        okayButton = view.findViewById(R.id.okayButton)
        iconView = view.findViewById(R.id.confettiIcon)
        faqLearnMoreDescriptionView = view.findViewById(R.id.faq_learn_more_description)

        if(status == true) {
            // The card becomes visible even when requestApprovedData is null. In that case no
            // text, button or FAQ list is filled in, but the approved event is still tracked.
            approvalCard.visibility = View.VISIBLE
            requestResponse?.requestApprovedData?.also { requestApprovedData ->
                doneButton.visibility = View.VISIBLE
                okayButton.visibility = View.GONE
                context?.also { context ->
                    iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dispute_success))
                }
                addonCardView.setCardBackgroundColor(Color.parseColor("#ECFDF3"))
                titleView.text = requestApprovedData.title
                subtitleView.text = requestApprovedData.subtitle
                addonNameView.text = selectedMonthData?.title

                // A dollar sign is added only when it is missing, so "12.50" becomes "$12.50" and
                // "$12.50" stays as it is. A null subtitle leaves the view unchanged.
                selectedMonthData?.subtitle?.let { bill ->
                    billAmountView.text = if(bill.startsWith("$")) bill else "$"+bill
                }
                billMonthView.text = selectedMonth
                whatsNextView.text = requestApprovedData.faq_title
                doneButton.text = requestApprovedData.button_title

                // Without FAQ items, no layout manager or adapter is set and the lateinit
                // faqAdapter stays uninitialised, so reading it would throw.
                requestApprovedData.faq_items?.also {items ->
                    faqAdapter = FaqListAdapter(items)
                    faqList.layoutManager = LinearLayoutManager(context)
                    faqList.adapter = faqAdapter
                }
                doneButton.text = requestApprovedData.button_title
                doneButton.setOnClickListener(ClickDispatcher(18, this))
            }
            val params = linkedMapOf(
                "ITEM Name" to "Automated Waiver Approved",
                "ITEM Location" to "Automated Waiver Approved",
                "ITEM Type" to "Page"
            )
            ClevertapUtils.trackEvent(
                Item.AutomatedWaiverApproved,
                Owner.CX, params
            )
        }else {
            //Received Error specific UI
            doneButton.visibility = View.VISIBLE
            // Unlike the approved branch, both buttons are shown here and the FAQ list and its
            // heading are hidden, whether or not rejected data is present.
            okayButton.visibility = View.VISIBLE
            faqList.visibility = View.GONE
            whatsNextView.visibility = View.GONE
            addonCardView.setCardBackgroundColor(Color.parseColor("#F7F9FB"))
            requestResponse?.requestRejectedData?.also { requestRejectedData ->
                context?.also { context ->
                    iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dispute_failed))
                }
                titleView.text = requestRejectedData.title
                subtitleView.text = requestRejectedData.subtitle
                addonNameView.text = selectedMonthData?.title

                selectedMonthData?.subtitle?.let { bill ->
                    billAmountView.text = if(bill.startsWith("$")) bill else "$"+bill
                }
                billMonthView.text = selectedMonth

                doneButton.text = requestRejectedData.primary_button_title
                okayButton.text = requestRejectedData.secondary_button_title
                //FAQ Learn More hyperlink text
                requestRejectedData.faq_description?.also { faqDesc ->
                    if(faqDesc.isNotEmpty()) {
                        // If faq_hyperlink is null or does not appear in the description, the text
                        // is still shown below, just without a clickable part.
                        val spannableText = SpannableStringBuilder(faqDesc)
                        val context = faqLearnMoreDescriptionView.context
                        requestRejectedData.faq_hyperlink?.also { faqHyperlink ->
                            val startIndex = spannableText.indexOf(faqHyperlink)
                            if (startIndex != -1) {
                                val linkColor = ContextCompat.getColor(context, R.color.blue_promo)
                                // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span's start
                                // join the span, while text inserted at its end does not.
                                spannableText.setSpan(
                                    RejectedHyperlinkSpan(
                                        faqHyperlink,
                                        this@DisputeWaiverStatusFragment,
                                        requestRejectedData,
                                        linkColor
                                    ),
                                    startIndex,
                                    startIndex + faqHyperlink.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                // A ClickableSpan receives taps only when the TextView uses
                                // LinkMovementMethod; without it the link would be styled but
                                // would not respond.
                                faqLearnMoreDescriptionView.movementMethod = LinkMovementMethod.getInstance()
                            } else {
                                Logger.tag("DisputeWaiverStatusFragment").warning("Hyperlink text does not exist in Learn more text")
                            }
                        }
                        // The view is made visible only for a non-empty description; otherwise it
                        // keeps the visibility set in the layout.
                        faqLearnMoreDescriptionView.visibility = View.VISIBLE
                        faqLearnMoreDescriptionView.text = spannableText
                    }
                }
                // Each listener gets this fragment plus a fixed code. They are attached only when
                // rejected data exists, so in other cases the buttons made visible above have no
                // click handlers.
                doneButton.setOnClickListener(SwitchClickListener(17, this))
                okayButton.setOnClickListener(TelleLinClickListener(19, this))
            }
            val params = linkedMapOf(
                "ITEM Name" to "Automated Waiver Rejected",
                "ITEM Location" to "Automated Waiver Rejected",
                "ITEM Type" to "Page"
            )
            // The rejected event is tracked for every status other than true, including when the
            // arguments are missing.
            ClevertapUtils.trackEvent(
                Item.AutomatedWaiverRejected,
                Owner.CX, params
            )
        }
    }
}
