/*
 * Reports an add-on dialog close to the owner's addon tracker, with the add-on id, the addon
 * identifier name and the negated unsubscribe flag.
 */
package app.addon

import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.instrumentation.ViewIdentifierType

class AddonTrackingRunnable(private val owner: BaseAddonCard, private val model: GeneralAddonModel,
                            private val unsubscribe: Boolean) : Runnable {
    override fun run() {
        // A null addonTracker skips tracking. unsubscribe true is sent as "false".
        owner.shopInstrumentation.addonTracker?.trackProductClose(model.id,
                ViewIdentifierType.addon.name, java.lang.Boolean.toString(!unsubscribe))
    }

}
