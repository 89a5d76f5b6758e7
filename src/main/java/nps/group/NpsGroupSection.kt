package nps.group

import com.facebook.litho.sections.SectionContext as j_2
import com.facebook.litho.sections.common.DataDiffSection as a_2
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent as e
import com.facebook.litho.sections.common.RenderEvent as f_2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent as d3_2
import com.facebook.litho.ClickEvent as g_2
import com.facebook.litho.ComponentContext as l_2
import com.facebook.litho.ErrorEvent as o0_2
import com.facebook.litho.EventHandler as r0_2
import com.facebook.litho.sections.widget.RecyclerCollectionComponent as c_2
import com.facebook.litho.widget.RenderInfo
import com.facebook.yoga.YogaEdge
import nps.cards.NpsCard
import java.util.Arrays
import java.util.BitSet
import com.facebook.litho.annotations.Comparable as ComparableType
import com.facebook.litho.annotations.Prop as PropInfo

class NpsGroupSection : d3_2("NpsGroupSection") {

    companion object {
        const val typeId = 0

        @JvmStatic
        fun create(c: l_2): NpsGroupSectionBuilder = NpsGroupSectionBuilder(c, NpsGroupSection())

        /**
         * Click handler dispatched to the NpsGroupSection in scope of [c], for the cards it renders.
         * [c] must be the context the section passes to its render handler.
         */
        @JvmStatic
        fun clickHandler(c: l_2, id: Int): r0_2<g_2> =
                c.newEventHandler(id, arrayOf<Any>(c))
    }

    @ComparableType(type = 13) @PropInfo(resType = ResType.NONE) lateinit var firstPopUp : PopUpSection
    @JvmField @ComparableType(type = 13) @PropInfo(resType = ResType.NONE) var secondPopUp : PopUpSection ?= null
    @ComparableType(type = 5) @PropInfo(resType = ResType.NONE) lateinit var items: List<NpsCard>
    @ComparableType(type = 13) @PropInfo(resType = ResType.NONE) lateinit var viewModel : NpsViewModel


    override fun onCreateLayout(c: l_2): Component? {
        // items is lateinit, so it must be assigned before this runs or the access throws.
        val model = items
        val builder = c_2.create(c)
        val sectionContext = j_2(c)

        val props = a_2.create<NpsCard>(sectionContext)
        val names = arrayOf("data")
        // Bit 0 marks the required "data" prop; any clear bit below 1 makes the check below throw,
        // listing the missing names.
        val set = BitSet(1)
        set.clear()
        props.data(model)
        set.set(0)
        // These ids must equal the ones matched in dispatchOnEventImpl(); the context is the sole
        // parameter and is read back there as params[0].
        props.renderEventHandler(newEventHandler(javaClass, "NpsGroupSection", c, 1463818325,arrayOf(c) ))
        props.onCheckIsSameItemEventHandler(newEventHandler(javaClass, "NpsGroupSection", c, 1171108835,arrayOf(c) ))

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

        builder.disablePTR(true)
        return builder
                .backgroundRes(R.color.white)
                .paddingRes(YogaEdge.ALL, R.dimen.mp_standard)
                .marginRes(YogaEdge.BOTTOM, R.dimen.mp_double)
                .flexShrink(0f).build()


    }

    override fun dispatchOnEventImpl(eventHandler: r0_2<*>, event: Any?): Any? {
        // Ids matching no branch, and branches without a return, fall through to null.
        when(eventHandler.id){
            1463818325 ->{
                val c: l_2 = eventHandler.params!![0] as l_2
                val npsCard : NpsCard = (event as f_2<*>).model as NpsCard
                val npsGroup : NpsGroupSection = eventHandler.mHasEventDispatcher as NpsGroupSection
                val viewModel = npsGroup.viewModel

                return npsCard.buildComponent(c, viewModel) as RenderInfo

            }
            // Returns false for every pair of cards.
            1171108835 ->{
                val c: l_2 = eventHandler.params!![0] as l_2
                val previousItem : NpsCard = ((event as e<*>).previousItem) as NpsCard
                val nextItem : NpsCard = ((event as e<*>).nextItem) as NpsCard
                val npsGroup : NpsGroupSection = eventHandler.mHasEventDispatcher as NpsGroupSection
                return false
            }
            -791001710 ->{
                val clickEvent = event as g_2?
                val c: l_2 = eventHandler.params!![0] as l_2
                val npsGroup : NpsGroupSection = eventHandler.mHasEventDispatcher as NpsGroupSection
                val viewModel = npsGroup.viewModel

                // secondPopUp is optional; with none set, the click publishes nothing.
                val popUp = npsGroup.secondPopUp
              if(popUp != null){
                  viewModel.popUpSubject.onNext(popUp)
              }
            }
            -1009980143 ->{
                val clickEvent = event as g_2?
                val c: l_2 = eventHandler.params!![0] as l_2
                val npsGroup : NpsGroupSection = eventHandler.mHasEventDispatcher as NpsGroupSection
                val viewModel = npsGroup.viewModel
                // firstPopUp is lateinit, so reading it before assignment throws.
                val popUp = npsGroup.firstPopUp
                viewModel.submitSurvey(popUp)
            }
            -1048037474 ->{
                val c: l_2 = eventHandler.params!![0] as l_2
                val onClick = event as o0_2
                Component.dispatchErrorEvent(c, onClick)

            }
        }

        return null
    }



    /*This block below defining the component prop*/
    class NpsGroupSectionBuilder(c: l_2, @JvmField var npsGroupSection: NpsGroupSection) : Component.Builder
    <NpsGroupSectionBuilder> (c,  0,  0,  npsGroupSection) {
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
           checkArgs(2, setProps, propNames)
            return npsGroupSection
        }
        override fun getThis(): NpsGroupSectionBuilder {
            return this
        }

        override fun setComponent(component: Component) {
            npsGroupSection = component as NpsGroupSection
        }
    }

}
