package com.alsabex.selfcare.ui.dashboard

import android.content.Context
import android.view.View
import com.alsabex.selfcare.data.model.BaseDataModel
import dashboard.card.ActionCardData

/**
 * A one-line dashboard card: the card data's action runs when the card is tapped. Subclasses
 * supply the title and the card data, and keep the data up to date in bindData.
 */
abstract class DashboardScreen private constructor(
    context: Context,
    private val actionListener: CardActionListener?,
    private val clickListener: CardClickListener?,
) : BaseCardView(context) {

    interface CardActionListener {
        fun onAction(data: ActionCardData)
    }

    interface CardClickListener {
        fun onCardClick(card: ActionCardData)
    }

    constructor(context: Context, listener: CardActionListener) : this(context, listener, null)

    constructor(context: Context, listener: CardClickListener) : this(context, null, listener)

    @JvmField
    val mContext: Context = context

    abstract fun getCardData(): ActionCardData

    abstract fun updateCard(data: BaseDataModel?)

    abstract fun clearCard()

    /**
     * The data the card shows now.
     */
    val cardState: ActionCardData
        get() = getCardData()

    /**
     * Shows new card data on a card that is already bound: the title is set again and taps use
     * the new data. A card not yet bound has nothing to refresh.
     */
    fun notifyChanged(state: ActionCardData) {
        val bound = holder ?: return
        bound.titleView?.text = getTitle()
        onBindHolder(bound)
    }

    override fun getViewType(): Int = 0

    override fun isActionable(): Boolean = true

    override fun inflateContent(paramView: View) {
    }

    override fun onBindHolder(holder: ViewHolder) {
        holder.root.setOnClickListener {
            val data = getCardData()
            actionListener?.onAction(data)
            clickListener?.onCardClick(data)
        }
    }

    override fun update(baseDataModel: BaseDataModel?) {
        updateCard(baseDataModel)
    }

    override fun onRemoved() {
        clearCard()
    }
}
