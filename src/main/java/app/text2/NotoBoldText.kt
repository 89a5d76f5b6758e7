/*
 * A Litho component that draws text in the roboto_bold font, converts its size from sp to pixels,
 * and fills in a default for any prop left null. The builder writes props straight onto the
 * component it wraps, and build returns that same instance, so onCreateLayout reads exactly what
 * the builder set. create and create3 each start from a fresh component.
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
import com.facebook.litho.widget.Text
import resources.ResourcesCompatHelper
import kotlin.math.roundToInt

class NotoBoldText : SpecGeneratedComponent("CirclesNotoBold") {

    /**
     * Size in sp; null means 14 sp in onCreateLayout.
     */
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
     * Read as a color resource id, not an ARGB value, because it is passed to textColorRes; null
     * falls back to circlesBlackLight.
     */
    @JvmField
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    var color: Int? = null

    override fun onCreateLayout(context: ComponentContext): Component {
        val text = text
        val alignment = alignment
        val color = color
        val sp = fontSize

        // Each null prop falls back here: empty text, 14 sp, ALIGN_NORMAL and circlesBlackLight.
        return Text.create(context)
            .typeface(ResourcesCompatHelper.loadFont(R.font.roboto_bold, context.androidContext))
            .text(text ?: "")
            // fontSize is in sp. For example, 16 sp at scaledDensity 3.0 gives 48 px.
            .textSizePx(((sp ?: 14.0F) * context.resources.displayMetrics.scaledDensity).roundToInt()) // text size
            .textAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .textColorRes(color ?: R.color.circlesBlackLight)
            .build()
    }

    companion object {

        /**
         * create and create3 behave the same; each call wraps a new NotoBoldText, so builders
         * never share props.
         */
        @JvmStatic
        fun create(context: ComponentContext): NotoBoldTextBuilder {
            return NotoBoldTextBuilder(context, NotoBoldText())
        }

        @JvmStatic
        fun create3(context: ComponentContext): NotoBoldTextBuilder {
            return NotoBoldTextBuilder(context, NotoBoldText())
        }
    }

    class NotoBoldTextBuilder(
        context: ComponentContext?,
        var component: NotoBoldText
    ) :
        Component.Builder<NotoBoldTextBuilder>(context, 0, 0, component) {

        fun text(text: CharSequence?): NotoBoldTextBuilder {
            component.text = text
            return this
        }

        /**
         * Takes a non-null Float, so once a size is set, the builder cannot put it back to the 14
         * sp default.
         */
        fun fontSize(fontSize: Float): NotoBoldTextBuilder {
            component.fontSize = fontSize
            return this
        }

        fun alignment(alignment: Layout.Alignment?): NotoBoldTextBuilder {
            component.alignment = alignment
            return this
        }

        override fun getThis(): NotoBoldTextBuilder {
            return this
        }

        /**
         * Returns the wrapped component itself, not a copy, so later setter calls on this builder
         * still change it.
         */
        override fun build(): Component {
            return component
        }

        /**
         * The cast throws ClassCastException for any component that is not a NotoBoldText.
         */
        override fun setComponent(component: Component) {
            this.component = component as NotoBoldText
        }
    }

}
