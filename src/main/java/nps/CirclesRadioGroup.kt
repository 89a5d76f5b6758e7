/*
 * Renders a wrapping row of CirclesRadio choices from a list of RadioItem, with a free-text input
 * underneath that appears after an 'other' item is clicked, and records answers in the
 * NpsViewModel. The state holds the item list and a flag for showing the input; it is seeded from
 * initChecked and carried over by transferState. A click queues two async state updates, one
 * selecting the clicked item and one showing or hiding the input, then stores a ResponsesItem
 * under parentId. Typing in the input forwards the text through addAnswerGroup. The builder
 * requires items, parentId and viewModel before build.
 */
package nps

import android.content.res.ColorStateList
import android.text.InputFilter
import com.facebook.litho.widget.TextInput
import com.facebook.litho.widget.TextChangedEvent
import app.userresponses.ResponsesItem
import app.userresponses.ValuesItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.StateContainer
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.litho.Row
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import nps.cards.RadioSelectionCard
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import java.util.ArrayList
import java.util.BitSet
import java.util.Collections

class CirclesRadioGroup : SpecGeneratedComponent("CirclesRadioGroup") {

    /**
     * Read only by createInitialState; the state keeps this same list, so type 1 updates change
     * isChecked on the caller's RadioItem objects.
     */
    @Comparable(type = 5)
    @Prop(resType = ResType.NONE)
    lateinit var initChecked: ArrayList<RadioSelectionCard.RadioItem>

    /**
     * Keys the stored answer in viewModel.answers and is passed to addAnswerGroup.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var parentId: String

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    override fun makeShallowCopy(): Component {
        return super.makeShallowCopy() as CirclesRadioGroup
    }

    /**
     * Returning true makes Litho create the container via createStateContainer and seed it through
     * createInitialState.
     */
    override fun hasState(): Boolean = true

    override fun createInitialState(context: ComponentContext) {
        val state = context.scopedComponentInfo.stateContainer as CirclesRadioGroupState
        state.items = initChecked
    }

    /**
     * Copying both fields keeps the selection and input visibility when the component is
     * re-created with new props.
     */
    override fun transferState(previousState: StateContainer, nextState: StateContainer) {
        val old = previousState as CirclesRadioGroupState
        val new = nextState as CirclesRadioGroupState

        new.checked = old.checked
        new.items = old.items
    }

    override fun createStateContainer(): StateContainer {
        return CirclesRadioGroupState()
    }

