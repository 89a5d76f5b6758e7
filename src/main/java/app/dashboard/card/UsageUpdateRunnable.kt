/*
 * Fills the three usage rows of a ZeroDashboardBasePlanCard from a data usage model and an
 * other-usage model. The card's bindData posts it. The data row gets a graph and one summarised
 * entry. The local call row and the SMS row each gather the basic entry of their type, then the
 * boost entry, and pass that list to the card's drawUsageGraph and bindUsageRow. The card's
 * viewHolder is read when run executes, so it must be set by then, and a null model leaves its
 * rows untouched.
 */
package app.dashboard.card

import android.view.View
import com.alsabex.api.model.account.DataUsageModel
import com.alsabex.api.model.account.OtherUsageModel
import com.alsabex.api.model.account.UnitType
import com.alsabex.api.model.account.UsageDataModel
import com.alsabex.api.model.account.UsageType
import com.alsabex.selfcare.R
import ui.dashboard.card.UsageCardBase

/**
 * Holds the models captured when the runnable was posted. mIsExpand is forwarded unchanged to
 * every graph-drawing call.
 */
class UsageUpdateRunnable(
    private val owner: ZeroDashboardBasePlanCard, private val mDataUsageModel: DataUsageModel?,
    private val mOtherUsageModel: OtherUsageModel?,
    private val mIsExpand: Boolean
) : Runnable {


    override fun run() {
        // Reused for each row in turn: data, then calls, then SMS.
        var dataHolder: ZeroDashboardBasePlanCard.DataInfoHolder
        var localUsageList: ArrayList<UsageDataModel>
        // Prepare data usage data
        if (mDataUsageModel != null) {
            val card = owner

            dataHolder = card.viewHolder.dataHolder
            val dataModel = mDataUsageModel.basic
            val usage = card.usedOf(mDataUsageModel)
            val left = card.leftOf(mDataUsageModel)
            // Falls back to kilobyte when there is no basic entry, so the row is still formatted
            // as a data size.
            val unit: UnitType = if (dataModel != null) dataModel.unitType else UnitType.kilobyte
            // Wrapped as a single entry so the data row goes through the same bindUsageRow path as
            // the calls and SMS rows.
            val usageDataModel = UsageDataModel(usage, left, unit, UsageType.data)

            card.drawDataGraph(mDataUsageModel, dataHolder.graphView, false, mIsExpand)
            dataHolder.graphView?.visibility = View.VISIBLE
            val infoViews = dataHolder.miniDataTotal
            // Only the data row changes these visibilities here. In the calls and SMS rows the
            // views keep their current state, except totalInfoText, which bindUsageRow always
            // makes visible.
            infoViews.descriptionText.visibility = View.GONE
            infoViews.leftInfoText.visibility = View.VISIBLE
            infoViews.totalInfoText.visibility = View.VISIBLE
            card.bindUsageRow(infoViews, R.string.data, arrayListOf<UsageDataModel>(usageDataModel))

        }

        if (mOtherUsageModel != null) {
            var card = owner
            dataHolder = card.viewHolder.callsHolder
            // Basic is added before boost, and bindUsageRow takes its unit from the last entry, so
            // when both are present the boost entry's unit is used. If neither is found, the list
            // is empty and the row shows 0 with kilobyte formatting.
            localUsageList = ArrayList()
            val basic = UsageCardBase.findUsageByType(
                mOtherUsageModel.basicUsage,
                UsageType.local_calls
            )
            if (basic != null) {
                localUsageList.add(basic)
            }
            val boost = mOtherUsageModel.boostUsage
            if (boost != null) {
                val boostUsageDataModel =
                    UsageCardBase.findUsageByType(boost, UsageType.local_calls)
                if (boostUsageDataModel != null) {
                    localUsageList.add(boostUsageDataModel)
                }
            }
            card.drawUsageGraph(
                localUsageList, dataHolder.graphView, mIsExpand,
                true
            )
            card.bindUsageRow(
                dataHolder.miniDataTotal,
                R.string.local_call,
                localUsageList
            )

            dataHolder = card.viewHolder.smsHolder

            // A fresh list, so the SMS entries are not mixed with the call entries already bound.
            localUsageList = ArrayList()
            val basicSms =
                UsageCardBase.findUsageByType(mOtherUsageModel.basicUsage, UsageType.local_sms)
            if (basicSms != null) {
                localUsageList.add(basicSms)
            }
            val smsBoost = mOtherUsageModel.boostUsage
            if (smsBoost != null) {
                val boostUsageDataModel =
                    UsageCardBase.findUsageByType(smsBoost, UsageType.local_sms)
                if (boostUsageDataModel != null) {
                    localUsageList.add(boostUsageDataModel)
                }
            }
            card.drawUsageGraph(localUsageList, dataHolder.graphView, mIsExpand, true)

            card.bindUsageRow(
                dataHolder.miniDataTotal,
                R.string.usage_type_sms,
                localUsageList
            )
        }
    }
}
