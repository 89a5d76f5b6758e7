package nps2

import android.content.res.ColorStateList
import android.text.InputFilter
import android.view.Gravity
import app.ui.transparency.EditTextComponent
import app.ui.transparency.TextChangeEvent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent as d3_2
import com.facebook.litho.ComponentContext as l_2
import com.facebook.litho.o0_2
import com.facebook.litho.r0_2
import com.facebook.litho.u_2
import com.facebook.yoga.YogaEdge
import java.util.BitSet
import java.util.Collections
import props.ComparableType
import props.Prop
import resources.ResourcesCompatHelper

/**
 * Single-line NPS answer box; each text change records the answer in the view model under
 * componentId and parentId.
 */
class NpsTextArea : d3_2("CirclesTextArea") {

    @field:ComparableType(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var componentId: String

    @field:ComparableType(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var lengthFilter: InputFilter

    @field:ComparableType(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var parentId: String

    @field:ComparableType(type = 13)
    @field:Prop(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    override fun t0(c: l_2): Component {
        val id = componentId
        val lengthFilter = this.lengthFilter

        val builder = EditTextComponent.Builder(c, EditTextComponent()).h(id)
        // The text always starts empty; typed text reaches the view model only through the change
        // handler.
        builder.component.text = ""
        val marginBuilder = builder.j(YogaEdge.TOP, R.dimen.mp_half)
        val context = c.a
        val hintColor = ColorStateList.valueOf(context.resources.getColor(R.color.circlesBlackLight))
        val input = marginBuilder.component
        input.hintColor = hintColor
        input.inputEnabled = true
        input.paddingHorizontal = 10
        input.paddingVertical = 6
        // The shared empty list cannot be modified, so it is replaced before adding the filter
        if (input.filters === Collections.EMPTY_LIST) {
            input.filters = ArrayList()
        }
        // lengthFilter is added after any filters already present, so they all apply together.
        input.filters.add(lengthFilter)
        val styledBuilder = marginBuilder.k(YogaEdge.ALL, R.dimen.mp_quarter)
            .b(R.drawable.nps_edit_text_bg)
        val typeface = ResourcesCompatHelper.getFont(R.font.roboto, context)
        styledBuilder.component.typeface = typeface
        styledBuilder.component.gravity = Gravity.START
        // This id must match the one checked in t, or text changes are ignored.
        val textChangeHandler: r0_2<TextChangeEvent> =
            Component.Q(NpsTextArea::class.java, "CirclesTextArea", c, 1208653275, arrayOf<Any>(c))
        styledBuilder.component.eventHandler = textChangeHandler
        styledBuilder.component.textColor = styledBuilder.a.b(R.color.circlesPrimary)
        styledBuilder.component.maxLines = 1
        return styledBuilder.c()
    }

    override fun t(eventHandler: r0_2<*>, event: Any?): Any? {
        val eventId = eventHandler.b
        val params = eventHandler.c
        // 1208653275 is the text change handler created in t0; -1048037474 is the error event
        if (eventId != -1048037474) {
            if (eventId != 1208653275) {
                return null
            }
            val textChange = event as TextChangeEvent
            val te = eventHandler.a as NpsTextArea
            // Runs on every text change event, passing that event's text.
            te.viewModel.addAnswerGroup(te.componentId, te.parentId, textChange.text)
            return null
        }
        u_2.d(params[0] as l_2, event as o0_2)
        return null
    }

    class Builder(c: l_2, val component: NpsTextArea) : Component.a_2<Builder>(c, 0, 0, component) {
        /**
         * requiredProps has one bit for each of these four names, in this order.
         */
        val requiredPropNames = arrayOf("id", "lenFilter", "parentId", "viewModel")
        val requiredProps = BitSet(4)

        init {
            requiredProps.clear()
        }

        override fun c(): Component {
            Component.a_2.d(4, requiredProps, requiredPropNames)
            return component
        }

        override fun g(): Builder {
            return this
        }
    }
}
