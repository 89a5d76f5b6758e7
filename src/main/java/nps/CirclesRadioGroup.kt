package nps

import android.content.res.ColorStateList
import android.text.InputFilter
import app.ui.transparency.SearchBoxTouchListener
import app.ui.transparency.MoviesResultsObserver
import app.userresponses.ResponsesItem
import app.userresponses.ValuesItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent as d3_2
import com.facebook.litho.e3_2
import com.facebook.litho.Column as h_2
import com.facebook.litho.ComponentContext as l_2
import com.facebook.litho.o0_2
import com.facebook.litho.r0_2
import com.facebook.litho.u_2
import com.facebook.litho.y2_2
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import nps.cards.RadioSelectionCard
import com.facebook.litho.annotations.Comparable as ComparableType
import com.facebook.litho.annotations.Prop as PropInfo
import java.util.ArrayList
import java.util.BitSet
import java.util.Collections

class CirclesRadioGroup : d3_2("CirclesRadioGroup") {

    @ComparableType(type = 5)
    @PropInfo(resType = ResType.NONE)
    lateinit var initChecked: ArrayList<RadioSelectionCard.RadioItem>

    @ComparableType(type = 13)
    @PropInfo(resType = ResType.NONE)
    lateinit var parentId: String

    @ComparableType(type = 13)
    @PropInfo(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    override fun O(): Component {
        return super.O() as CirclesRadioGroup
    }

    /**
     * Stores the same list, so later isChecked changes also reach the caller's RadioItem objects.
     */
    override fun p(context: l_2) {
        val state = context.l.c as CirclesRadioGroupState
        state.items = initChecked
    }

    /**
     * Both fields move to the new state; dropping either would lose the selection or the expanded
     * flag.
     */
    override fun p0(previousState: e3_2, nextState: e3_2) {
        val old = previousState as CirclesRadioGroupState
        val new = nextState as CirclesRadioGroupState

        new.checked = old.checked
        new.items = old.items
    }

    override fun s(): e3_2 {
        return CirclesRadioGroupState()
    }

    /**
     * The ids below must equal those passed to Component.Q in t0, and c holds that call's array in
     * the same order.
     */
    override fun t(eventHandler: r0_2<*>, event: Any?): Any? {
        when (eventHandler.b) {
            // c[1] is the other-input id, or "" when the last item had no otherInputData.
            1208653275 -> {

                val str = (event as MoviesResultsObserver).text
                val viewModel = (eventHandler.a as CirclesRadioGroup).viewModel
                val pID = (eventHandler.a as CirclesRadioGroup).parentId
                viewModel.addAnswerGroup(eventHandler.c[1] as String, pID, str)

                return null
            }
            -1850725627 -> {
                val context = eventHandler.c[0] as l_2
                val cardContentId = eventHandler.c[1] as String
                val radioContentId = eventHandler.c[2] as String
                val isOtherIputField = eventHandler.c[3] as Boolean
                val pID = (eventHandler.a as CirclesRadioGroup).parentId
                val viewModel = (eventHandler.a as CirclesRadioGroup).viewModel
                if (context.d != null) {
                    context.k(e3_2.a_2(1, cardContentId), "updateState:CirclesRadioGroup.updateCheckbox")
                }
                if (context.d != null) {
                    context.k(e3_2.a_2(0, isOtherIputField), "updateState:CirclesRadioGroup.updateExpandedState")
                }
                val values = listOf(ValuesItem(cardContentId, radioContentId))
                viewModel.responses.put(pID, ResponsesItem(values, pID))
                return null
            }
            -1048037474 -> {
                u_2.d(eventHandler.c[0] as l_2, event as o0_2)
                return null
            }
            else -> {
                return null
            }
        }
    }

    override fun t0(context: l_2): Component? {
        val state = context.l.c as CirclesRadioGroupState
        // Throws if items was never set.
        val fields = state.items!!
        val checked = state.checked
        var otherInputFiledData: RadioSelectionCard.OtherInputData? = null

        val row = y2_2.s0(context)
        val rowComponent = row.d
        rowComponent.n = YogaAlign.FLEX_START
        rowComponent.m = YogaAlign.FLEX_START
        rowComponent.o = YogaJustify.FLEX_START
        rowComponent.p = YogaWrap.WRAP


        for (item in fields) {

            // Overwritten on every pass, so the input field uses the last item's otherInputData,
            // which may be null.
            otherInputFiledData = item.otherInputData
            val radioBuilder = CirclesRadio.Builder(context, CirclesRadio())
            val radioValue = item.value
            radioBuilder.component.radioValue = radioValue
            // Bits 2, 1 and 0 are value, isChecked and id; the check below needs all three.
            radioBuilder.required.set(2)
            val clickBuilder = radioBuilder.e(Component.Q(CirclesRadioGroup::class.java, "CirclesRadioGroup", context, -1850725627, arrayOf<Any?>(context, item.id, radioValue, item.isOtherInputField))) as CirclesRadio.Builder
            clickBuilder.component.checked = item.isChecked
            clickBuilder.required.set(1)
            clickBuilder.component.radioId = item.id
            clickBuilder.required.set(0)
            Component.a_2.d(3, clickBuilder.required, clickBuilder.requiredPropNames)
            row.n(clickBuilder.component)


        }

        val column = h_2.create(context)
        column.c.A().a(YogaEdge.TOP, column.a.a(20f))
        column.o(rowComponent)

        val inputBuilder: Component.a_2?
        if (checked) {
            val textBuilder = SearchBoxTouchListener.Builder(context, SearchBoxTouchListener())
            val otherText = otherInputFiledData?.text
            // Null or blank text shows as "".
            textBuilder.component.text = if (otherText != null && otherText.isNotBlank()) otherText else ""
            val paddedBuilder = (textBuilder.k(YogaEdge.LEFT, R.dimen.mp_quarter) as SearchBoxTouchListener.Builder)
                    .k(YogaEdge.RIGHT, R.dimen.mp_quarter) as SearchBoxTouchListener.Builder
            val inputFilter: InputFilter? = otherInputFiledData?.inputFilter
            if (inputFilter != null) {
                val input = paddedBuilder.component
                // Collections.EMPTY_LIST is immutable, so it is swapped for an ArrayList before
                // add, which would otherwise throw UnsupportedOperationException.
                if (input.inputFilters === Collections.EMPTY_LIST) {
                    input.inputFilters = ArrayList()
                }
                input.inputFilters.add(inputFilter)
            }
            val input = paddedBuilder.component
            // "" keeps c[1] a String for the cast at the 1208653275 handler.
            input.textChangedEventHandler = Component.Q(CirclesRadioGroup::class.java, "CirclesRadioGroup", context, 1208653275, arrayOf<Any>(context, otherInputFiledData?.id ?: ""))
            input.textColor = ColorStateList.valueOf(context.a.resources.getColor(R.color.circlesBlackLight))
            input.hintColor = paddedBuilder.a.b(R.color.circlesPrimary)
            inputBuilder = paddedBuilder.b(R.drawable.nps_edit_text_bg)
        } else {
            inputBuilder = null
        }
        column.n(inputBuilder)
        return column.d

    }

    class CirclesRadioGroupState : e3_2() {
        @ComparableType(type = 3)
        @JvmField
        var checked: Boolean = false
        @ComparableType(type = 5)
        @JvmField
        var items: ArrayList<RadioSelectionCard.RadioItem>? = null

        /**
         * Kind 0 sets the expanded flag. Kind 1 checks every item whose id matches and unchecks
         * the rest. No match unchecks all, duplicate ids all stay checked, and null items are
         * skipped.
         */
        override fun a(stateUpdate: e3_2.a_2) {
            val objects = stateUpdate.b
            when (stateUpdate.a) {
                0 -> {
                    this.checked = objects[0] as Boolean
                }
                1 -> {
                    var items = items
                    val idOfSelectedChild = objects[0] as String
                    if (items != null) {
                        for (item in items) {
                            item.isChecked = item.id == idOfSelectedChild
                        }
                    }
                    this.items = items
                }
            }

        }
    }

    class CirclesRadioGroupBuilder(context: l_2, @JvmField val component: CirclesRadioGroup) : Component.a_2(context, 0, 0, component) {
        @JvmField
        val requiredPropNames = arrayOf("initChecked", "parentId", "viewModel")
        @JvmField
        val required = BitSet(3)

        init {
            required.clear()
        }

        override fun g(): Component.a_2 {
            return this
        }

        override fun c(): Component {
            Component.a_2.d(3, required, requiredPropNames)
            return component
        }
    }

}
