/*
 * Builds a treasure widget from the first notification card and first hero card among the child
 * components, and returns null when neither exists. It inflates the stub once, then sets the
 * notification's image, tint and count on an icon button, and the hero's title on a text button.
 * The shared listener and card go to the click listeners, and the hero also passes the bundle. A
 * hero without data hides its button.
 */
package app.components

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import analytics3.ActionListener
import app.cards2.HeroCard
import app.cards2.NotificationCard
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.bills.BillsDialogClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import compat.ContextColors

class TreasureComponent() : BaseComponent() {

    override fun createView(
        parent: View,
        listener: ActionListener?,
        bundle: Bundle?
    ): View? {
        val notification = components?.filterIsInstance<NotificationCard>()?.firstOrNull()
        val hero = components?.filterIsInstance<HeroCard>()?.firstOrNull()
        if (notification == null && hero == null) return null
        val stub = parent.findViewById<ViewStub>(R.id.stubTreasure)
        // The first call inflates the stub; afterwards the stub is gone, so the inflated view is
        // found by its own id.
        val view: View = stub?.inflate() ?: parent.findViewById(R.id.stubTreasureInflated)
        // Notification card view
        notification?.let { card -> card.data?.let { data ->
            val listenButton: FloatingActionButton = view.findViewById(R.id.listen_button)
            val textOne: TextView = view.findViewById(R.id.textOne)
            listenButton.visibility = View.VISIBLE
            textOne.visibility = View.VISIBLE
            // URL
            (Glide.with(view) as CircleRequestManager)
                .load(data.imageUrl)
                .placeholder(R.drawable.ic_treasure)
                .into(listenButton)
            // Listener
            listenButton.setOnClickListener(
                BillsDialogClickListener(
                    6,
                    listener,
                    card,
                )
            )
            // Tint color
            val tintColor = try {
                // A null or malformed color string throws and falls back to the resource color;
                // for example "#FF0000" parses, while "abc" does not.
                Color.parseColor(data.backgroundColor)
            } catch (e: Exception) {
                ContextColors.getColor(view.context, R.color.circlesSeconday_03)
            }
            listenButton.backgroundTintList = ColorStateList.valueOf(tintColor)
            // Counter
            val cnt = data.notificationCount
            textOne.text = "$cnt"
            // The count text is always written, but a count of 0 or below hides it; for example 2
            // shows "2".
            textOne.visibility = if (cnt > 0) View.VISIBLE else View.GONE
        } }
        // Hero card view
        hero?.let { card ->
            val button: Button = view.findViewById(R.id.button)
            // The empty let turns a non-null result into Unit, so the run block hides the button
            // only when the hero has no data.
            card.data?.let { data ->
                button.text = data.title
                button.visibility = View.VISIBLE
                button.setOnClickListener(
                    NavigateClickListener(
                        listener,
                        card,
                        bundle,
                    )
                )
            }?.let { }
                ?: run {
                    button.visibility = View.GONE
                }
        }
        return view
    }

}
