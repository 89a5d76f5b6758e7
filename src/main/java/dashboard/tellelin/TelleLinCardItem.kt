/*
 * A dashboard card that shows the header text from the response's telleLinCard summary and makes
 * the whole card clickable through an OnboardingClickListener. inflateContent wraps the inflated
 * view in a TelleLinViewHolder, binds the response given at construction and keeps the holder in
 * holder3. update later rebinds from a new model through that stored holder. So inflateContent
 * must run before any update that carries a header, or holder3!! throws.
 */
package dashboard.tellelin

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.callback.CallbackHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.noncircles.ui.onboarding.OnboardingClickListener
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import navigation.FragmentNavigator
import referral.card.CardViewHolder

class TelleLinCardItem(context: Context, val dataResponse: DashboardResponse, deepLinkCallback: CallbackHandler) : BaseCardView(context) {

    var holder3: TelleLinViewHolder? = null
    /**
     * Cast once at construction, so a CallbackHandler that is not a FragmentNavigator fails here
     * with ClassCastException.
     */
    val deepLinkCallback: FragmentNavigator = deepLinkCallback as FragmentNavigator

    override fun getViewType(): Int {
        return R.layout.dashboard_dream_plan__card_layout
    }

    /**
     * A model that is not a DashboardResponse, or one with no header value, leaves the card as it
     * was.
     */
    override fun update(model: BaseDataModel?) {
        val data = if (model is DashboardResponse) model else null
        val header = data?.telleLinCard?.summary?.header?.value

        if (header != null) {
            header.isBlank()
            bindHeaderAndClick(data, holder3!!)
        }
    }

    override fun getTitle(): String? {
        // An empty title together with hidesHeader returning true means the base card's own header
        // strip is not shown.
        return ""
    }

    override fun hidesHeader(): Boolean {
        return true
    }

    override fun isActionable(): Boolean {
        return false
    }

    override fun inflateContent(view: View) {
        val holder = TelleLinViewHolder(view)
        bindHeaderAndClick(dataResponse, holder)
        holder3 = holder
    }

    /**
     * If the header value is null, the TextView keeps its earlier text. The click listener is
     * replaced on every bind, even when data is null.
     */
    fun bindHeaderAndClick(data: DashboardResponse?, holder: TelleLinViewHolder) {
        data?.telleLinCard?.summary?.header?.let {
            it.value?.let {
                holder.header.text = it
            }
        }

        val clickListener = OnboardingClickListener(1, data, this)
        holder.cardLayout.setOnClickListener(clickListener)

    }

     inner class TelleLinViewHolder(root: View): CardViewHolder {
        val header: TextView
        val cardLayout: RelativeLayout

        init {
            header = root.findViewById<TextView>(R.id.tvTelleLinHeader)
            cardLayout = root.findViewById<RelativeLayout>(R.id.dreamCardLayout)
            val proceed: TextView = root.findViewById<TextView>(R.id.card_view_action)
        }
    }
}
