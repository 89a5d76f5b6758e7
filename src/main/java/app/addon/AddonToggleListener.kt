package app.addon

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.alsabex.api.model.account.EffectType
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.PaymentType
import com.alsabex.instrumentation.ViewIdentifierType
import app.data.addons.PlusOptionItem

class AddonToggleListener(val toggle: SwitchCompat, val owner: AddonCard, val item: PlusOptionItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // Tracking uses the switch state at click time. The switch and item.enabled are flipped
        // later, by DeferredActionRunnable kind 0.
        val checked = toggle.isChecked
        val shopInstrumentation = owner.shopInstrumentation
        val title = item.title
        val id = item.id
        if (checked) {
            shopInstrumentation.addonTracker?.trackSubscribe(id, ViewIdentifierType.addon.name, title.orEmpty())
        } else {
            shopInstrumentation.addonTracker?.trackUnsubscribe(id, ViewIdentifierType.addon.name, title.orEmpty())
        }
        // Only id, title, subtitle, price, description and popup footer come from the item, the
        // addon type is left unset, and every other field is a fixed default. item.enabled is still the state before the toggle.
        owner.showSubscribeDialog(
            GeneralAddonModel(item.id, item.title, item.subtitle, null, item.price, item.description, null,
                PaymentType.postponed, 0, true, false, "", null, EffectType.immediate, EffectType.immediate, null, null,
                false, false, null, false, false, 0.0, false, false, "", "", "", "", item.popupFooter, "", false),
            item.enabled, false, false, DeferredActionRunnable(0, toggle, item, owner)
        )
    }
}
