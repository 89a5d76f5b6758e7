/*
 * Litho component that draws a toolbar: a column at least one action bar high that holds a row
 * with a clickable back icon and a bold title. The Builder writes props straight onto one
 * component instance, and build checks that title and viewModel were set. The back icon's click
 * handler carries id -791001710 and the ComponentContext as its only param. dispatchOnEventImpl
 * routes that id to onClick, which pushes popUpSection onto viewModel.popUpSubject. A title must
 * be set before layout, and a viewModel must be set before the first click, because both are read
 * with !!.
 */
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
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.litho.Row
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import image.BackTitleIconComponent
import app.text2.CirclesNotoBoldText
import java.util.BitSet
import zendesk.support.R as SupportR

class NpsToolbarComponent : SpecGeneratedComponent("Toolbar") {

    /**
     * Optional prop. When it is null, a back-icon click does nothing.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var popUpSection: PopUpSection? = null

    /**
     * Required prop, which createLayout renders as the toolbar text.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var title: String? = null

    /**
     * Required prop whose popUpSubject receives the pop-up on a back click.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var viewModel: NpsViewModel? = null

    /**
     * Dispatches by handler id. -791001710 is the back-icon click registered in createLayout,
     * -1048037474 is passed on to dispatchErrorEvent, and any other id returns null.
     */
    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, eventState: Any?): Any? {
        val id = eventHandler.id
        // params is read with !! before the id is checked, so a handler with no params throws even
        // for ids that return null.
        val params = eventHandler.params!!
        if (id != -1048037474) {
            // click on the back icon registered in the layout
            if (id != -791001710) {
                return null
            }
            eventState as ClickEvent?
            val dispatcher = eventHandler.mHasEventDispatcher
            val context = params[0] as ComponentContext?
            val toolbar = dispatcher as NpsToolbarComponent
            // The Builder's required check on viewModel is what keeps this !! from throwing for
            // components built through create.
            onClick(context!!, toolbar.viewModel!!, toolbar.popUpSection)
            return null
        }
        Component.dispatchErrorEvent(params[0] as ComponentContext, eventState as ErrorEvent)
        return null
    }

    override fun onCreateLayout(c: ComponentContext): Component {
        // title is guaranteed for built components because the Builder marks it required.
        return createLayout(c, title!!)
    }

    private fun createLayout(c: ComponentContext, title: String): Component {
        val column = Column.create(c)
        column.alignContent(YogaAlign.FLEX_START)
        column.justifyContent(YogaJustify.CENTER)
        column.alignItems(YogaAlign.CENTER)

        // minimum height taken from the action bar size attribute
        // 0 is the fallback height when the theme has no actionBarSize.
        val array: TypedArray = c.androidContext.obtainStyledAttributes(intArrayOf(SupportR.attr.actionBarSize))
        // try/finally makes sure the TypedArray is recycled even when reading the dimension
        // throws.
        val minHeight = try {
            array.getDimensionPixelSize(0, 0)
        } finally {
            array.recycle()
        }
        column.minHeightPx(minHeight)
        column.wrap(YogaWrap.WRAP)
        val color = c.androidContext.resources.getColor(R.color.ncl_toolbar_bg_color)
        val background = column.background(SolidBorderDrawable(color))

        val row = Row.create(c)
        val icon = BackTitleIconComponent()
        val iconBuilder = BackTitleIconComponent.Builder(c, icon)
        iconBuilder.alignSelf(YogaAlign.CENTER)
        val edge = YogaEdge.LEFT
        // The handler id must equal the -791001710 that dispatchOnEventImpl matches, and
        // arrayOf(c) becomes the params[0] it casts back to ComponentContext.
        val clickableIcon = iconBuilder.paddingRes(edge, R.dimen.mp_standard)
            .clickHandler(newEventHandler(NpsToolbarComponent::class.java, "Toolbar", c, -791001710, arrayOf<Any?>(c)))
        val drawable = ContextCompat.getDrawable(c.androidContext, R.drawable.ic_arrow_back_black_24dp)
        clickableIcon.drawable(drawable)
        row.child(clickableIcon.build())

        val textBuilder = CirclesNotoBoldText.create(c).marginRes(edge, R.dimen.increment_2)
        // flexGrow lets the title take the row width left over after the icon.
        textBuilder.flexGrow(2.0f)
        textBuilder.alignSelf(YogaAlign.CENTER)
        val text = textBuilder.component
        text.fontSize = 18.0f
        text.color = R.color.ncl_textColorPrimary
        text.text = title
        row.child(textBuilder.build())

        background.child(row.build())
        return background.build()
    }

    private fun onClick(c: ComponentContext, viewModel: NpsViewModel, popUpSection: PopUpSection?) {
        popUpSection?.let { viewModel.popUpSubject.onNext(it) }
    }

    /**
     * Wraps a single component instance. Every setter writes onto it, and setComponent swaps which
     * instance later setters change.
     */
    class Builder(c: ComponentContext, @JvmField var toolbar: NpsToolbarComponent) :
        Component.Builder<Builder>(c, 0, 0, toolbar) {

        @JvmField
        val requiredPropNames = arrayOf("title", "viewModel")

        /**
         * Bit 0 tracks title and bit 1 tracks viewModel, in the same order as requiredPropNames.
         */
        @JvmField
        val required = BitSet(2)

        init {
            required.clear()
        }

        fun toolbarTitle(title: String?): Builder {
            toolbar.title = title
            required.set(0)
            return this
        }

        fun viewModel(viewModel: NpsViewModel?): Builder {
            toolbar.viewModel = viewModel
            required.set(1)
            return this
        }

        /**
         * Optional prop, so it sets no bit in required.
         */
        fun popUpSection(popUpSection: PopUpSection?): Builder {
            toolbar.popUpSection = popUpSection
            return this
        }

        override fun build(): Component {
            // Fails when a bit is clear. For example, calling only toolbarTitle leaves bit 1
            // unset, so "viewModel" is reported as missing.
            checkArgs(2, required, requiredPropNames)
            // Returns the very instance the setters changed.
            return toolbar
        }

        override fun getThis(): Builder {
            return this
        }

        override fun setComponent(component: Component) {
            toolbar = component as NpsToolbarComponent
        }
    }

    companion object {
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, NpsToolbarComponent())
    }
}
