package ui.question

import android.text.Layout
import app.text2.CirclesNotoBoldText
import app.text2.CirclesNotoItalicText
import com.alsabex.selfcare.R
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent as d3_2
import com.facebook.litho.Column as h_2
import com.facebook.litho.ComponentContext as l_2
import com.facebook.litho.y2_2
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import props.Comparison
import props.Prop
import java.util.BitSet

class CirclesQuestionComponent : d3_2("CirclesQuestion") {

    /**
     * t0 reads all three lateinit props, so if any is unassigned it throws
     * UninitializedPropertyAccessException.
     */
    @Comparison(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var title: String

    @Comparison(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var subtitle: String

    @Comparison(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var id: String

    /**
     * The title is always shown. The subtitle is added after it only when it has non-whitespace
     * text.
     */
    override fun t0(c: l_2): Component {
        val title = title
        val subtitle = subtitle
        val id = id

        val builder = h_2.create(c).h(id) as h_2.Builder
        val column = builder.d
        column.o = YogaJustify.FLEX_START
        column.m = YogaAlign.CENTER
        val columnBuilder = builder.k(YogaEdge.TOP, R.dimen.mp_standard) as h_2.Builder

        val row = y2_2.s0(c)
        val titleText = CirclesNotoBoldText.create(c).component
        // Title and subtitle share size 13; only the title sets a colour.
        titleText.textSize = 13f
        titleText.textColorRes = R.color.black
        titleText.text = title
        titleText.alignment = Layout.Alignment.ALIGN_NORMAL
        row.n(titleText)
        columnBuilder.n(row)

        // A blank or whitespace-only subtitle drops both the text and its top-edge spacing.
        if (subtitle.isNotBlank()) {
            val subtitleBuilder = CirclesNotoItalicText.Builder(c, CirclesNotoItalicText())
            subtitleBuilder.j(YogaEdge.TOP, R.dimen.mp_quarter)
            val subtitleText = subtitleBuilder.component
            subtitleText.textSize = 13f
            subtitleText.text = subtitle
            subtitleText.alignment = Layout.Alignment.ALIGN_NORMAL
            columnBuilder.o(subtitleText)
        }

        return columnBuilder.d
    }

    class Builder(c: l_2, val component: CirclesQuestionComponent) :
        Component.a_2(c, 0, 0, component) {

        /**
         * Entries are in alphabetical order. The count 3 must match both the BitSet size and the
         * value passed in c().
         */
        val requiredProps = arrayOf("id", "subtitle", "title")
        val requiredPropsSet = BitSet(3)

        init {
            requiredPropsSet.clear()
        }

        // Verifies that all required props were set before returning the component
        override fun c(): Component {
            Component.a_2.d(3, requiredPropsSet, requiredProps)
            return component
        }

        /**
         * Returns itself so calls can be chained.
         */
        override fun g(): Component.a_2 = this
    }
}
