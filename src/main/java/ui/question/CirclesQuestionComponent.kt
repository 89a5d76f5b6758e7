/*
 * Litho component that lays out a question as a centred column. The column holds a bold title in a
 * row, then an italic subtitle below it, both at font size 13. Callers get a Builder from
 * create(), set title, subtitle and hint on it, and finish with build(). The builder records each
 * setter call in a bit set and checks those bits before returning the component.
 */
package ui.question

import android.text.Layout
import app.text2.CirclesNotoBoldText
import app.text2.NotoItalicText as CirclesNotoItalicText
import com.alsabex.selfcare.R
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import com.facebook.litho.Row
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import java.util.BitSet

class CirclesQuestionComponent : SpecGeneratedComponent("CirclesQuestion") {

    /**
     * onCreateLayout reads all three lateinit props, so if any is unassigned it throws
     * UninitializedPropertyAccessException.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var title: String

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var subtitle: String

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var id: String

    override fun onCreateLayout(c: ComponentContext): Component {
        val title = title
        val subtitle = subtitle
        val id = id

        // The column's key is the id, so sibling questions built with the same hint share a key.
        val builder = Column.create(c).key(id)
        builder.justifyContent(YogaJustify.FLEX_START)
        builder.alignItems(YogaAlign.CENTER)
        val columnBuilder = builder.paddingRes(YogaEdge.TOP, R.dimen.mp_standard)

        val row = Row.create(c)
        // The title text component is taken out of its builder and configured by assigning its
        // fields directly.
        val titleText = CirclesNotoBoldText.create(c).component
        titleText.fontSize = 13f
        titleText.color = R.color.black
        titleText.text = title
        titleText.alignment = Layout.Alignment.ALIGN_NORMAL
        row.child(titleText)
        columnBuilder.child(row)

        // A blank subtitle, including the empty text stored for null, adds no second child, so the
        // column holds only the title row.
        if (subtitle.isNotBlank()) {
            // The top margin is applied through the builder, and the text fields are then set
            // directly on the component it wraps.
            val subtitleBuilder = CirclesNotoItalicText.NotoItalicTextBuilder(c, CirclesNotoItalicText())
            subtitleBuilder.marginRes(YogaEdge.TOP, R.dimen.mp_quarter)
            val subtitleText = subtitleBuilder.component
            subtitleText.fontSize = 13f
            subtitleText.text = subtitle
            subtitleText.alignment = Layout.Alignment.ALIGN_NORMAL
            columnBuilder.child(subtitleText)
        }

        return columnBuilder.build()
    }

    class Builder(c: ComponentContext, @JvmField var component: CirclesQuestionComponent) :
        Component.Builder<Builder>(c, 0, 0, component) {

        /**
         * Entries are in alphabetical order. The count 3 must match both the BitSet size and the
         * value passed in build().
         */
        val requiredProps = arrayOf("id", "subtitle", "title")
        /**
         * Bit i records that requiredProps[i] was set: hint sets bit 0 (id), subtitle sets bit 1
         * and title sets bit 2.
         */
        val requiredPropsSet = BitSet(3)

        init {
            requiredPropsSet.clear()
        }

        // A missing title or subtitle is shown as empty text.
        fun title(title: String?): Builder {
            component.title = title ?: ""
            requiredPropsSet.set(2)
            return this
        }

        fun subtitle(subtitle: String?): Builder {
            component.subtitle = subtitle ?: ""
            requiredPropsSet.set(1)
            return this
        }

        // The question hint is the component's id, which keys its layout.
        fun hint(hint: String?): Builder {
            component.id = hint ?: ""
            requiredPropsSet.set(0)
            return this
        }

        override fun setComponent(component: Component) {
            // Replaces the wrapped component, and a component of any other type makes the cast
            // throw.
            this.component = component as CirclesQuestionComponent
        }

        // Verifies that all required props were set before returning the component
        override fun build(): Component {
            // If only title and subtitle were called, bit 0 is unset and checkArgs reports id as
            // missing.
            checkArgs(3, requiredPropsSet, requiredProps)
            return component
        }

        override fun getThis(): Builder = this
    }

    companion object {
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, CirclesQuestionComponent())
    }
}
