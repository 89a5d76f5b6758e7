/*
 * Litho component that draws a bold, centered, single-line text label as a button with rounded
 * corners. Callers get a Builder from create, must set text, then call build. Build checks the one
 * required prop and returns the RoundButton instance the builder has been filling in.
 */
package app.ui.button

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.view.View
import android.view.ViewOutlineProvider
import com.alsabex.selfcare.R
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.Text
import com.facebook.litho.widget.TextAlignment
import compat.ResourcesCompatHelper
import java.util.BitSet
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop

class RoundButton : SpecGeneratedComponent("CirclesBlueRoundButton") {

    @field:Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var text: String

    public override fun onCreateLayout(c: ComponentContext): Component {
        // Sets the corner radius to 10dp in pixels, so a screen with density 2.5 gets 25 px.
        val radius = 10f * c.resources.displayMetrics.density
        val root = Text.create(c)
            .outlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline follows the view's current bounds, so the corners stay rounded
                    // at any laid-out size. wrapInView gives the text its own View for the outline
                    // and clipping to act on.
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            })
            .clipToOutline(true)
            .wrapInView()
            .textColorRes(R.color.selector_btn_text_white)
            .textColor(Color.WHITE)
            .maxLines(1)
            .minHeightDip(48f)
            .typeface(ResourcesCompatHelper.getFont(R.font.roboto_bold, c.androidContext))
            .textStyle(Typeface.BOLD)
            .backgroundRes(R.drawable.bg_btn_primary)
            .alignment(TextAlignment.CENTER)
            .text(text)
        return root.build()
    }

    companion object {

        @JvmStatic
        fun create(c: ComponentContext): Builder {
            // Each call starts from a new RoundButton, so two builders never share prop values.
            return Builder(c, RoundButton())
        }
    }

    class Builder(
        c: ComponentContext,
        @JvmField var roundButton: RoundButton
    ) : Component.Builder<Builder>(c, 0, 0, roundButton) {

        @JvmField
        val requiredPropNames = arrayOf("text")

        // Tracks which of the required props have been set.
        @JvmField
        val required = BitSet(1)

        init {
            required.clear()
        }

        fun text(text: String): Builder {
            roundButton.text = text
            // Bit 0 stands for requiredPropNames[0], "text", and build reads it.
            required.set(0)
            return this
        }

        override fun build(): Component {
            // Fails, naming the missing prop, if text was never set.
            checkArgs(1, required, requiredPropNames)
            return roundButton
        }

        public override fun getThis(): Builder = this

        override fun setComponent(component: Component) {
            // Lets Litho substitute another RoundButton instance. The cast fails for any other
            // component type.
            roundButton = component as RoundButton
        }
    }
}
