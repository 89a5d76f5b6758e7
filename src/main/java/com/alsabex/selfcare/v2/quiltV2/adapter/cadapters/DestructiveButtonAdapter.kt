/*
 * Binds BannerCard items into the destructive button tile. It sets the button label from the
 * card's title, attaches a click listener that carries the card, and loads the card's start image
 * into the button through ButtonDrawableTarget.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import androidx.viewbinding.ViewBinding
import app.cards2.BannerCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.tellelin.ActionClickListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.DestructiveButtonBinding

class DestructiveButtonAdapter(val viewModel: QuiltDelegate) : BindingDelegate() {

    override val layoutId: Int
        get() = R.layout.quilt_comp_tile_button_destructive

    override fun matchesItem(item: Any): Boolean {
        return item is BannerCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        // Both casts rely on matchesItem having admitted only BannerCard items for this delegate.
        val vh = holder as DelegateViewHolder.BindingViewHolder<DestructiveButtonBinding>
        val what = item as BannerCard
        val binding = vh.binding
        with(what) {
            binding.button.text = data?.title
          binding.button.setOnClickListener(ActionClickListener(
              3,
              this@DestructiveButtonAdapter,
              this
          ))
            // The load is started even when data or its start image URL is null. Each bind makes a
            // fresh target that is bound to this holder.
            GlideUtils.getViewRequestManager(binding.button)
                .load(data?.startImageUrl)
                .centerInside()
                .into(ButtonDrawableTarget(vh))

        }
    }

    override fun createBinding(view: View): ViewBinding {
        return DestructiveButtonBinding.bind(view)
    }
}
