package com.alsabex.selfcare.ui.dashboard

import android.content.Context
import android.view.View
import android.widget.TextView
import app.dashboard.card.CardUpdateListener
import com.alsabex.api.model.circleszero.RoamingIDDModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.DashboardDataModel
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener

/**
 * Dashboard banner for roaming and IDD: title, subtitle and a button that hands the tap to
 * [listener].
 */
class RoamingIddCard(
        context: Context,
        private var roamingIddModel: RoamingIDDModel?,
        val listener: CardUpdateListener)
    : BaseCardView(context) {

    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var buttonView: TextView

    override fun getTitle(): String = ""

    override fun hidesHeader(): Boolean = true

    override fun getViewType(): Int = R.layout.dashboard_roaming_idd_card_layout

    override fun isActionable(): Boolean = false

    override fun inflateContent(view: View) {
        titleView = view.findViewById(R.id.dashboard_roaming_idd_card_title)
        subtitleView = view.findViewById(R.id.dashboard_roaming_idd_card_subtitle)
        buttonView = view.findViewById(R.id.dashboard_roaming_idd_card_button)
        buttonView.setOnClickListener(ActionClickListener(4, this))
        bindModel()
    }

    /**
     * Takes the roaming and IDD entry of a new dashboard model; any other model keeps the current
     * one.
     */
    override fun update(dataModel: BaseDataModel?) {
        (dataModel as? DashboardDataModel)?.mProfileModel?.roamingIDDModel?.let {
            roamingIddModel = it
        }
        if (::titleView.isInitialized) {
            bindModel()
        }
    }

    private fun bindModel() {
        val model = roamingIddModel
        titleView.text = model?.roamingIDDTitle
        subtitleView.text = model?.roamingIDDSubtitle
        buttonView.text = model?.roamingIDDButton
        // The button shows only when the entry has a text for it.
        buttonView.visibility = if (model?.roamingIDDButton.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
