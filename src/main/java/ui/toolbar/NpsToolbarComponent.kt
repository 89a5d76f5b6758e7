package ui.toolbar

import android.content.res.TypedArray
import androidx.core.content.ContextCompat
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop
import app.border.SolidBorderDrawable
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent as d3_2
import com.facebook.litho.g_2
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
import image.BackTitleIconComponent
import app.text2.CirclesNotoBoldText
import java.util.BitSet
import zendesk.support.R as SupportR

/**
 * Litho component that lays out a back icon and a bold title in one row; tapping the icon sends
 * popUpSection to the view model.
 */
class NpsToolbarComponent : d3_2("Toolbar") {

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var popUpSection: PopUpSection? = null

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var title: String? = null

    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var viewModel: NpsViewModel? = null

    /**
     * Dispatches by handler id. -791001710 is the back-icon click registered in createLayout,
     * -1048037474 is passed on to u_2.d, and any other id returns null.
     */
    override fun t(eventHandler: r0_2, eventState: Any?): Any? {
        val id = eventHandler.b
        val params = eventHandler.c
        if (id != -1048037474) {
            // click on the back icon registered in the layout
            if (id != -791001710) {
                return null
            }
            eventState as g_2?
            val dispatcher = eventHandler.a
            val context = params[0] as l_2?
            val toolbar = dispatcher as NpsToolbarComponent
            // viewModel must be set or this throws; a null popUpSection makes the tap do nothing.
            onClick(context!!, toolbar.viewModel!!, toolbar.popUpSection)
            return null
        }
        u_2.d(params[0] as l_2?, eventState as o0_2?)
        return null
    }

    override fun t0(c: l_2): Component {
        // title must be set before layout; a null title throws here.
        return createLayout(c, title!!)
    }

    private fun createLayout(c: l_2, title: String): Component {
        val column = h_2.create(c)
        val columnComponent = column.d
        columnComponent.m = YogaAlign.FLEX_START
        columnComponent.o = YogaJustify.CENTER
        columnComponent.n = YogaAlign.CENTER

        // minimum height taken from the action bar size attribute
        val resolver = column.a
        // resolver.c(0) is the fallback height when the theme has no actionBarSize.
        val array: TypedArray = resolver.b.obtainStyledAttributes(intArrayOf(SupportR.attr.actionBarSize))
        val minHeight = try {
            array.getDimensionPixelSize(0, resolver.c(0))
        } finally {
            // Recycled in finally so the TypedArray is released even if the lookup throws.
            array.recycle()
        }
        column.c.A().n(minHeight)
        column.d.p = YogaWrap.WRAP
        val color = c.a.resources.getColor(R.color.ncl_toolbar_bg_color)
        val background = column.a(SolidBorderDrawable(color)) as h_2.Builder

        val row = y2_2.s0(c)
        val icon = BackTitleIconComponent()
        val iconBuilder: Component.a_2<BackTitleIconComponent.Builder> = BackTitleIconComponent.Builder(c, icon)
        icon.A().d(YogaAlign.CENTER)
        val edge = YogaEdge.LEFT
        val clickableIcon = iconBuilder.k(edge, R.dimen.mp_standard)
            .e(Component.Q(NpsToolbarComponent::class.java, "Toolbar", c, -791001710, arrayOf<Any?>(c)))
        val drawable = ContextCompat.getDrawable(clickableIcon.a.d, R.drawable.ic_arrow_back_black_24dp)
        clickableIcon.component.drawable = drawable
        // Flags the icon builder's only required prop as set; the check on the next line expects 1
        // and would fail otherwise.
        clickableIcon.required.set(0)
        Component.a_2.d(1, clickableIcon.required, clickableIcon.requiredPropNames)
        row.n(clickableIcon.component)

        val textBuilder = CirclesNotoBoldText.create(c).j(edge, R.dimen.increment_2) as CirclesNotoBoldText.Builder
        textBuilder.c.A().e(2.0f)
        textBuilder.c.A().d(YogaAlign.SPACE_BETWEEN)
        val text = textBuilder.component
        text.textSize = 18.0f
        text.textColorRes = R.color.ncl_textColorPrimary
        text.text = title
        row.n(text)

        background.o(row.d)
        return background.d
    }

    private fun onClick(c: l_2, viewModel: NpsViewModel, popUpSection: PopUpSection?) {
        // Emits only when popUpSection is non-null; a null section produces no event.
        popUpSection?.let { viewModel.popUpSubject.onNext(it) }
    }

    class Builder(c: l_2, @JvmField val toolbar: NpsToolbarComponent) :
        Component.a_2<Builder>(c, 0, 0, toolbar) {

        @JvmField
        val requiredPropNames = arrayOf("title", "viewModel")

        @JvmField
        val required = BitSet(2)

        init {
            required.clear()
        }

        /**
         * Verifies that both title and viewModel were marked set before returning the component.
         */
        override fun c(): Component {
            Component.a_2.d(2, required, requiredPropNames)
            return toolbar
        }

        override fun g(): Builder {
            return this
        }
    }
}
