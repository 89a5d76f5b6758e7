/*
 * Performs one of seven screens' click handling, chosen by kind, and casts target and payload to
 * that kind's types. Any kind above 5 takes the KYC branch. Most branches only forward an action
 * to a listener or a view model.
 */
package app.click

import android.view.View
import app.cards2.SubtitleCard2
import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.selfcare.discover.movies.DialogActionClickListener
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView
import com.alsabex.selfcare.repo.network.GoldenCircleDetailsGetResponse
import navigation.FragmentNavigator as UIController
import com.alsabex.selfcare.ui.bonus.CirclesFirstFragment
import com.alsabex.selfcare.ui.fragment.registration.CountryItemAdapter
import com.alsabex.selfcare.v2.dialogs.BoostDialog
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.AddonTileDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileTextNavRightAdapterDelegate
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.AddonTile
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusFragment
import kyc.ProgressHeader
import app.prefs.CredentialsPreferences

// kind selects which screen's click handling this listener performs
class SwitchClickListener(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Shows the available quantities as a list. The chosen index goes to
            // DialogActionClickListener kind 1, together with the same list and the seat view.
            0 -> {
                val seatOfferView = target as EventSeatOfferView
                val availableQty = payload as List<String>
                val options = availableQty.toTypedArray<CharSequence>()
                val listener = DialogActionClickListener(1, availableQty, seatOfferView)
                val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(seatOfferView.context, 0)
                builder.setItems(options, listener)
                builder.show()
            }
            1 -> {
                val fragment = target as CirclesFirstFragment
                val addon = payload as GoldenCircleDetailsGetResponse.AffectedAddon
                // Customers who are not active get no response. To open the add-on's deeplink, the
                // fragment's context must implement FragmentNavigator.
                if (CredentialsPreferences.getInstance().isActiveCustomer()) {
                    val context = fragment.context
                    (context as UIController).openAction(addon.deeplink, null)
                }
            }
            2 -> {
                val adapter = target as CountryItemAdapter
                val holder = payload as CountryItemAdapter.CountryViewHolder
                // A holder with no country is ignored. Otherwise the holder's current adapter
                // position is passed along with the country.
                holder.country?.let { adapter.onCountryClick(it, holder.adapterPosition) }
            }
            3 -> {
                val dialog = target as BoostDialog
                val tncItem = payload as PlanSettingAddon.TncItem
                val action = tncItem.action
                // Nothing happens when the dialog has no listener.
                dialog.listener?.onAction(action, null)
            }
            4 -> {
                val delegate = target as AddonTileDelegate
                val tooltip = payload as AddonTile.Data.Tooltip
                // Kinds 4 and 5 emit the tapped element's action through the delegate's view model
                // instead of handling it here.
                delegate.viewModel.emitAction(tooltip.action)
            }
            5 -> {
                val delegate = target as TileTextNavRightAdapterDelegate
                val item = payload as SubtitleCard2
                delegate.viewModel.emitAction(item.action)
            }
            else -> {
                val fragment = target as KycPlusFragment
                val progressHeader = payload as ProgressHeader
                // The button's action may be null and is passed on as it is.
                fragment.kycActionHandler.onAction(progressHeader.button?.action, null)
            }
        }
    }
}
