/*
 * A Litho component that draws text in the roboto font with an italic style, in a fixed
 * circlesBlackLight color and LAYOUT_START alignment. A null size becomes 14 sp, converted to
 * pixels with scaledDensity, a null alignment becomes ALIGN_NORMAL, and null text becomes an empty
 * string.
 */
package app.text2

import android.graphics.Typeface
import android.text.Layout
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import com.alsabex.selfcare.R
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.TextAlignment
import com.facebook.litho.widget.Text
import resources.ResourcesCompatHelper
import kotlin.math.roundToInt

class NotoItalicText : SpecGeneratedComponent("CirclesNotoItalic") {

    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var fontSize: Float? = null

    /**
     * Unlike the text prop of the other Noto components, this one is a String, so it cannot carry
     * spans.
     */
    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var text: String? = null

    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var alignment: Layout.Alignment? = null

    override fun onCreateLayout(context: ComponentContext): Component {
        val text = text
        val alignment = alignment
        val sp = fontSize

        // Typeface.create with Typeface.ITALIC derives an italic style from the loaded roboto
        // family; color and LAYOUT_START have no prop that changes them.
        return Text.create(context)
            .typeface(Typeface.create(ResourcesCompatHelper.loadFont(R.font.roboto, context.androidContext), Typeface.ITALIC))
            .text(text ?: "")
            // fontSize is in sp. The 14 sp default at scaledDensity 2.0 gives 28 px.
            .textSizePx(((sp ?: 14.0F) * context.resources.displayMetrics.scaledDensity).roundToInt()) // text size
            .textAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .alignment(TextAlignment.LAYOUT_START)
            .textColorRes(R.color.circlesBlackLight)
            .build()
    }

    class NotoItalicTextBuilder(
        context: ComponentContext?,
        var component: NotoItalicText
    ) :
        Component.Builder<NotoItalicTextBuilder>(context, 0, 0, component) {

        override fun getThis(): NotoItalicTextBuilder {
            return this
        }

        override fun build(): Component {
            return component
        }

        /**
         * The cast throws ClassCastException for any component that is not a NotoItalicText.
         */
        override fun setComponent(component: Component) {
            this.component = component as NotoItalicText
        }
    }

}
