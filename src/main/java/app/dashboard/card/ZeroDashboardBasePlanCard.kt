/*
 * Dashboard card that shows data, local call and SMS usage, built on UsageCardBase. onViewCreated
 * stores the root view and looks up the three row holders. bindData then saves a summed data
 * figure through UserGuide and posts a UsageUpdateRunnable, which calls back into drawDataGraph,
 * drawUsageGraph and bindUsageRow. bindUsageRow turns a list of usage entries into the formatted
 * used and total texts of one row. rootView and viewHolder are lateinit, so onViewCreated must run
 * before onDataUpdated or bindData.
 */
package app.dashboard.card

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.annotation.LayoutRes
import app.ui.views.DataInfoViews
import com.alsabex.api.model.account.DataUsageModel
import com.alsabex.api.model.account.OtherUsageModel
import com.alsabex.api.model.account.UnitType
import com.alsabex.api.model.account.UsageDataModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.DashboardDataModel
import com.alsabex.selfcare.ui.widget.CustomDataGraph
import com.alsabex.selfcare.util.UnitFormatter
import ui.dashboard.card.UsageCardBase

class ZeroDashboardBasePlanCard(
    private val context: Context?,
    private val dashboardData: DashboardDataModel?
) : UsageCardBase(context, dashboardData) {

    lateinit var rootView: View
    lateinit var viewHolder: CardViewHolder


    /**
     * Stores the remaining data and binds the usage rows; [expand] is passed on to the graphs.
     */
    fun bindData(data: DashboardDataModel?, expand: Boolean) {
        // Null data does nothing and posts no update.
        if (data == null)
            return

        val mDataUsageModel: DataUsageModel? = data.mDataUsageModel
        val mOtherUsageModel: OtherUsageModel? = data.mUsageModel

        if (mDataUsageModel != null) {
            val boostDataModel: UsageDataModel? = mDataUsageModel.boost
            val dataModel: UsageDataModel? = mDataUsageModel.basic

            // Sums the used amount of the plus, basic, extra, boost and bonus parts, and UserGuide
            // stores the result under the key below.
            val accruals = usedAmount(mDataUsageModel.plus) + usedAmount(dataModel) + usedAmount(
                mDataUsageModel.extra
            ) + usedAmount(boostDataModel) + usedAmount(mDataUsageModel.bonus)
            val userGuide = UserGuide(AmApplication.instance)


            userGuide.putInt(accruals, "remaining_data_in_kilobytes")

        }

        // Posted on the root view with a 200 ms delay even when both models are null. In that case
        // the runnable changes nothing.
        rootView.postDelayed(
            UsageUpdateRunnable(
                this@ZeroDashboardBasePlanCard,
                mDataUsageModel, mOtherUsageModel, expand
            ), 200
        )
    }

    /**
     * Fills one row. It sums used and total amounts over models and picks the formatting by unit.
     * The used figure goes on the left; the total, its unit and the remaining postfix go on the
     * right.
     */
    fun bindUsageRow(holder: DataInfoViews, typeTextRedId: Int, models: ArrayList<UsageDataModel>) {
        var usage = 0
        var total = 0

        holder.typeInfoText.setTextColor(mContext.resources.getColor(R.color.blue))
        holder.typeInfoText.setTypeface(holder.typeInfoText.typeface, Typeface.BOLD)
        holder.typeInfoText.text = mContext.resources.getString(typeTextRedId)

        // Ends as the unit of the last model. An empty list keeps kilobyte, with usage and total
        // both 0.
        var unitType = UnitType.kilobyte
        for (model in models) {
            unitType = if (model != null) model.unitType else UnitType.kilobyte
            usage += usedAmount(model)
            total += totalAmount(model)
        }

        holder.totalInfoText.visibility = View.VISIBLE

        // Main text
        val mainText = when (unitType) {
            UnitType.kilobyte -> UnitFormatter.formatDataSize(usage.toDouble(), true)
            UnitType.seconds -> UnitFormatter.formatDuration(usage, false)
            UnitType.sms -> UnitFormatter.formatCountWithUnit(usage, "")
            else -> ""
        }

        // Left unit text
        val leftUnitText = when (unitType) {
            UnitType.kilobyte -> UnitFormatter.dataSizeUnit(usage.toDouble())
            UnitType.seconds -> ""
            UnitType.sms -> ""
            else -> ""
        }

        // Right text
        val rightText = when (unitType) {
            UnitType.kilobyte, UnitType.seconds -> UnitFormatter.formatUnitValue(
                total.toDouble(),
                unitType,
                false
            )
            UnitType.sms -> UnitFormatter.formatCountWithUnit(total, "")
            else -> ""
        }

        // Right unit text
        val rightUnitText = when (unitType) {
            UnitType.kilobyte -> UnitFormatter.dataSizeUnit(total.toDouble())
            UnitType.seconds -> {
                // Example: total 90 gives minutes 1 and seconds 30, and 90 / 60.0 is 1.5, so the
                // plural minutes string is used. Exactly 60 picks the singular minute, and 45
                // falls through to the seconds branch.
                val seconds = total % 60
                val minutes = total / 60
                when {
                    total == 0 -> UnitFormatter.getString(R.string.minutes)
                    minutes > 0 -> if (total / 60.0 == 1.0) UnitFormatter.getString(R.string.minute) else UnitFormatter.getString(
                        R.string.minutes
                    )
                    seconds > 0 -> if (seconds == 1) UnitFormatter.getString(R.string.second) else UnitFormatter.getString(
                        R.string.seconds
                    )
                    else -> UnitFormatter.getString(R.string.second)
                }
            }
            UnitType.sms -> mContext.getString(R.string.unit_type_sms)
                else -> ""
            }

            // Appended after the right unit text. It is shown alone when that unit text is empty,
            // which happens for any unit outside the three handled ones.
            val bottomText =  mContext.getString(R.string.zero_dashboard_remaining_postfix)


        // Set texts
        holder.leftInfoText.setPreText(mainText)
        // The leading space separates the unit from the pre text set just above.
        holder.leftInfoText.setText(
            if (!TextUtils.isEmpty(leftUnitText)) {
                " $leftUnitText"
            } else {
                ""
            })
        holder.totalInfoText.setText(rightText)
        holder.totalInfoText.setPostText(
            if (!TextUtils.isEmpty(rightUnitText)) {
                "$rightUnitText $bottomText"
            } else {
                bottomText
            }
        )

        // Set styles
        holder.leftInfoText.setPreTextColorRes(R.color.circlesText_01)
        holder.totalInfoText.setTextColor(R.color.circlesText_01)
        holder.leftInfoText.setPreTextBold(true)
        holder.totalInfoText.setTextBold(true)
    }

    /**
     * onViewCreated looks up large_cardview and, inside it, the three row sections, so this layout
     * must provide those ids.
     */
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.cc_zero_dashboard_base_plan_card_layout

    override fun onDataUpdated(data: BaseDataModel?) {
        if (data is DashboardDataModel) {
            // Redraws with expand false, unlike the first bind in onViewCreated, which passes
            // true.
            rootView.let { bindData(data, false) }
        }
    }

    override fun getTitle(): String {
        // Empty title when no context was given.
        return context?.getString(R.string.zero_dashboard_data_info_title) ?: ""
    }

    override fun onViewCreated(view: View) {
        rootView = view
        viewHolder = CardViewHolder(view.findViewById(R.id.large_cardview))
        bindData(dashboardData, true)
    }

    /**
     * Each row holder is looked up inside large_cardview by its own section id.
     */
    class CardViewHolder(view: View) {
        val dataHolder = DataInfoHolder(view.findViewById(R.id.cc_zero_dashboard_base_plan_card_layout_data))
        val callsHolder = DataInfoHolder(view.findViewById(R.id.cc_zero_dashboard_base_plan_card_layout_calls))
        val smsHolder = DataInfoHolder(view.findViewById(R.id.cc_zero_dashboard_base_plan_card_layout_sms))
    }

    /**
     * Every section uses the same inner ids, so each lookup is scoped to the section view passed
     * in. graphView is null when the section has no view with that id.
     */
    class DataInfoHolder(view: View) {

        val graphView: CustomDataGraph? = view.findViewById(R.id.minimized_data_info_zero_layout_graphview_container)
        val miniDataTotal: DataInfoViews = DataInfoViews(view.findViewById(R.id.minimized_data_info_zero_layout_mini_data_total))
    }
}
