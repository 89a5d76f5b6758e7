/*
 * Adapter delegate for TitledActionCard items, laid out on a ConstraintLayout root with a title,
 * subtitle, label and an icon at the end. bind writes the three texts and hands each visibility
 * flag to o_2.d. It also sends the item's action to viewModel on any tap of the root and loads
 * iconUrl into the arrow view. createBinding succeeds only when every required id is present.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.text.style.o_2
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.cards2.TitledActionCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.databinding.QuiltNavRightTileBinding
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

class QuiltNavRightTileDelegate(val viewModel: QuiltDelegate) : BindingDelegate() {

    override val layoutId = R.layout.quilt_comp_tile_nav_right

    override fun matchesItem(item: Any) = item is TitledActionCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = holder as DelegateViewHolder.BindingViewHolder<*>
        // A null data leaves every text empty and every flag passed below false.
        val data = (item as TitledActionCard).data
        val binding = h.binding as QuiltNavRightTileBinding
        // each text view is only shown when it has content
        binding.title.let {
            val title = data?.title
            it.text = title
            o_2.d(it, title.isNullOrBlank().not())
        }
        binding.subtitle.let {
            val subTitle = data?.desc
            it.text = subTitle
            o_2.d(it, subTitle.isNullOrBlank().not())
        }
        binding.label.let {
            val label = data?.label
            it.text = label
            // Unlike title and subtitle, an empty or blank label still yields true here, since
            // only null is tested.
            o_2.d(it, label != null)
        }
        // Assigned unconditionally on each bind, so a recycled tile always carries the listener
        // for its current item.
        binding.root.setOnClickListener { viewModel.emitAction(item.action) }

        // iconUrl is read through item.data, the same object as data above; the right-arrow
        // drawable acts as the placeholder until the image is ready.
        GlideUtils.with(h.context)
            .load(item.data?.iconUrl)
            .placeholder(R.drawable.ic_arrow_right_24dp)
            .into(binding.arrow)
    }

    /**
     * A missing child id raises NullPointerException with the id's resource name, which surfaces
     * layout mismatches when the holder is created.
     */
    override fun createBinding(view: View) : ViewBinding {
        val barrier1 = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier1)
        if (barrier1 == null) {
            val missingId = view.getResources().getResourceName(R.id.barrier1)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val ivNavArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNavArrow)
        if (ivNavArrow == null) {
            val missingId = view.getResources().getResourceName(R.id.ivNavArrow)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val sp1 = ViewBindings.findChildViewById<Space>(view, R.id.sp1)
        if (sp1 == null) {
            val missingId = view.getResources().getResourceName(R.id.sp1)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvLabel =
            ViewBindings.findChildViewById<TextView>(view, R.id.tvLabel)
        if (tvLabel == null) {
            val missingId = view.getResources().getResourceName(R.id.tvLabel)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitle)
        if (tvSubtitle == null) {
            val missingId = view.getResources().getResourceName(R.id.tvSubtitle)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
        if (tvTitle == null) {
            val missingId = view.getResources().getResourceName(R.id.tvTitle)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The unchecked cast requires a ConstraintLayout root; the binding arguments follow the
        // order root, arrow, label, subtitle, title.
        return QuiltNavRightTileBinding(view as ConstraintLayout, ivNavArrow, tvLabel, tvSubtitle, tvTitle)
    }
}
