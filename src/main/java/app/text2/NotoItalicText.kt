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
 * Only text, size and alignment can be set. textAlignment is always LAYOUT_START and the color is
 * always circlesBlackLight.
 */
class NotoItalicText : d3_2("CirclesNotoItalic") {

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

    override fun t0(context: l_2): Component {
        val text = text
        val alignment = alignment
        val sp = fontSize

        return StyledText.create(context).apply {
            component.typeface = ResourcesCompatHelper.loadFont(R.font.roboto_bold, context.a)
            component.text = text ?: ""
            required.set(0)
            // fontSize is in sp. The 14 sp default at scaledDensity 2.0 gives 28 px before p0_2.G.
            component.textSize = p0_2.G((sp ?: 14.0F) * a.a.displayMetrics.scaledDensity) // text size
            component.alignment = alignment ?: Layout.Alignment.ALIGN_NORMAL
            component.textAlignment = TextAlignment.LAYOUT_START
            component.textColor = a.b(R.color.circlesBlackLight)
        }.c()
    }

    /**
     * No companion factory is declared, so callers construct this builder directly with a
     * NotoItalicText.
     */
    class NotoItalicTextBuilder(
        context: l_2?,
        val component: NotoItalicText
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