    /**
     * The ids below must equal those passed to newEventHandler in onCreateLayout, and params holds
     * that call's array in the same order.
     */
    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, event: Any?): Any? {
        when (eventHandler.id) {
            // params[1] is the other-input id, or "" when the 'other' item had no otherInputData.
            1208653275 -> {

                // The text, viewModel and parentId come from the event and the dispatching
                // component; this runs on every TextChangedEvent, so each edit is forwarded.
                val str = (event as TextChangedEvent).text
                val viewModel = (eventHandler.mHasEventDispatcher as CirclesRadioGroup).viewModel
                val pID = (eventHandler.mHasEventDispatcher as CirclesRadioGroup).parentId
                viewModel.addAnswerGroup(eventHandler.params!![1] as String, pID, str)

                return null
            }
            -1850725627 -> {
                // Indices follow the array built for the click handler: context, item.id,
                // item.text, item.isOther.
                val context = eventHandler.params!![0] as ComponentContext
                val cardContentId = eventHandler.params!![1] as String
                val radioContentId = eventHandler.params!![2] as String
                val isOtherIputField = eventHandler.params!![3] as Boolean
                val pID = (eventHandler.mHasEventDispatcher as CirclesRadioGroup).parentId
                val viewModel = (eventHandler.mHasEventDispatcher as CirclesRadioGroup).viewModel
                // Type 1 selects only the clicked id and type 0 shows the input only when the item
                // is 'other'; both are async, so the answer below is stored before the next
                // layout.
                context.updateStateAsync(StateContainer.StateUpdate(1, cardContentId), "updateState:CirclesRadioGroup.updateCheckbox")
                context.updateStateAsync(StateContainer.StateUpdate(0, isOtherIputField), "updateState:CirclesRadioGroup.updateExpandedState")
                // For example, clicking item a2 with text Maybe stores
                // ResponsesItem([ValuesItem(a2, Maybe)], parentId).
                val values = listOf(ValuesItem(cardContentId, radioContentId))
                viewModel.answers.put(pID, ResponsesItem(values, pID))
                return null
            }
            -1048037474 -> {
                // Passes the ErrorEvent on through Component.dispatchErrorEvent, using the context
                // in params[0].
                Component.dispatchErrorEvent(eventHandler.params!![0] as ComponentContext, event as ErrorEvent)
                return null
            }
            else -> {
                // Unknown handler ids do nothing and return null.
                return null
            }
        }
    }

    override fun onCreateLayout(context: ComponentContext): Component? {
        val state = context.scopedComponentInfo.stateContainer as CirclesRadioGroupState
        // Non-null once createInitialState has copied initChecked into the state.
        val fields = state.items!!
        // This flag means the 'other' input is shown, not that a radio is selected; it starts
        // false, so the input is hidden on first render even if an 'other' item starts checked.
        val checked = state.checked
        var otherInputFiledData: RadioSelectionCard.OtherInputData? = null

        // Wrapping lets the fixed-size radios flow onto further lines.
        val row = Row.create(context)
        row.alignContent(YogaAlign.FLEX_START)
        row.alignItems(YogaAlign.FLEX_START)
        row.justifyContent(YogaJustify.FLEX_START)
        row.wrap(YogaWrap.WRAP)


        for (item in fields) {

            // Taken from the 'other' item, so the input field uses that item's otherInputData,
            // which may be null.
            if (item.isOther) otherInputFiledData = item.otherInputData
            val radioBuilder = CirclesRadio.Builder(context, CirclesRadio())
            val radioValue = item.text
            radioBuilder.component.radioValue = radioValue
            // Bits are set as each prop is assigned: 2 for value, 1 for isChecked, 0 for id.
            radioBuilder.required.set(2)
            val clickBuilder = radioBuilder.clickHandler(newEventHandler(CirclesRadioGroup::class.java, "CirclesRadioGroup", context, -1850725627, arrayOf<Any?>(context, item.id, radioValue, item.isOther)))
            // Reflects the isChecked that type 1 updates rewrite.
            clickBuilder.component.checked = item.isChecked
            clickBuilder.required.set(1)
            clickBuilder.component.radioId = item.id
            clickBuilder.required.set(0)
            row.child(clickBuilder.build())


        }

        val column = Column.create(context)
        column.paddingDip(YogaEdge.TOP, 20f)
        column.child(row)

        val inputBuilder: Component.Builder<*>?
        if (checked) {
            val textBuilder = TextInput.create(context)
            val otherText = otherInputFiledData?.default
            // A missing or blank default gives an empty initial text; for example a default of two
            // spaces becomes "".
            textBuilder.initialText(if (otherText != null && otherText.isNotBlank()) otherText else "")
            val paddedBuilder = textBuilder.paddingRes(YogaEdge.LEFT, R.dimen.mp_quarter)
                    .paddingRes(YogaEdge.RIGHT, R.dimen.mp_quarter)
            val inputFilter: InputFilter? = otherInputFiledData?.lenFilter
            // The length filter is applied only when the 'other' data supplies one.
            if (inputFilter != null) {
                paddedBuilder.inputFilter(inputFilter)
            }
            val input = paddedBuilder
            // "" keeps params[1] a String for the cast at the 1208653275 handler.
            input.textChangedEventHandler(newEventHandler(CirclesRadioGroup::class.java, "CirclesRadioGroup", context, 1208653275, arrayOf<Any>(context, otherInputFiledData?.id ?: "")))
            input.textColorStateList(ColorStateList.valueOf(context.androidContext.resources.getColor(R.color.circlesBlackLight)))
            input.hintColorStateList(ColorStateList.valueOf(context.androidContext.resources.getColor(R.color.circlesPrimary)))
            // paddedBuilder and input are the same builder, so the handler and colours set above
            // stay in place.
            inputBuilder = paddedBuilder.backgroundRes(R.drawable.nps_edit_text_bg)
        } else {
            inputBuilder = null
        }
        // With the input hidden, a null builder adds no child.
        column.child(inputBuilder)
        return column.build()

    }

    /**
     * checked controls whether the 'other' input shows, and items is the list whose isChecked
     * flags mark the selection.
     */
    class CirclesRadioGroupState : StateContainer() {
        @Comparable(type = 3)
        @JvmField
        var checked: Boolean = false
        @Comparable(type = 5)
        @JvmField
        var items: ArrayList<RadioSelectionCard.RadioItem>? = null

        override fun applyStateUpdate(stateUpdate: StateContainer.StateUpdate) {
            val objects = stateUpdate.params
            when (stateUpdate.type) {
                0 -> {
                    // Type 0 carries the clicked item's isOther flag.
                    this.checked = objects[0] as Boolean
                }
                1 -> {
                    var items = items
                    // Every item whose id equals this one becomes checked and all others
                    // unchecked; an unknown id leaves none checked.
                    val idOfSelectedChild = objects[0] as String
                    if (items != null) {
                        for (item in items) {
                            item.isChecked = item.id == idOfSelectedChild
                        }
                    }
                    // The same list object is put back, changed in place.
                    this.items = items
                }
            }

        }
    }

    class CirclesRadioGroupBuilder(context: ComponentContext, @JvmField var component: CirclesRadioGroup) : Component.Builder<CirclesRadioGroupBuilder>(context, 0, 0, component) {
        /**
         * Bit 0 is set by items, 1 by setParentId and 2 by viewModel.
         */
        @JvmField
        val requiredPropNames = arrayOf("initChecked", "parentId", "viewModel")
        @JvmField
        val required = BitSet(3)

        init {
            required.clear()
        }

        fun items(items: ArrayList<RadioSelectionCard.RadioItem>): CirclesRadioGroupBuilder {
            component.initChecked = items
            required.set(0)
            return this
        }

        // The parent id keys the answer of this group; a missing one is stored as "".
        fun setParentId(parentId: String?): CirclesRadioGroupBuilder {
            component.parentId = parentId ?: ""
            required.set(1)
            return this
        }

        fun viewModel(viewModel: NpsViewModel): CirclesRadioGroupBuilder {
            component.viewModel = viewModel
            required.set(2)
            return this
        }

        override fun setComponent(component: Component) {
            this.component = component as CirclesRadioGroup
        }

        override fun getThis(): CirclesRadioGroupBuilder {
            return this
        }

        override fun build(): Component {
            // Throws naming any of the three props that were not set, otherwise returns the
            // component.
            checkArgs(3, required, requiredPropNames)
            return component
        }
    }

    companion object {
        @JvmStatic
        fun create(context: ComponentContext): CirclesRadioGroupBuilder = CirclesRadioGroupBuilder(context, CirclesRadioGroup())
    }

}
