/*
 * Base holder for delegate rows that exposes the item view's context. BindingViewHolder keeps the
 * ViewBinding, whose root becomes the item view.
 */
package app.adapter2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class DelegateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val context: Context = view.context

    class BindingViewHolder<T: ViewBinding>(val binding: T): DelegateViewHolder(binding.root)

}
