/*
 * Builds a bottom sticky bar from the first title, hero and link cards among the child components,
 * and returns null when none of the three exist. It inflates the bar once, then sets up a button,
 * a tappable label and a footer text from those cards. Each part whose card or card data is
 * missing is hidden. The shared ActionListener and, for the hero, the bundle are handed to the
 * click listeners.
 */
package app.components

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import analytics3.ActionListener
import app.cards2.HeroCard
import app.cards2.LinkCard
import app.cards2.TitleOnlyCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.stripe.StripeClickListener
import com.alsabex.selfcare.discover.landing.ClickListener

class BottomStickyComponent() : BaseComponent() {

    override fun createView(
        parent: View,
        listener: ActionListener?,
        bundle: Bundle?
    ): View? {
        // Only the first card of each type is used, and any further cards of the same type are
        // ignored.
        val title = components?.filterIsInstance<TitleOnlyCard>()?.firstOrNull()
        val hero = components?.filterIsInstance<HeroCard>()?.firstOrNull()
        val footer = components?.filterIsInstance<LinkCard>()?.firstOrNull()
        if (title == null && hero == null && footer == null) return null
        // On the first call the found view is still a ViewStub and gets inflated; later calls
        // reuse whatever view now carries this id.
        val sticky = parent.findViewById<View>(R.id.stubBottomSticky)
            .let { if (it is ViewStub) it.inflate() else it }
        val button: Button = sticky.findViewById(R.id.button)
        val buttonText: TextView = sticky.findViewById(R.id.button_text)
        val footerText: TextView = sticky.findViewById(R.id.footer_text)
        // Hero
        var heroShown: Unit? = null
        hero?.data?.let { data ->
            button.text = data.title
            button.visibility = View.VISIBLE
            button.setOnClickListener(
                StripeClickListener(
                    2,
                    listener,
                    hero,
                    bundle,
                )
            )
            heroShown = Unit
        }
        if (heroShown == null) button.visibility = View.GONE
        // Title
        var titleShown: Unit? = null
        title?.data?.let { data ->
            buttonText.text = data.title
            buttonText.visibility = View.VISIBLE
            buttonText.setOnClickListener(
                ClickListener(
                    7,
                    listener,
                    title,
                )
            )
            titleShown = Unit
        }
        if (titleShown == null) buttonText.visibility = View.GONE
        // Footer
        var footerShown: Unit? = null
        footer?.data?.let { data ->
            footerText.text = data.description
            val text = data.description
            // Visibility is set to VISIBLE only for non-blank text; blank text still counts as
            // shown, so the footer keeps whatever visibility it already had.
            if (text != null && text.isNotBlank()) {
                footerText.visibility = View.VISIBLE
            }
            footerShown = Unit
        }
        if (footerShown == null) footerText.visibility = View.GONE
        return sticky
    }

}
