/*
 * Builds a dashboard card showing an account-status summary with two action buttons. The inner
 * card first uses inflateContent to bind the message and button views into the outer class's
 * lateinit fields. Then update fills those views from the DashboardResponse's downgradeTerminate
 * summary and attaches click listeners that receive the outer adapter. The views are shared outer
 * state, so an update that carries a summary must come after inflateContent, or reading the
 * lateinit fields throws.
 */
package app.blacklist

import android.content.ComponentCallbacks
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import navigation.FragmentNavigator

class BlacklistDashboardAdapter(
    private val context: Context,
    val uiController: FragmentNavigator,
    component: ComponentCallbacks
) {
    /**
     * Assigned only in inflateContent, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvMessage: TextView
    lateinit var btnReinstate: Button
    lateinit var btnTerminate: Button
    private val layoutRes = R.layout.item_blacklist_dashboard

    inner class BlacklistDashboardItem : BaseCardView(context) {
        override fun getViewType(): Int = layoutRes
        override fun getTitle(): String = context.getString(R.string.lbl_update_acct_status)

        override fun isActionable(): Boolean {
            return false
        }

        override fun update(model: BaseDataModel) {
            // A model that is not a DashboardResponse, or one whose downgradeTerminate summary is
            // null, leaves the card unchanged.
            val dashboardResponse = model as? DashboardResponse
            if (dashboardResponse != null) {
                val downgradeTerminateDashboard =
                    dashboardResponse.downgradeTerminate
                val info = downgradeTerminateDashboard?.summary
                if (info != null) {
                    holder.titleView.text =
                        info.header.title
                    tvMessage.text = info.message
                    // Button titles are copied only when exactly two buttons arrive, index 0 for
                    // reinstate and 1 for terminate. With one or three buttons the titles keep
                    // their layout text, yet both listeners below are still attached.
                    if (info.buttons.size == 2) {
                        btnReinstate.text =
                            info.buttons[0].title
                        btnTerminate.text =
                            info.buttons[1].title
                    }
                    // Both listeners are given the outer adapter instead of the inner card, so
                    // clicks are handled with access to its context and uiController.
                    btnReinstate.setOnClickListener(
                        ActionClickListener(
                            11,
                            this@BlacklistDashboardAdapter
                        )
                    )
                    btnTerminate.setOnClickListener(
                        OnboardingClickListener(
                            8,
                            this@BlacklistDashboardAdapter
                        )
                    )
                }
            }
        }

        override fun inflateContent(view: View) {
            tvMessage = view.findViewById(R.id.tvMessage)
            btnReinstate = view.findViewById(R.id.btnReinstate)
            btnTerminate = view.findViewById(R.id.btnTerminate)
        }
    }
}
