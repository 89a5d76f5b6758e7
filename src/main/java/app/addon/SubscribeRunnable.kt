/*
 * Reopens the owner's subscribe dialog for the same add-on with showConfirmation and showProrated
 * both true.
 */
package app.addon

import com.alsabex.api.model.account.GeneralAddonModel

class SubscribeRunnable(private val owner: BaseAddonCard, private val model: GeneralAddonModel,
                        private val unsubscribe: Boolean, private val updateListener: Runnable)
    : Runnable {
    override fun run() {
        owner.showSubscribeDialog(model, unsubscribe, true, true, updateListener)
    }

}
