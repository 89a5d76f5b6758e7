/*
 * Builds a one-line Litho TextInput for an NPS answer. On each text change it reports the text,
 * with the component and parent ids, to NpsViewModel.addAnswerGroup. The Builder sets the four
 * props and records each in a BitSet, and build checks that all four were set. Events come back
 * through dispatchOnEventImpl, which tells text changes and error events apart by handler id.
 */
package nps2

import android.content.res.ColorStateList
import android.text.InputFilter
import android.view.Gravity
import com.facebook.litho.widget.TextInput
import com.facebook.litho.widget.TextChangedEvent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.ComponentContext
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.yoga.YogaEdge
import java.util.BitSet
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import resources.ResourcesCompatHelper

class NpsTextArea : SpecGeneratedComponent("CirclesTextArea") {

    @field:Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var componentId: String

    @field:Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var lengthFilter: InputFilter

    @field:Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var parentId: String

    @field:Comparable(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    /**
     * The input starts empty and has no stored state, so each text change carries the whole
     * current text to the view model.
     */
    override fun onCreateLayout(c: ComponentContext): Component {
        val id = componentId
        val lengthFilter = this.lengthFilter

        // The component id is also the layout key, which keeps each answer's input separate when
        // several appear in one layout.
        val builder = TextInput.create(c).key(id)
        builder.initialText("")
        val marginBuilder = builder.marginRes(YogaEdge.TOP, R.dimen.mp_half)
        val context = c.androidContext
        val hintColor = ColorStateList.valueOf(context.resources.getColor(R.color.circlesBlackLight))
        // input is the same builder as marginBuilder and styledBuilder, so all the setters add to
        // one TextInput.
        val input = marginBuilder
        input.hintColorStateList(hintColor)
        input.editable(true)
        input.paddingPx(YogaEdge.HORIZONTAL, 10)
        input.paddingPx(YogaEdge.VERTICAL, 6)
        input.inputFilter(lengthFilter)
        val styledBuilder = marginBuilder.paddingRes(YogaEdge.ALL, R.dimen.mp_quarter)
            .backgroundRes(R.drawable.nps_edit_text_bg)
        val typeface = ResourcesCompatHelper.getFont(R.font.roboto, context)
        // If the font can't be loaded, the default typeface stays.
        if (typeface != null) styledBuilder.typeface(typeface)
        styledBuilder.gravity(Gravity.START)
        // This id must match the one checked in dispatchOnEventImpl, or text changes are ignored.
        val textChangeHandler: EventHandler<TextChangedEvent> =
            newEventHandler(NpsTextArea::class.java, "CirclesTextArea", c, 1208653275, arrayOf<Any>(c))
        styledBuilder.textChangedEventHandler(textChangeHandler)
        styledBuilder.textColorStateList(ColorStateList.valueOf(context.resources.getColor(R.color.circlesPrimary)))
        styledBuilder.maxLines(1)
        return styledBuilder.build()
    }

    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, event: Any?): Any? {
        val eventId = eventHandler.id
        // The !! throws if the handler has no params. The handler from onCreateLayout always has
        // one param, the ComponentContext.
        val params = eventHandler.params!!
        // 1208653275 is the text change handler created in onCreateLayout; -1048037474 is the error event
        if (eventId != -1048037474) {
            if (eventId != 1208653275) {
                return null
            }
            val textChange = event as TextChangedEvent
            // The props are read from the component that owns the handler, not from this, so the
            // values come from the instance that built the layout.
            val te = eventHandler.mHasEventDispatcher as NpsTextArea
            te.viewModel.addAnswerGroup(te.componentId, te.parentId, textChange.text)
            return null
        }
        // The error is forwarded using the ComponentContext stored as params[0] when the handler
        // was made.
        Component.dispatchErrorEvent(params[0] as ComponentContext, event as ErrorEvent)
        return null
    }

    class Builder(c: ComponentContext, var component: NpsTextArea) : Component.Builder<Builder>(c, 0, 0, component) {
        /**
         * The names are listed in bit order 0 to 3 and are the names checkArgs reports for unset
         * props. They differ from the setter names.
         */
        val requiredPropNames = arrayOf("id", "lenFilter", "parentId", "viewModel")
        val requiredProps = BitSet(4)

        init {
            // Clearing the bits makes every prop count as missing until its setter runs.
            requiredProps.clear()
        }

        // A missing id or parent id is stored as "".
        fun componentId(componentId: String?): Builder {
            // Null becomes "" but still counts as set, so checkArgs accepts it.
            component.componentId = componentId ?: ""
            requiredProps.set(0)
            return this
        }

        fun lengthFilter(lengthFilter: InputFilter): Builder {
            component.lengthFilter = lengthFilter
            requiredProps.set(1)
            return this
        }

        fun setParentId(parentId: String?): Builder {
            component.parentId = parentId ?: ""
            requiredProps.set(2)
            return this
        }

        fun viewModel(viewModel: NpsViewModel): Builder {
            component.viewModel = viewModel
            requiredProps.set(3)
            return this
        }

        /**
         * The cast throws if the component passed in is not an NpsTextArea.
         */
        override fun setComponent(component: Component) {
            this.component = component as NpsTextArea
        }

        override fun build(): Component {
            // If any of the four bits is unset, checkArgs fails and reports the missing names, so
            // no component is returned with an uninitialized lateinit prop.
            checkArgs(4, requiredProps, requiredPropNames)
            return component
        }

        override fun getThis(): Builder {
            return this
        }
    }

    companion object {
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, NpsTextArea())
    }
}
