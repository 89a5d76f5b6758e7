/*
 * Binds a FAQ list item: the section's text goes into the text view, and a click on the container
 * passes the section to the view model. setVariable and setSection record each change as a bit in
 * dirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits and updates only the views whose bits are set. Clicks reach performAction through the
 * ClickHandler, which reads the view model and section current at click time.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.click2.ClickHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import referral.ticket.SectionsListDataHolder
import referral.ticket.SupportState

class FaqItemBinding private constructor(component: DataBindingComponent?, view: View?, bindings: Array<Any?>) : RecyclerRefreshBinding(
    component,
    view,
    bindings[2] as TextView
), ClickHandler.ClickCallback {

    /**
     * Starts at -1 so every bit is set before the first pass. Bit 1 marks the view model, 4 the
     * section and 8 a full invalidation.
     */
    private var dirtyFlags: Long = -1
    private var section: SectionsListDataHolder? = null
    private var viewModel: FaqViewModel? = null
    private var position: Int? = null
    private val container: ConstraintLayout
    private val clickHandler: ClickHandler

    init {
        (bindings[0] as CardView).setTag(null)
        this.container = bindings[1] as ConstraintLayout
        this.container.setTag(null)
        this.contentView.setTag(null)
        // Tagging the root with this binding lets data binding find the binding from its view.
        view!!.setTag(R.id.dataBinding, this)
        this.clickHandler = ClickHandler(this as ClickHandler.ClickCallback)
        invalidateAll()
    }

    /**
     * mapBindings collects three views into slots 0 to 2: the card root, the container, and the
     * text view passed to the base class as contentView.
     */
    constructor(component: DataBindingComponent?, view: View?) : this(component, view, ViewDataBinding.mapBindings(component, view, 3,
        null, null))

    fun setSection(section: SectionsListDataHolder?) {
        this.section = section
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4
        }
        // The id matches the section variable id that setVariable routes to this method.
        notifyPropertyChanged(2)
        requestRebind()
    }

    override fun performAction() {
        // With no view model a click does nothing. A null section is not sent, since the subject
        // takes no null; the click is still tracked.
        val faqViewModel = viewModel as FaqViewModel?
        val section = section as SectionsListDataHolder?
        if (faqViewModel != null) {
            section?.let { faqViewModel.contactItemSubject.onNext(it) }
            faqViewModel.analytics.trackSectionClick(SupportState.startId ?: -1, SupportState.ticketId ?: "", false)
        }
    }

    @Override
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a bit set while this pass runs
            // stays for the next rebind instead of being lost.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val mSection = this.section as SectionsListDataHolder?
        val isSectionDirty = dirtyFlags and 12 != 0L
        val sectionText = if (isSectionDirty && mSection != null) mSection.text else null
        if ((dirtyFlags and 8) != 0L) {
            // The listener is set only when bit 8 is present, which happens after invalidateAll,
            // including the call made from the constructor.
            this.container.setOnClickListener(this.clickHandler)
        }
        if (isSectionDirty) {
            TextViewBindingAdapter.setText(this.contentView as TextView, sectionText)
        }
    }

    @Override
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (this.dirtyFlags != 0L) {
                true
            } else false
        }
    }

    @Override
    override fun invalidateAll() {
        synchronized(this) {
            // Assigning rather than or-ing replaces any earlier bits with the full-invalidation
            // bit.
            this.dirtyFlags = 8
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, observable: Any?, fieldId: Int): Boolean {
        // No observable is registered, so there is no field change to react to.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (11 == variableId) {
            viewModel = variable as FaqViewModel?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            notifyPropertyChanged(11)
            requestRebind()
        } else if (6 == variableId) {
            // The position is stored without setting a dirty bit or requesting a rebind.
            position = variable as Int?
        } else {
            // Ids other than 11, 6 and 2 are not handled and return false.
            if (2 != variableId) {
                return false
            }
            setSection(variable as SectionsListDataHolder?)
        }
        return true
    }
}
