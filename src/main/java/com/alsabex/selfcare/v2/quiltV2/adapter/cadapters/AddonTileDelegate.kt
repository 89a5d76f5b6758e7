/*
 * Binds an AddonTile item to a card: its data sets the card color, title, subtitle, description
 * lines, an optional label, a CTA image and an optional tooltip icon. Taps on the card or the
 * tooltip icon send the tile's action or the tooltip's action to the shared QuiltDelegate through
 * emitAction. createBinding builds the AddonTileBinding once per holder, and bind then reuses it
 * for every item the holder shows, setting or clearing each listener and visibility it controls.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.text.style.o_2
import androidx.constraintlayout.widget.Barrier
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.AddonTile
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import databinding.AddonTileBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder

class AddonTileDelegate(
    val viewModel: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_comp_addon_tile

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        // Both casts are unchecked, so bind relies on being called only with binding holders and
        // with items for which matchesItem returned true.
        val viewHolder = holder as DelegateViewHolder.BindingViewHolder<*>
        val layoutData = (item as AddonTile)
        val action = layoutData.action
        val binding = viewHolder.binding as AddonTileBinding
        // With an action the whole card emits it on tap; without one the listener is cleared so a
        // recycled card does not fire the previous tile's action.
        action?.let { tileAction ->
            binding.addonCard.setOnClickListener {
                viewModel.emitAction(tileAction)
            }
        } ?: binding.addonCard.setOnClickListener(null)

        with(binding) {
            // When data is null, none of the views inside this block are updated.
            layoutData.data?.let { tileData ->
                val tileColor = tileData.color
                // A blank color string falls back to white; any other value goes to
                // Color.parseColor, which accepts forms such as #RRGGBB.
                if (tileColor.isBlank()) {
                    addonType.setCardBackgroundColor(Color.WHITE)
                } else {
                    addonType.setCardBackgroundColor(Color.parseColor(tileColor))
                }
                addonTitle.apply {
                    text = tileData.title
                }
                val description = tileData.description
                val secondaryDescription = tileData.secondaryDescription
                // True when there is a description or a non-empty secondary description. Example:
                // description "" and secondaryDescription null give false, so the title may use 6
                // lines; a description "Valid 30 days" gives true and limits it to 2.
                val isTitleExclusiveIsVisible =
                    description.isNotEmpty() || !secondaryDescription.isNullOrEmpty()
                addonTitle.maxLines = if (isTitleExclusiveIsVisible) 2 else 6
                addonSubtitle.apply {
                    text = tileData.subtitle
                }
                addonDescription.apply {
                    text = tileData.description
                    o_2.d(this, description.isNotEmpty())
                }
                // A non-null secondary description gets its text and a color chosen by
                // secondaryDescriptionType, and an empty one still passes false to o_2.d; a null
                // one passes false for the view directly.
                secondaryDescription?.let { secondDescription ->
                    addonSecondaryDescription.apply {
                        text = secondDescription
                        setTextColor(
                            androidx.core.content.ContextCompat.getColor(
                                context,
                                when (tileData.secondaryDescriptionType) {
                                    // ACTIVE maps to zero_button_green, INACTIVE to uiErr, and any
                                    // other type to circlesPrimary.
                                    AddonTile.Data.SecondaryDescriptionType.ACTIVE -> R.color.zero_button_green
                                    AddonTile.Data.SecondaryDescriptionType.INACTIVE -> R.color.uiErr
                                    else -> R.color.circlesPrimary
                                }
                            ),
                        )
                        o_2.d(this, secondDescription.isNotEmpty())
                    }
                } ?: o_2.d(addonSecondaryDescription, false)
                // The label takes the tag text when a tag exists; otherwise it becomes INVISIBLE
                // and keeps its space in the layout, unlike the info icon below, which becomes
                // GONE.
                addonLabel.visibility = tileData.tag?.let {
                    addonLabelText.text = it
                    View.VISIBLE
                } ?: View.INVISIBLE
                GlideUtils.with(addonCtaImage).load(tileData.image).asIcon().into(addonCtaImage)
                // A tooltip makes the info icon visible, loads its image and emits the tooltip's
                // own action on tap; without one the icon is removed from layout and its listener
                // is cleared.
                tileData.tooltip?.let { tooltip ->
                    addonInfoIcon.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            viewModel.emitAction(tooltip.action)
                        }
                        GlideUtils.with(addonInfoIcon).load(tooltip.image).asIcon().into(addonInfoIcon)
                    }
                } ?: addonInfoIcon.apply {
                    visibility = View.GONE
                    setOnClickListener(null)
                }

            }
        }
    }

    // Looks up the layout's views and fails on the first one that is missing
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // missingId always holds the ID being looked up, so when a lookup returns null and
        // return@run leaves the block, the exception below names exactly that view.
        var missingId = R.id.addonCtaImage
        run {
            val addonCtaImage = ViewBindings.findChildViewById<ImageView>(view, R.id.addonCtaImage) ?: return@run
            missingId = R.id.addonDescription
            val addonDescription = ViewBindings.findChildViewById<TextView>(view, R.id.addonDescription) ?: return@run
            missingId = R.id.addonInfoIcon
            val addonInfoIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.addonInfoIcon) ?: return@run
            missingId = R.id.addonLabel
            val addonLabel = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.addonLabel) ?: return@run
            missingId = R.id.addonLabelText
            val addonLabelText = ViewBindings.findChildViewById<TextView>(view, R.id.addonLabelText) ?: return@run
            missingId = R.id.addonSecondaryDescription
            val addonSecondaryDescription =
                ViewBindings.findChildViewById<TextView>(view, R.id.addonSecondaryDescription) ?: return@run
            missingId = R.id.addonSubtitle
            val addonSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.addonSubtitle) ?: return@run
            missingId = R.id.addonTitle
            val addonTitle = ViewBindings.findChildViewById<TextView>(view, R.id.addonTitle) ?: return@run
            missingId = R.id.addonType
            val addonType = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.addonType) ?: return@run
            // barrierRight and descriptionContainer must exist but are not kept, since
            // AddonTileBinding has no argument for them.
            missingId = R.id.barrierRight
            ViewBindings.findChildViewById<Barrier>(view, R.id.barrierRight) ?: return@run
            missingId = R.id.descriptionContainer
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.descriptionContainer) ?: return@run
            val root = view as MaterialCardView
            // The root must be a MaterialCardView and is passed as both the first and the last
            // argument; this return leaves createBinding itself because run is inline.
            return AddonTileBinding(
                root,
                addonCtaImage,
                addonDescription,
                addonInfoIcon,
                addonLabel,
                addonLabelText,
                addonSecondaryDescription,
                addonSubtitle,
                addonTitle,
                addonType,
                root
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun matchesItem(item: Any): Boolean = item is AddonTile
}
