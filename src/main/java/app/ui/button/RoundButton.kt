package app.ui.button

import android.graphics.Color
import android.graphics.Typeface
import app.ui.transparency.Button
import com.alsabex.selfcare.R
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.TextAlignment
import compat.ResourcesCompatHelper
import java.util.BitSet
import props.Prop
import props.PropResType

/**
 * Builds a rounded, bold, single-line button. The label comes from the required "text" prop.
 */
class RoundButton : SpecGeneratedComponent("CirclesBlueRoundButton") {

    @field:Prop(type = 13)
    @field:PropResType(resType = ResType.NONE)
    lateinit var text: String

    public override fun onCreateLayout(c: ComponentContext): Component {
        val root = Button.create(c)
            .roundRectDip(10f)
            .wrapInView()
            .textColorRes(R.color.selector_btn_text_white)
            .textColor(Color.WHITE)
            .maxLines(1)
            .minHeightDip(48f)
            .typeface(ResourcesCompatHelper.getFont(R.font.roboto_bold, c.androidContext))
            .textStyle(Typeface.BOLD)
            .backgroundRes(R.drawable.bg_btn_primary)
            .textAlignment(TextAlignment.CENTER)
            .text(text)
        return root.build()
    }

    class Builder(
        c: ComponentContext,
        @JvmField val roundButton: RoundButton
    ) : Component.Builder<Builder>(c, 0, 0, roundButton) {

        /**
         * Each name here lines up by index with a bit in required, so "text" is bit 0.
         */
        @JvmField
        val requiredPropNames = arrayOf("text")

        // Tracks which of the required props have been set.
        @JvmField
        val required = BitSet(1)

        init {
            // Starts with no props marked as set, so build() can report any that were never
            // supplied.
            required.clear()
        }

        override fun build(): Component {
            // The count 1 matches the single required prop; checkArgs reports names from
            // requiredPropNames whose bits are not set.
            checkArgs(1, required, requiredPropNames)
            return roundButton
        }

        public override fun getThis(): Builder = this
    }
}
