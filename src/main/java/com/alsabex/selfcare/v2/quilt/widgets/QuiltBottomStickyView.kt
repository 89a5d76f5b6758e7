/*
 * Inflates a bottom sticky layout into this LinearLayout and fills its button and text views from
 * a list of components when bindComponents is called. The list is searched for a
 * TileBottomStickyComponent first. If one exists, its nested button and button-text parts fill the
 * views. Otherwise the first standalone TileText, TileButtonComponent and TileButtonTextComponent
 * entries fill them. Each filled view is made visible and gets a click listener that carries the
 * same actionListener plus the component behind it. bindComponents only ever sets views to VISIBLE
 * and never hides one.
 */
package com.alsabex.selfcare.v2.quilt.widgets

import analytics3.ActionListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.click.DispatchingClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.map.PurchaseStickyClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileBottomStickyComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonTextComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileText
import com.alsabex.selfcare.v2.compatible5g.view.ActionClickListener
import app.movies.seats.SeatClickListener

class QuiltBottomStickyView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0) {

    var instrumentation: ActionCallback? = null

    init {
        // attachToRoot is true, so the layout's children become children of this view; that is why
        // the later findViewById calls on this view can find button, button_text and tileText.
        LayoutInflater.from(context).inflate(R.layout.layout_quilt_widget_bottom_sticky, this, true)
    }

    /**
     * Only the first component of each type in the list is used, and later duplicates are ignored.
     * A null actionListener is passed on unchanged to every click listener, and an empty list
     * leaves all views as they were.
     */
    fun bindComponents(actionListener: ActionListener?, components: List<AbsComponent>) {
        // The filter guarantees the type, so the nullable cast only yields null when no such
        // component exists.
        val bottomStickyComponent = components.firstOrNull { it is TileBottomStickyComponent } as TileBottomStickyComponent?

        if (bottomStickyComponent != null) {
            // The button is filled only when the sticky component's first property and its
            // tileButton are both non-null. A null title leaves the button showing no text.
            bottomStickyComponent.component1()?.tileButton?.also { buttonComponent ->
                findViewById<Button>(R.id.button).apply {
                    text = buttonComponent.component1()?.title
                    visibility = View.VISIBLE
                    // Clicks go to SeatClickListener together with the actionListener and this
                    // button component.
                    setOnClickListener(
                        SeatClickListener(
                            5,
                            actionListener,
                            buttonComponent
                        )
                    )
                }
            }

            // The text view is filled under the same conditions as the button, but its clicks go
            // through DispatchingClickListener.
            bottomStickyComponent.component1()?.tileButtonText?.also { buttonTextComponent ->
                findViewById<TextView>(R.id.button_text).apply {
                    this.text = buttonTextComponent.component1()?.title
                    this.visibility = View.VISIBLE
                    this.setOnClickListener(
                        DispatchingClickListener(
                            6,
                            actionListener,
                            buttonTextComponent
                        )
                    )
                }
            }
        }

        // Without a bottom sticky component, the standalone components are shown instead
        if (bottomStickyComponent == null) {
            // The standalone TileText only gets its title shown and receives no click listener.
            val tileText =
                components.firstOrNull { it is TileText } as TileText?
            if (tileText != null) {
                findViewById<TextView>(R.id.tileText).apply {
                    this.text = tileText.data.title
                    this.visibility = View.VISIBLE
                }
            }
            val buttonComponent =
                components.firstOrNull { it is TileButtonComponent } as TileButtonComponent?
            if (buttonComponent != null) {
                // R.id.button is also used by the sticky branch, but the two branches exclude each
                // other, so only one of them fills it per call.
                findViewById<Button>(R.id.button).apply {
                    text = buttonComponent.component1()?.title
                    visibility = View.VISIBLE
                    setOnClickListener(
                        ActionClickListener(
                            1,
                            actionListener,
                            buttonComponent
                        )
                    )
                }
            }
            val purchaseStickyComponent =
                components.firstOrNull { it is TileButtonTextComponent } as TileButtonTextComponent?
            if (purchaseStickyComponent != null) {
                // Unlike the other listeners, PurchaseStickyClickListener also receives this view
                // itself as its first argument.
                findViewById<TextView>(R.id.button_text).apply {
                    this.text = purchaseStickyComponent.component1()?.title
                    this.visibility = View.VISIBLE
                    this.setOnClickListener(
                        PurchaseStickyClickListener(
                            this@QuiltBottomStickyView,
                            actionListener,
                            purchaseStickyComponent,
                            1
                        )
                    )
                }
            }
        }


    }

    companion object {
        /**
         * Has the same value as View.VISIBLE.
         */
        const val VISIBLE = 0
    }

    /**
     * This is the type held by instrumentation; subclasses supply run.
     */
    abstract class ActionCallback {
        abstract fun run()
    }
}
