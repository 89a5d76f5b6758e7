package app.ui.transparency

import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.Transition
import com.facebook.litho.animation.AnimatedProperties
import com.facebook.yoga.YogaEdge
import java.util.BitSet

/**
 * Wraps one child in a padded column whose height changes are animated, so the box grows or
 * shrinks smoothly when its content changes.
 */
class HeightAnimation : SpecGeneratedComponent("HeightAnimation") {

    @JvmField
    var contentPaddingHorizontal: Int = 0

    @JvmField
    var contentPaddingVertical: Int = 0

    @JvmField
    var child: Component? = null

    override fun onCreateLayout(c: ComponentContext): Component {
        return Column.create(c)
                .paddingPx(YogaEdge.HORIZONTAL, contentPaddingHorizontal)
                .paddingPx(YogaEdge.VERTICAL, contentPaddingVertical)
                .child(child)
                .transitionKey(TRANSITION_KEY)
                .transitionKeyType(Transition.TransitionKeyType.GLOBAL)
                .build()
    }

    override fun onCreateTransition(c: ComponentContext): Transition {
        return Transition.create(Transition.TransitionKeyType.GLOBAL, TRANSITION_KEY)
                .animate(AnimatedProperties.HEIGHT)
    }

    /**
     * The child is the only required prop (bit 0).
     */
    class Builder(private val context: ComponentContext, @JvmField var component: HeightAnimation) :
            Component.Builder<Builder>(context, 0, 0, component) {

        @JvmField
        val requiredPropNames = arrayOf("child")

        @JvmField
        val required = BitSet(1)

        init {
            required.clear()
        }

        fun contentPaddingHorizontalRes(resId: Int): Builder {
            component.contentPaddingHorizontal = context.androidContext.resources.getDimensionPixelSize(resId)
            return this
        }

        fun contentPaddingVerticalRes(resId: Int): Builder {
            component.contentPaddingVertical = context.androidContext.resources.getDimensionPixelSize(resId)
            return this
        }

        fun child(child: Component?): Builder {
            component.child = child
            required.set(0)
            return this
        }

        override fun getThis(): Builder = this

        override fun build(): Component {
            checkArgs(1, required, requiredPropNames)
            return component
        }

        override fun setComponent(component: Component) {
            this.component = component as HeightAnimation
        }
    }

    companion object {
        private const val TRANSITION_KEY = "HeightAnimation"

        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, HeightAnimation())
    }
}
