/*
 * Profile card that offers a device purchase. It supplies the card's layout id and title, and once
 * it gets the inflated view, inflateContent wraps that view in a holder and fills in the
 * description text. It reports itself as not actionable and ignores model updates.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ProfileRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import app.analytics.profile.ProfileInstrumentation

class BuyDeviceCardView(
    private val context: Context, val profileInstrumentation: ProfileInstrumentation,
    val navigationListener: ProfileCardContainer.ProfileCardListener
) : BaseCardView(context) {
    /**
     * FirebaseHelper builds this only on the first access of value, not when the card is
     * constructed.
     */
    val profileRc: Lazy<ProfileRC> = lazy {
        FirebaseHelper.create(
            ProfileRC::class.java
        )
    }

    /**
     * Null until inflateContent runs, which is why every use goes through ?.
     */
    private var holder: BuyDeviceCardHolder? = null
    override fun getViewType(): Int = R.layout.list_item_insurance_device

    override fun getTitle(): String = context.getString(R.string.profile_buy_device_title)

    override fun update(model: BaseDataModel?) {}

    override fun isActionable(): Boolean = false

    override fun inflateContent(view: View) {
        holder = BuyDeviceCardHolder(view)

        holder?.descText?.text = view.context.getString(R.string.profile_buy_device_desc)
        holder?.actionButton?.setOnClickListener { }
    }

    private inner class BuyDeviceCardHolder(root: View) {
        val descText: TextView = root.findViewById(R.id.list_item_insurance_device_desc)
        val actionButton: TextView = root.findViewById(R.id.list_item_insurance_device_action_btn)
    }
}
