package app.text2

import android.text.Layout
import androidx.compose.animation.core.p0_2
import com.facebook.litho.annotations.Comparable as ComparisonType
import com.facebook.litho.annotations.Prop as PropMeta
import app.ui.transparency.StyledText
import com.alsabex.selfcare.R
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent as d3_2
import com.facebook.litho.ComponentContext as l_2
import com.facebook.litho.widget.TextAlignment
import resources.ResourcesCompatHelper

/**
 * Every prop is optional. t0 falls back to a default for each one that is null.
 */
class NotoText : d3_2("CirclesNoto") {

    @JvmField
    @ComparisonType(type = 13)
    @PropMeta(resType = ResType.NONE)
    var textAlignment: TextAlignment? = null

    @JvmField
    @ComparisonType(type = 13)
    @PropMeta(resType = ResType.NONE)
    var fontSize: Float? = null

    @JvmField
    @ComparisonType(type = 13)
    @PropMeta(resType = ResType.NONE)
    var text: String? = null

    @JvmField
    @ComparisonType(type = 13)
    @PropMeta(resType = ResType.NONE)
    var alignment: Layout.Alignment? = null

    @JvmField
    @ComparisonType(type = 13)
    @PropMeta(resType = ResType.NONE)
    var color: Int? = null

    override fun t0(context: l_2): Component {
        // Locals take precedence over members of the apply receiver, so these names inside the
        // block refer to the props and not to same-named builder members.
        val text = text
        val alignment = alignment
        val textAlignment = textAlignment
        val color = color
        val sp = fontSize

        return StyledText.create(context).apply {
            component.typeface = ResourcesCompatHelper.loadFont(R.font.roboto, context.a)
            // color is treated as a color resource id, like the fallback, and not as an ARGB
            // value.
            component.textColor = a.b(color ?: R.color.circlesBlackLight)
            component.text = text ?: ""
            // Marks prop 0 as supplied. text is always set, even if only to an empty string.
            required.set(0)
            // fontSize is in sp. The 14 sp default at scaledDensity 2.0 gives 28 px before p0_2.G
            // is applied.
            component.textSize = p0_2.G((sp ?: 14.0F) * a.a.displayMetrics.scaledDensity) // text size
            component.alignment = alignment ?: Layout.Alignment.ALIGN_NORMAL
            component.textAlignment = textAlignment ?: TextAlignment.LAYOUT_START
        }.c()
    }

    companion object {

        @JvmStatic
        fun create2(context: l_2): NotoTextBuilder {
            return NotoTextBuilder(context, NotoText())
        }
    }

    /**
     * c() returns the very instance passed in, so props set on component are the ones t0 reads.
     */
    class NotoTextBuilder(
        context: l_2?,
        val component: NotoText
    ) :
        Component.a_2(context, 0, 0, component) {
        override fun g(): Component.a_2 {
            return this
        }

        override fun c(): Component {
            return component
        }
    }

}
