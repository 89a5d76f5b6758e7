/*
 * Builds a card list as a Litho component: the `items` prop feeds a `DataDiffSection` inside a
 * `RecyclerCollectionComponent`, styled with a white background, padding and a bottom margin.
 * Every event the section or its cards raise returns to `dispatchOnEventImpl`, which picks a
 * branch by handler id and reads the owning `NpsGroupSection` from the handler's dispatcher.
 * Render events turn each `NpsCard` into a `RenderInfo` using the shared `viewModel`. Click
 * branches hand a pop-up to that view model. `NpsGroupSectionBuilder` fills the props and refuses
 * to build until both `items` and `viewModel` are set.
 */
package nps.group

import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.common.DataDiffSection
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent
import com.facebook.litho.sections.common.RenderEvent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.ClickEvent
import com.facebook.litho.ComponentContext
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.litho.sections.widget.RecyclerCollectionComponent
import com.facebook.litho.widget.RenderInfo
import com.facebook.yoga.YogaEdge
import nps.cards.NpsCard
import java.util.Arrays
import java.util.BitSet
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop

class NpsGroupSection : SpecGeneratedComponent("NpsGroupSection") {

    companion object {
        const val typeId = 0

        @JvmStatic
        fun create(c: ComponentContext): NpsGroupSectionBuilder = NpsGroupSectionBuilder(c, NpsGroupSection())

        /**
         * Click handler dispatched to the NpsGroupSection in scope of [c], for the cards it renders.
         * [c] must be the context the section passes to its render handler.
         */
        @JvmStatic
        fun clickHandler(c: ComponentContext, id: Int): EventHandler<ClickEvent> =
                c.newEventHandler(id, arrayOf<Any>(c))
    }

    /**
     * The builder does not track this prop, so it must be set through `firstPopUp()` before the
     * -1009980143 click arrives; reading an unset lateinit throws.
     */
    @Comparable(type = 13) @Prop(resType = ResType.NONE) lateinit var firstPopUp : PopUpSection
    /**
     * Optional; while it is null, the -791001710 click does nothing.
     */
    @JvmField @Comparable(type = 13) @Prop(resType = ResType.NONE) var secondPopUp : PopUpSection ?= null
    /**
     * Required: `build()` fails unless `items()` set bit 0.
     */
    @Comparable(type = 5) @Prop(resType = ResType.NONE) lateinit var items: List<NpsCard>
    /**
     * Required: `build()` fails unless `viewModel()` set bit 1.
     */
    @Comparable(type = 13) @Prop(resType = ResType.NONE) lateinit var viewModel : NpsViewModel


