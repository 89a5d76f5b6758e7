/*
 * Builds a help screen by overriding hooks of SupportHelpFragment: it gives a tag and a title,
 * turns ticket subscription off, and fills the inherited list with a styled header and sections of
 * support cards. addListHeader inflates the header and attaches it to baseLayout.homeList. It then
 * sets a HelpCardAdapter as that list's adapter and calls addSupportList. HelpCardAdapter groups
 * SupportCard entries into sections, wraps each group in a SupportCardView and wires every card to
 * the inherited cardClickListener.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import app.dashboard.views.SectionAdapter
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.SupportHelpFragment
import com.alsabex.selfcare.ui.support.SupportCard
import com.alsabex.selfcare.ui.support.SupportCardView
import com.alsabex.selfcare.ui.support.SupportCardView.CardActionType
import com.alsabex.selfcare.util.SelfCareUtils
import java.util.ArrayList

class NonCirclesHelpFragment : SupportHelpFragment() {
    override fun getFragmentTag(): String {
        return "z"
    }

    override fun getScreenTitle(): String {
        return "Non Circles - Help"
    }

    /**
     * Left empty, along with unsubscribeTickets, so this screen neither subscribes to nor
     * unsubscribes from tickets.
     */
    override fun subscribeTickets() {
        return
    }

    override fun unsubscribeTickets() {
        return
    }

    override fun addListHeader(inflater: LayoutInflater) {
        val activity = activity
        // Returning early when there is no activity or it is finishing keeps requireContext, which
        // throws when detached, from running, and leaves the list untouched.
        if (activity == null || activity.isFinishing) {
            return
        }

        baseLayout.addHeaderFooter(inflater)

        val container = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated with a null parent, so the view is not attached until addHeaderView adds it
        // below.
        val listHeaderView = container.inflate(R.layout.support_fragment_list_header_view, null, false)

        val eft = listHeaderView.findViewById<CardView>(R.id.support_fragment_list_header_view_see_support_tickets)

        // The tickets card in the shared header layout is hidden, in line with the empty ticket
        // hooks above.
        eft.visibility = View.GONE

        val text = listHeaderView.findViewById<TextView>(R.id.list_header_view_text)
        text.setText(R.string.support_help_title)
        text.isAllCaps = true
        text.setTextColor(resources.getColor(R.color.ncl_support_header_color))
        text.typeface = SelfCareUtils.getFontTypeface(true)
        // Given in sp, so the header text follows the user's font-size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)

        baseLayout.homeList.addHeaderView(listHeaderView)
        val cardAdapter = HelpCardAdapter(activity, inflater)
        baseLayout.homeList.adapter = cardAdapter

        // Runs only after the header and adapter are in place, and only with an activity already
        // checked as non-null.
        addSupportList(inflater, activity)
    }

    /**
     * Declared inner so its cards can reach the fragment's cardClickListener.
     */
    inner class HelpCardAdapter(activity: FragmentActivity, inflater: LayoutInflater) : SectionAdapter(activity) {

        init {
            // A fresh list is made for each section instead of clearing this one, so no two
            // sections share a list.
            var cards = ArrayList<SupportCard>()
            cards.add(SupportCard(R.string.ncl_support_faq_transfer, R.drawable.ic_support_card_transfer_number, cardClickListener, CardActionType.ACTION_FAQ_PORTING, 12F))
            cards.add(SupportCard(R.string.ncl_support_faq_signup, R.drawable.ic_support_card_signup, cardClickListener, CardActionType.ACTION_FAQ_SIGNUP, 12F))
            addSection(SupportCardView(activity, inflater, cards))

            cards = ArrayList<SupportCard>()
            cards.add(SupportCard(R.string.ncl_support_faq_buy_device, R.drawable.ic_support_card_buy_device, cardClickListener, CardActionType.ACTION_FAQ_BUY_DEVICE, 12F))
            cards.add(SupportCard(R.string.ncl_support_faq_plans, R.drawable.ic_support_card_mobile_plans, cardClickListener, CardActionType.ACTION_FAQ_PLANS, 12F))
            addSection(SupportCardView(activity, inflater, cards))

            cards = ArrayList<SupportCard>()
            cards.add(SupportCard(R.string.ncl_support_faq_network, R.drawable.ic_support_card_network_coverage, cardClickListener, CardActionType.ACTION_FAQ_NETWORK, 12F))
            cards.add(SupportCard(R.string.ncl_support_faq_roaming, R.drawable.ic_support_card_roaming_colored, cardClickListener, CardActionType.ACTION_FAQ_ROAMING, 12F))
            addSection(SupportCardView(activity, inflater, cards))

            cards = ArrayList<SupportCard>()
            // A single-card section with 0 for the drawable and 0F for the size, and with a colour
            // argument that the icon cards above do not pass.
            cards.add(SupportCard(R.string.ncl_support_faq_show_all, 0, cardClickListener, CardActionType.ACTION_FAQ_SHOW_ALL, 0F, R.color.blue, false))
            addSection(SupportCardView(activity, inflater, cards))

            cards = ArrayList<SupportCard>()
            // Uses ACTION_NONE, so the contact-us card is built with no action of its own.
            cards.add(
                SupportCard(
                    R.string.ncl_support_contact_us_header,
                    0,
                    cardClickListener,
                    CardActionType.ACTION_NONE,
                    0F,
                    R.color.ncl_support_header_color,
                    false,
                    false
                )
            )
            addSection(SupportCardView(activity, inflater, cards))

            cards = ArrayList<SupportCard>()
            // The last section holds only the email card, which carries the
            // ACTION_FAQ_ZENDESK_REQUEST action.
            cards.add(SupportCard(R.string.ncl_support_email_desc, R.drawable.ic_email_colored, cardClickListener, CardActionType.ACTION_FAQ_ZENDESK_REQUEST, 12F))
            addSection(SupportCardView(activity, inflater, cards))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
