package app.nps.popup

import com.bumptech.glide.RequestManager
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ClickEvent
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.litho.SpecGeneratedComponent
import java.util.BitSet

/**
 * The component built from [PopupSpec]: holds the popup, glide and viewModel props, lays out
 * through PopupSpec.onCreateLayout and routes the two clicks to PopupSpec.onClose and
 * PopupSpec.onViewFeedback.
 */
class PopupComponent : SpecGeneratedComponent("Popup") {

    lateinit var popup: PopUpSection

    lateinit var glide: RequestManager

    lateinit var viewModel: NpsViewModel

    override fun onCreateLayout(c: ComponentContext): Component {
        return PopupSpec.onCreateLayout(c, popup, glide)
    }

    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, event: Any?): Any? {
        val c = eventHandler.params!![0] as ComponentContext
        val component = eventHandler.mHasEventDispatcher as PopupComponent
        when (eventHandler.id) {
            ON_CLOSE -> PopupSpec.onClose(c, component.viewModel)
            ON_VIEW_FEEDBACK -> PopupSpec.onViewFeedback(c, component.viewModel)
            ERROR -> Component.dispatchErrorEvent(c, event as ErrorEvent)
        }
        return null
    }

    /**
     * Bits 0, 1 and 2 of required stand for "glide", "popup" and "viewModel".
     */
    class Builder(c: ComponentContext, @JvmField var component: PopupComponent) :
            Component.Builder<Builder>(c, 0, 0, component) {

        @JvmField
        val requiredPropNames = arrayOf("glide", "popup", "viewModel")

        @JvmField
        val required = BitSet(3)

        init {
            required.clear()
        }

        fun glide(glide: RequestManager): Builder {
            component.glide = glide
            required.set(0)
            return this
        }

        fun popup(popup: PopUpSection): Builder {
            component.popup = popup
            required.set(1)
            return this
        }

        fun viewModel(viewModel: NpsViewModel): Builder {
            component.viewModel = viewModel
            required.set(2)
            return this
        }

        override fun getThis(): Builder = this

        override fun build(): Component {
            checkArgs(3, required, requiredPropNames)
            return component
        }

        override fun setComponent(component: Component) {
            this.component = component as PopupComponent
        }
    }

    companion object {
        private const val ON_CLOSE = 1
        private const val ON_VIEW_FEEDBACK = 2
        private const val ERROR = -1048037474

        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, PopupComponent())

        /** Click handler that closes the popup (PopupSpec.onClose). */
        @JvmStatic
        fun onClose(c: ComponentContext): EventHandler<ClickEvent> =
                c.newEventHandler(ON_CLOSE, arrayOf<Any>(c))

        /** Click handler for the popup's action button (PopupSpec.onViewFeedback). */
        @JvmStatic
        fun onViewFeedback(c: ComponentContext): EventHandler<ClickEvent> =
                c.newEventHandler(ON_VIEW_FEEDBACK, arrayOf<Any>(c))
    }
}
