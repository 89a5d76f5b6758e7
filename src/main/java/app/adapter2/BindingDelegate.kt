/*
 * Delegate that inflates layoutId into a ViewBinding-backed holder. After binding, it passes any
 * item that implements HasAnalytics to ClevertapUtils.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.HasAnalytics
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import androidx.viewbinding.ViewBinding

@Suppress("UNCHECKED_CAST")
abstract class BindingDelegate : BaseDelegate<Any, DelegateViewHolder>() {

    abstract fun createBinding(view: View): ViewBinding

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself; createBinding
     * receives the inflated root view.
     */
    final override fun createViewHolder(parent: ViewGroup) = DelegateViewHolder.BindingViewHolder(
        createBinding(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    )

    final override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, items: List<*>) {
        val item = items[position]
        // The holder must be a DelegateViewHolder; the item is handed on as it is.
        bind(holder as DelegateViewHolder, item as Any, position)
        // This runs on every bind, so an item that is bound again after scrolling back into view
        // is passed to trackItem again.
        if (item is HasAnalytics) {
            ClevertapUtils.trackItem(item)
        }
    }
}
