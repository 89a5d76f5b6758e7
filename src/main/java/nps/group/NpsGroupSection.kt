package nps.group

import util.j_2
import bm.a_2
import bm.e
import bm.f_2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.SpecGeneratedComponent as d3_2
import com.facebook.litho.g_2
import com.facebook.litho.ComponentContext as l_2
import com.facebook.litho.o0_2
import com.facebook.litho.r0_2
import com.facebook.litho.sections.widget.c_2
import com.facebook.litho.u_2
import com.facebook.yoga.YogaEdge
import nps.cards.NpsCard
import java.util.Arrays
import java.util.BitSet

class NpsGroupSection : d3_2("NpsGroupSection") {

    companion object {
        const val typeId = 0
    }

    @vl.a_2(type = 13) @vl.b(resType = ResType.NONE) lateinit var firstPopUp : PopUpSection
    @JvmField @vl.a_2(type = 13) @vl.b(resType = ResType.NONE) var secondPopUp : PopUpSection ?= null
    @vl.a_2(type = 5) @vl.b(resType = ResType.NONE) lateinit var items: List<NpsCard>
    @vl.a_2(type = 13) @vl.b(resType = ResType.NONE) lateinit var viewModel : NpsViewModel


    override fun t0(c: l_2): Component? {
        // items is lateinit, so it must be assigned before this runs or the access throws.
        val model = items
        val npsComponentSections = c_2()
        val builder = c_2.a_2(c, npsComponentSections)
        j_2(c)

        val props = a_2<NpsCard>()
        val names = arrayOf("data")
        // Bit 0 marks the required "data" prop; any clear bit below 1 makes the check below throw,
        // listing the missing names.
        val set = BitSet(1)
        set.clear()
        props.l = model
        set.set(0)
        // These ids must equal the ones matched in t(); the context is the sole parameter and is
        // read back there as c[0].
        props.n = Component.Q(javaClass, "NpsGroupSection", c, 1463818325,arrayOf(c) )
        props.m = Component.Q(javaClass, "NpsGroupSection", c, 1171108835,arrayOf(c) )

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

        val d = builder.d
        d.A = props
        builder.g.set(0)

        d.m = true
        d.t = dm.c_2()
        d.p = true
        return builder
                .b(R.color.white)
                .k(YogaEdge.ALL, R.dimen.mp_standard)
                .j(YogaEdge.BOTTOM, R.dimen.mp_double)
                .f(0f).c()


    }

    override fun t(eventHandler: r0_2?, event: Any?): Any? {
        // A null handler throws here; ids matching no branch, and branches without a return, fall
        // through to null.
        when(eventHandler!!.b){
            1463818325 ->{
                val c: l_2 = eventHandler.c[0] as l_2
                val npsCard : NpsCard = (event as f_2).a as NpsCard
                val npsGroup : NpsGroupSection = eventHandler.a as NpsGroupSection
                val viewModel = npsGroup.viewModel

                return npsCard.buildComponent(c, viewModel)

            }
            // Returns false for every pair of cards.
            1171108835 ->{
                val c: l_2 = eventHandler.c[0] as l_2
                val previousItem : NpsCard = ((event as e).a) as NpsCard
                val nextItem : NpsCard = ((event as e).b) as NpsCard
                val npsGroup : NpsGroupSection = eventHandler.a as NpsGroupSection
                return false
            }
            -791001710 ->{
                val clickEvent = event as g_2?
                val c: l_2 = eventHandler.c[0] as l_2
                val npsGroup : NpsGroupSection = eventHandler.a as NpsGroupSection
                val viewModel = npsGroup.viewModel

                // secondPopUp is optional; with none set, the click publishes nothing.
                val popUp = npsGroup.secondPopUp
              if(popUp != null){
                  viewModel.popUpSubject.onNext(popUp)
              }
            }
            -1009980143 ->{
                val clickEvent = event as g_2?
                val c: l_2 = eventHandler.c[0] as l_2
                val npsGroup : NpsGroupSection = eventHandler.a as NpsGroupSection
                val viewModel = npsGroup.viewModel
                // firstPopUp is lateinit, so reading it before assignment throws.
                val popUp = npsGroup.firstPopUp
                viewModel.submitSurvey(popUp)
            }
            -1048037474 ->{
                val c: l_2 = eventHandler.c[0] as l_2
                val onClick = event as o0_2
                u_2.d(c, onClick)

            }
        }

        return null
    }



    /*This block below defining the component prop*/
    class NpsGroupSectionBuilder(c: l_2, val npsGroupSection: NpsGroupSection) : Component.a_2
    <NpsGroupSectionBuilder> (c,  0,  0,  npsGroupSection) {
        val propNames: Array<String> = arrayOf("model", "viewModel")
        val setProps: BitSet = BitSet(2)

        init {
            setProps.clear()
        }

       override fun c(): Component {
           Component.a_2.d(2, setProps, propNames)
            return npsGroupSection
        }
        override fun g(): NpsGroupSectionBuilder {
            return this
        }
    }

}
