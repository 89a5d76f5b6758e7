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
import resources.ResourcesCompatHelper

/**
 * Same as NotoText except the font is roboto_bold and there is no textAlignment prop, so
 * textAlignment is never set here.
 */
class NotoBoldText : d3_2("CirclesNotoBold") {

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
        // Locals win over members of the apply receiver, so these names inside the block refer to
        // this component's props.
        val text = text
        val alignment = alignment
        val color = color
        val sp = fontSize

        return StyledText.create(context).apply {
            component.typeface = ResourcesCompatHelper.loadFont(R.font.roboto_bold, context.a)
            component.text = text ?: ""
            required.set(0)
            // fontSize is in sp. For example, 16 sp at scaledDensity 3.0 gives 48 px before
            // p0_2.G.
            component.textSize = p0_2.G((sp ?: 14.0F) * a.a.displayMetrics.scaledDensity) // text size
            component.alignment = alignment ?: Layout.Alignment.ALIGN_NORMAL
            // color must be a color resource id, like the circlesBlackLight fallback.
            component.textColor = a.b(color ?: R.color.circlesBlackLight)
        }.c()
    }

    companion object {

        @JvmStatic
        fun create3(context: l_2): NotoBoldTextBuilder {
            return NotoBoldTextBuilder(context, NotoBoldText())
        }
    }

    class NotoBoldTextBuilder(
        context: l_2?,
        val component: NotoBoldText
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
