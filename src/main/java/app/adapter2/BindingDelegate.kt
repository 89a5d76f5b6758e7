package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.HasAnalytics
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import androidx.viewbinding.ViewBinding as a_2

@Suppress("UNCHECKED_CAST")
abstract class BindingDelegate<T : Any, Binding : a_2>
    : BaseDelegate<T, DelegateViewHolder.BindingViewHolder<Binding>>() {

    abstract fun createBinding(view: View): Binding

    /**
     * Inflates without attaching, because RecyclerView adds the view itself.
     */
    final override fun createViewHolder(parent: ViewGroup) = DelegateViewHolder.BindingViewHolder(
        createBinding(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false))
    )

    final override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, items: List<*>) {
        val item = items[position]
        // The holder must be a BindingViewHolder; the item is not checked here because T is
        // erased.
        bind(holder as DelegateViewHolder.BindingViewHolder<Binding>, item as T, position)
        // Tracking runs on every bind, so a rebound item is reported again.
        if (item is HasAnalytics) {
            ClevertapUtils.trackItem(item)
        }
    }
}