    override fun onCreateLayout(c: ComponentContext): Component? {
        val model = items
        val builder = RecyclerCollectionComponent.create(c)
        val sectionContext = SectionContext(c)

        val props = DataDiffSection.create<NpsCard>(sectionContext)
        val names = arrayOf("data")
        // Bit 0 records whether `data` was supplied, and `names[0]` gives its name for the error
        // message.
        val set = BitSet(1)
        set.clear()
        props.data(model)
        set.set(0)
        // These ids must equal the ones matched in dispatchOnEventImpl(); the context is the sole
        // parameter and is read back there as params[0].
        props.renderEventHandler(newEventHandler(javaClass, "NpsGroupSection", c, 1463818325,arrayOf(c) ))
        props.onCheckIsSameItemEventHandler(newEventHandler(javaClass, "NpsGroupSection", c, 1171108835,arrayOf(c) ))

        // `nextClearBit(0)` is 0 only while bit 0 is clear; with bit 0 set it returns 1, so no
        // exception is thrown.
        if (set.nextClearBit(0) < 1) {
            val missingPropsList = mutableListOf<String>()
            if (!set.get (0)) {
                missingPropsList += names[0]
            }
            throw IllegalStateException(
                "The following props are not marked as optional and were not supplied: " + Arrays.toString(
                    missingPropsList.toTypedArray()
                )
            )
        }

        builder.section(props)

        // Turns off pull-to-refresh on the recycler.
        builder.disablePTR(true)
        return builder
                .backgroundRes(R.color.white)
                .paddingRes(YogaEdge.ALL, R.dimen.mp_standard)
                .marginRes(YogaEdge.BOTTOM, R.dimen.mp_double)
                .flexShrink(0f).build()


    }

    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, event: Any?): Any? {
        // Ids matching no branch, and branches without a return, fall through to null.
        when(eventHandler.id){
            // Render branch: the model arrives untyped and is cast to `NpsCard`, so any other item
            // type throws `ClassCastException`.
            1463818325 ->{
                val c: ComponentContext = eventHandler.params!![0] as ComponentContext
                val npsCard : NpsCard = (event as RenderEvent<*>).model as NpsCard
                val npsGroup : NpsGroupSection = eventHandler.mHasEventDispatcher as NpsGroupSection
                val viewModel = npsGroup.viewModel

                // Each card builds its own row from the render context and the section's view
                // model.
                return npsCard.buildComponent(c, viewModel) as RenderInfo

            }
            // Same-item check: the previous and next items are cast but never compared.
            1171108835 ->{
                val c: ComponentContext = eventHandler.params!![0] as ComponentContext
                val previousItem : NpsCard = ((event as OnCheckIsSameItemEvent<*>).previousItem) as NpsCard
                val nextItem : NpsCard = ((event as OnCheckIsSameItemEvent<*>).nextItem) as NpsCard
                val npsGroup : NpsGroupSection = eventHandler.mHasEventDispatcher as NpsGroupSection
                // Returning false means the diff never matches an old card to a new one, so every
                // update treats each card as new.
                return false
            }
            -791001710 ->{
                val clickEvent = event as ClickEvent?
                val c: ComponentContext = eventHandler.params!![0] as ComponentContext
                val npsGroup : NpsGroupSection = eventHandler.mHasEventDispatcher as NpsGroupSection
                val viewModel = npsGroup.viewModel

                val popUp = npsGroup.secondPopUp
              if(popUp != null){
                  viewModel.popUpSubject.onNext(popUp)
              }
            }
            -1009980143 ->{
                val clickEvent = event as ClickEvent?
                val c: ComponentContext = eventHandler.params!![0] as ComponentContext
                val npsGroup : NpsGroupSection = eventHandler.mHasEventDispatcher as NpsGroupSection
                val viewModel = npsGroup.viewModel
                val popUp = npsGroup.firstPopUp
                viewModel.submitSurvey(popUp)
            }
            -1048037474 ->{
                val c: ComponentContext = eventHandler.params!![0] as ComponentContext
                val onClick = event as ErrorEvent
                Component.dispatchErrorEvent(c, onClick)

            }
        }

        return null
    }



    /*This block below defining the component prop*/
    class NpsGroupSectionBuilder(c: ComponentContext, @JvmField var npsGroupSection: NpsGroupSection) : Component.Builder
    <NpsGroupSectionBuilder> (c,  0,  0,  npsGroupSection) {
        // The order matches the bit indices: `items` is bit 0 and `viewModel` is bit 1.
        val propNames: Array<String> = arrayOf("items", "viewModel")
        val setProps: BitSet = BitSet(2)

        init {
            setProps.clear()
        }

        fun firstPopUp(firstPopUp: PopUpSection): NpsGroupSectionBuilder {
            npsGroupSection.firstPopUp = firstPopUp
            return this
        }

        fun secondPopUp(secondPopUp: PopUpSection?): NpsGroupSectionBuilder {
            npsGroupSection.secondPopUp = secondPopUp
            return this
        }

        fun items(items: List<NpsCard>): NpsGroupSectionBuilder {
            npsGroupSection.items = items
            setProps.set(0)
            return this
        }

        fun viewModel(viewModel: NpsViewModel): NpsGroupSectionBuilder {
            npsGroupSection.viewModel = viewModel
            setProps.set(1)
            return this
        }

       override fun build(): Component {
           // Throws when fewer than 2 bits are set and lists the missing names; for example,
           // calling only `items()` reports `viewModel`.
           checkArgs(2, setProps, propNames)
            return npsGroupSection
        }
        override fun getThis(): NpsGroupSectionBuilder {
            return this
        }

        // Swaps the component being filled, so later setters write to the new instance.
        override fun setComponent(component: Component) {
            npsGroupSection = component as NpsGroupSection
        }
    }

}
