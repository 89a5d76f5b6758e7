/*
 * Shows up to two support cards inside the shared base card layout as one dashboard section. The
 * first createView inflates base_card_view and builds an ItemHolder that hides the header, removes
 * the base background and inflates two CardViews. The holder is stored as the view tag so a
 * recycled view reuses it. Cards are bound in list order, each setting icon, title and styling
 * plus a click listener built from the card. update does nothing, so content comes only from the
 * constructor list.
 */
package com.alsabex.selfcare.ui.support

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogOptionClickListener
import com.alsabex.selfcare.data.model.BaseDataModel
import app.dashboard.views.SectionItem

class SupportCardView(
    private val mContext: Context,
    private val mInflater: LayoutInflater,
    private val cards: ArrayList<SupportCard>
) : SectionItem() {
     /**
      * Reassigned on each createView to the holder of the view being bound.
      */
     var holder: ItemHolder? = null

    override fun getViewType(): Int {
        return R.layout.base_card_view
    }

    override fun update(model: BaseDataModel) {}

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var cellView = convertView

        if (cellView == null) {
            cellView = inflater?.inflate(R.layout.base_card_view, parent, false)
            holder = ItemHolder(cellView, this.mInflater)
            cellView?.tag = holder
        } else {
            // A recycled view must carry the ItemHolder set by this class as its tag, or this cast
            // fails.
            holder = cellView.tag as ItemHolder
        }
        holder?.apply {
            var index = 0
            for (card in cards) {
                // Pre-incremented, so index - 1 is the card's position; with two holders, a third
                // card and any later ones are skipped.
                index++
                // Cards beyond the available holders are skipped
                val cardHolder = this.cardHolderList.getOrNull(index - 1) ?: continue
                // Fields here are only set, so a reused view keeps an icon, padding or gravity
                // applied earlier when the current card leaves that field at its default.
                cardHolder.cardView?.visibility = View.VISIBLE
                if (card.mActionResId != 0) {
                    cardHolder.iconView?.setImageResource(card.mActionResId)
                    cardHolder.iconView?.visibility = View.VISIBLE
                }

                if (!card.mShowCardBackground)
                    cardHolder.cardView?.setBackgroundResource(0)

                if (card.mTitleResId != 0) {
                    cardHolder.titleView?.text = mContext.getString(card.mTitleResId)
                    if (card.mTitleTextSize > 0f) {
                        cardHolder.titleView?.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            card.mTitleTextSize
                        )
                    }
                    // The value is read as a colour resource id and resolved through resources,
                    // not used as an ARGB value; only positive ids are applied.
                    if (card.mTitleTextColor > 0) {
                        cardHolder.titleView?.setTextColor(mContext.resources.getColor(card.mTitleTextColor))
                    }

                    if (!card.mCenterText) {
                        // Padding values are raw pixels, 4 above and 4 below.
                        cardHolder.titleView?.setPadding(0, 4, 0, 4)
                        cardHolder.titleView?.gravity = Gravity.START
                    }
                }

                cardHolder.cardView?.setOnClickListener(DialogOptionClickListener(7, card))

            }
        }

        return cellView
    }

    interface ActionListener

    class CardHolder(cardView: CardView?) {
        val cardView: View? = cardView
        val iconView: ImageView? = cardView?.findViewById(R.id.support_card_view_icon)
        val titleView: TextView? = cardView?.findViewById(R.id.support_card_view_title)
    }

    class ItemHolder(view: View?, inflater: LayoutInflater) {
        val cardHolderList =  arrayListOf<CardHolder>()

        init {
            val titleHeader: View? = view?.findViewById(R.id.card_header_container)
            val baseContainer: ViewGroup? =
                view?.findViewById(R.id.card_base_container)
            val dataContainer: FrameLayout? =
                view?.findViewById(R.id.card_data_container)
            titleHeader?.visibility = View.GONE
            baseContainer?.setBackgroundResource(0)

            // With a non-null container and attachToRoot true, inflate returns the container
            // itself, so the two lookups below search its new children.
            val cardView =
                inflater.inflate(R.layout.support_card_layout, dataContainer, true)
            val view1: CardView? = cardView.findViewById(R.id.support_card_layout1)
            val view2: CardView? = cardView.findViewById(R.id.support_card_layout2)

            // The add order fixes the mapping: the first card binds to support_card_layout1, the
            // second to support_card_layout2.
            cardHolderList.add(CardHolder(view1))
            cardHolderList.add(CardHolder(view2))
        }
    }

    enum class CardActionType {
        ACTION_FAQ_MYPLAN,
        ACTION_FAQ_PORTING,
        ACTION_FAQ_BILLING,
        ACTION_FAQ_ROAMING,
        ACTION_FAQ_SIGNUP,
        ACTION_FAQ_BUY_DEVICE,
        ACTION_FAQ_PLANS,
        ACTION_FAQ_NETWORK,
        ACTION_FAQ_SHOW_ALL,
        ACTION_FAQ_FB_CHAT,
        ACTION_FAQ_EMAIL,
        ACTION_FAQ_VOICEMAIL,
        ACTION_FAQ_ZENDESK_REQUEST,
        ACTION_NONE
    }

}
