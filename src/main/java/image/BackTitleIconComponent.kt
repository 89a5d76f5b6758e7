package image

import android.graphics.drawable.Drawable
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.Image
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import java.util.BitSet

/**
 * The back icon shown beside a toolbar title: the required drawable, drawn as an image.
 */
class BackTitleIconComponent : SpecGeneratedComponent("BackTitleIconComponent") {

    @Comparable(type = 13)
    @Prop(resType = ResType.DRAWABLE)
    @JvmField
    var drawable: Drawable? = null

    override fun onCreateLayout(c: ComponentContext): Component {
        return Image.create(c)
                .drawable(drawable)
                .build()
    }

    /**
     * Bit 0 of required stands for "drawable", the only required prop.
     */
    class Builder(c: ComponentContext, @JvmField var component: BackTitleIconComponent) :
            Component.Builder<Builder>(c, 0, 0, component) {

        @JvmField
        val requiredPropNames = arrayOf("drawable")

        @JvmField
        val required = BitSet(1)

        init {
            required.clear()
        }

        fun drawable(drawable: Drawable?): Builder {
            component.drawable = drawable
            required.set(0)
            return this
        }

        override fun getThis(): Builder = this

        override fun build(): Component {
            checkArgs(1, required, requiredPropNames)
            return component
        }

        override fun setComponent(component: Component) {
            this.component = component as BackTitleIconComponent
        }
    }
}
