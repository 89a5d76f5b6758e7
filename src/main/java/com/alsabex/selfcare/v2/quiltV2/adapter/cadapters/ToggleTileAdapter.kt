/*
 * Binds a TileHelpToggleComponent to a row with a title, a tappable help subtitle and a switch.
 * Both interactivity and checked state come from the component's toggle data and default to false
 * when data or toggle is missing. Help taps go through ClickDispatcher. Switch touches go to
 * ToggleTileTouchListener, which emits the toggle's action to the view model instead of letting
 * the switch flip itself.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.cards2.TileHelpToggleComponent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.faq.article.ClickDispatcher
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.ToggleTileBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import androidx.viewbinding.ViewBindings

class ToggleTileAdapter(
    val viewModel: QuiltDelegate
) : BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.quilt_comp_tile_toggle_right_help
    }

    override fun matchesItem(item: Any): Boolean {
        return item is TileHelpToggleComponent
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int): Unit {

        holder as DelegateViewHolder.BindingViewHolder<*>
        val toggleCard = item as TileHelpToggleComponent
        val content = toggleCard.data
        // false when data, toggle or isInteractable is null, which disables both the title and the
        // switch below.
        val enabled = content?.toggle?.isInteractable ?: false

        with(holder.binding as ToggleTileBinding) {

            title.text = content?.desc
            androidx.compose.ui.text.style.o_2.d(title, content?.desc != null)
            title.isEnabled = enabled

            subtitle.text = content?.help?.helpText
            androidx.compose.ui.text.style.o_2.d(subtitle, content?.help?.helpText != null)
            // The listener is set even when there is no help text. ClickDispatcher gets the code
            // 5, this adapter and the card.
            subtitle.setOnClickListener(
                ClickDispatcher(
                    5,
                    this@ToggleTileAdapter,
                    toggleCard
                )
            )

            // The checked state is taken from the data on every bind, so a recycled switch never
            // shows the previous row's value.
            toggle.isChecked = content?.toggle?.enabled ?: false
            toggle.setOnTouchListener(ToggleTileTouchListener(this@ToggleTileAdapter, toggleCard))
            // Android does not call a touch listener on a disabled view, so a non-interactable
            // switch emits no action.
            toggle.isEnabled = enabled

        }

    }

    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // missingId is advanced before each lookup, so the error names the first absent view in
        // the order barrier1, sp1, swToggle, tvSubtitle, tvTitle. The barrier and space are
        // required but not kept in the binding.
        var missingId = R.id.barrier1
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier1) != null) {
            missingId = R.id.sp1
            if (ViewBindings.findChildViewById<Space>(view, R.id.sp1) != null) {
                missingId = R.id.swToggle
                val toggle = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.swToggle)
                if (toggle != null) {
                    missingId = R.id.tvSubtitle
                    val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitle)
                    if (subtitle != null) {
                        missingId = R.id.tvTitle
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                        if (title != null) {
                            return ToggleTileBinding(view as ConstraintLayout, toggle, subtitle, title)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
