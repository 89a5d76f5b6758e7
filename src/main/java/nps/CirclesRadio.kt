/*
 * Draws one NPS rating choice as a Litho component: a fixed 65 dip column keyed by radioId,
 * holding a filled or empty radio image chosen by checked and a small centred label showing
 * radioValue. The Builder has no prop setters; callers assign the component's fields and set the
 * matching required bits themselves, and build fails unless all three bits are set.
 */
package nps

import android.graphics.drawable.Drawable
import android.text.Layout
import androidx.core.content.ContextCompat
import app.text2.CirclesNotoText
import com.facebook.litho.widget.Image
import com.alsabex.selfcare.R
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.TextAlignment
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import java.util.BitSet

class CirclesRadio : SpecGeneratedComponent("CirclesRadio") {

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var radioId: String

    @Comparable(type = 3)
    @Prop(resType = ResType.NONE)
    @JvmField
    var checked: Boolean = false

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var radioValue: String

    override fun onCreateLayout(context: ComponentContext): Component {
        val radioSizePx = 65f
        val radioValue = radioValue
        val radioId = radioId
        val checked = checked
        val column = Column.create(context)
        column.widthDip(radioSizePx)
        column.heightDip(radioSizePx)
        column.minWidthDip(radioSizePx)
        column.minHeightDip(radioSizePx)
        // Keying by radioId lets Litho tell sibling radios apart across re-renders.
        val keyedColumn = column.key(radioId)

        val imageBuilder = Image.create(context)
        val drawableRes = if (checked) R.drawable.ic_nps_radio_filled else R.drawable.ic_nps_radio_empty
        // A resource id of 0 yields no drawable instead of a failed lookup.
        val drawable: Drawable? = if (drawableRes == 0) null else ContextCompat.getDrawable(context.androidContext, drawableRes)
        imageBuilder.drawable(drawable)
        keyedColumn.child(imageBuilder)

        val textBuilder = CirclesNotoText.create2(context)
                .marginRes(YogaEdge.ALL, R.dimen.mp_half)
        textBuilder.component.textAlignment = TextAlignment.CENTER
        textBuilder.component.alignment = Layout.Alignment.ALIGN_CENTER
        textBuilder.alignSelf(YogaAlign.CENTER)
        textBuilder.component.fontSize = 10f
        textBuilder.component.text = radioValue
        keyedColumn.child(textBuilder.component)

        return keyedColumn.build()
    }

    class Builder(context: ComponentContext, @JvmField var component: CirclesRadio) : Component.Builder<Builder>(context, 0, 0, component) {
        @JvmField
        val requiredPropNames = arrayOf("id", "isChecked", "value")
        @JvmField
        val required = BitSet(3)

        init {
            required.clear()
        }

        override fun setComponent(component: Component) {
            this.component = component as CirclesRadio
        }

        override fun build(): Component {
            // checkArgs throws when any of the three bits is still clear, naming the missing
            // props; otherwise the same component object is returned.
            checkArgs(3, required, requiredPropNames)
            return component
        }

        override fun getThis(): Builder {
            return this
        }
    }

}
