package actions

import android.view.View
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import profile.menu.PurchaseItem

/**
 * Click on a profile row's button: [kind] 3 hands the purchase button's action of [item] to the
 * adapter's view model, which emits it to the screen. owner and item must match that kind.
 */
class ItemActionClickListener(val kind: Int, val owner: Any, val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val adapter = owner as ProfileAdapter
                val purchase = item as PurchaseItem
                adapter.viewModel.emitAction(purchase.purchase.button?.action)
            }
        }
    }
}
