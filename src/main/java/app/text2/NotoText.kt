/*
 * A Litho component that draws text in the regular roboto font and lets the caller set text, size,
 * color, the Layout.Alignment of the lines and the TextAlignment of the component. Props flow from
 * NotoTextBuilder setters into the component's fields, and onCreateLayout turns them into a Text
 * component. The sp size is converted to pixels with the current scaledDensity at layout time, so
 * the system font scale affects the result. create and create2 each start from a fresh component.
 */
package app.text2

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

/**
 * Every prop is optional. onCreateLayout falls back to a default for each one that is null.
 */
class NotoText : SpecGeneratedComponent("CirclesNoto") {

    /**
     * Passed to Text's alignment, separate from the Layout.Alignment held in alignment; null means
     * LAYOUT_START.
     */
    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var textAlignment: TextAlignment? = null

    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var fontSize: Float? = null

    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var text: CharSequence? = null

    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var alignment: Layout.Alignment? = null

    /**
     * A color resource id passed to textColorRes, not an ARGB value; null means circlesBlackLight.
     */
    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var color: Int? = null

    /**
     * With every prop null, this builds an empty Text in roboto at 14 sp, circlesBlackLight,
     * ALIGN_NORMAL and LAYOUT_START.
     */
    override fun onCreateLayout(context: ComponentContext): Component {
        val text = text
        val alignment = alignment
        val textAlignment = textAlignment
        val color = color
        val sp = fontSize

        return Text.create(context)
            .typeface(ResourcesCompatHelper.loadFont(R.font.roboto, context.androidContext))
            .textColorRes(color ?: R.color.circlesBlackLight)
            .text(text ?: "")
            // fontSize is in sp. The 14 sp default at scaledDensity 2.0 gives 28 px.
            .textSizePx(((sp ?: 14.0F) * context.resources.displayMetrics.scaledDensity).roundToInt()) // text size
            .textAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .alignment(textAlignment ?: TextAlignment.LAYOUT_START)
            .build()
    }

    companion object {

        /**
         * create and create2 behave the same; each call wraps a new NotoText, so two builders
         * never write to one instance.
         */
        @JvmStatic
        fun create(context: ComponentContext): NotoTextBuilder {
            return NotoTextBuilder(context, NotoText())
        }

        @JvmStatic
        fun create2(context: ComponentContext): NotoTextBuilder {
            return NotoTextBuilder(context, NotoText())
        }
    }

    /**
     * build() returns the very instance passed in, so props set on component are the ones
     * onCreateLayout reads.
     */
    class NotoTextBuilder(
        context: ComponentContext?,
        var component: NotoText
    ) :
        Component.Builder<NotoTextBuilder>(context, 0, 0, component) {

        fun text(text: CharSequence?): NotoTextBuilder {
            component.text = text
            return this
        }

        /**
         * Takes a non-null Float, so once a size is set, the builder cannot put it back to the 14
         * sp default.
         */
        fun fontSize(fontSize: Float): NotoTextBuilder {
            component.fontSize = fontSize
            return this
        }

        /**
         * Sets the color prop, which holds a color resource id.
         */
        fun textColorRes(colorRes: Int): NotoTextBuilder {
            component.color = colorRes
            return this
        }

        /**
         * Passing null restores the LAYOUT_START default at layout time.
         */
        fun textAlignment(textAlignment: TextAlignment?): NotoTextBuilder {
            component.textAlignment = textAlignment
            return this
        }

        /**
         * Sets the Layout.Alignment given to Text's textAlignment; null gives ALIGN_NORMAL.
         */
        fun alignment(alignment: Layout.Alignment?): NotoTextBuilder {
            component.alignment = alignment
            return this
        }

        override fun getThis(): NotoTextBuilder {
            return this
        }

        override fun build(): Component {
            return component
        }

        /**
         * The cast throws ClassCastException for any component that is not a NotoText.
         */
        override fun setComponent(component: Component) {
            this.component = component as NotoText
        }
    }

}
