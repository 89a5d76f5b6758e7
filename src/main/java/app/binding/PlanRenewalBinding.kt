/*
 * Binds the plan-renewal screen. It feeds four ObservableFields of the view model (footer,
 * summaryVisible, titleComponent, progressVisibility) into an included footer binding and a
 * progress bar, and it also hosts an included toolbar. setVariable stores the view model and sets
 * bit 64. executeBindings snapshots the dirty bits, registers each field it reads in a slot so
 * that later changes arrive through onFieldChange, pushes the values to the footer and the bar,
 * and then runs both included bindings. The footer's action is a PlanRenewalCallback, which builds
 * a SubscriptionRequest from the view model and requests renewal.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import app.subscription.SubscriptionRequest
import java.math.BigDecimal

class PlanRenewalBinding private constructor(component: DataBindingComponent?, view: View?, bindings: Array<Any?>) : InputBaseBinding(
    component,
    view,
    bindings[2] as TileFooterBinding ,
    bindings[3] as ToolbarBinding
) {

    /**
     * The footer is the base class's inputWidget, cast each time it is read.
     */
    private val footerBinding: TileFooterBinding
        get() = inputWidget as TileFooterBinding
    private var callback: PlanRenewalCallback? = null
    /**
     * Bit layout: 1 footer field, 2 summaryVisible, 4 and 8 slots 2 and 3, 16 titleComponent, 32
     * progressVisibility, 64 view model, 128 full invalidation. The initial -1 sets all of them
     * before the first pass.
     */
    private var dirtyFlags: Long = -1
    private val progressBar: ProgressBar

    init {
        // Registers the footer binding as contained in this one, as is done for the toolbar below.
        setContainedBinding(footerBinding)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.progressBar = bindings[1] as ProgressBar
        this.progressBar.setTag(null)
        setContainedBinding(toolbarBinding)
        view!!.setTag(R.id.dataBinding, this)
        // invalidateAll also invalidates both included bindings.
        invalidateAll()
    }

    constructor(component: DataBindingComponent?, view: View?) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 5, IDS_INCLUDES, IDS)
    )

    /**
     * Each onChange helper accepts only field id 0; it sets its bit and returns true. Any other
     * field id returns false.
     */
    fun onChangeViewModelItem(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 8
        }
        return true
    }

    /**
     * Bit 4, like bit 8, is in no mask that executeBindings tests, so it only keeps
     * hasPendingBindings true until the next pass clears it.
     */
    fun onChangeViewModelAvatar(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4
        }
        return true
    }

    /**
     * Slot 1, where executeBindings registers summaryVisible, routes here; bit 2 makes the next
     * pass re-read that field.
     */
    fun onChangeViewModelTitleComponent(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        return true
    }

    fun onChangeViewModelProgressVisibility(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 32
        }
        return true
    }

    /**
     * Slot 4, where executeBindings registers titleComponent, routes here; bit 16 makes the next
     * pass re-read it.
     */
    fun onChangeViewModelLabel(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 16
        }
        return true
    }

    @Override
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel as PlanRenewalViewModel?
        var isVisible: Boolean? = null
        var callback2: PlanRenewalCallback? = null
        var footerComponent: TileButtonFooterComponent? = null
        var titleComponent: TileVerticalTitleComponent? = null
        // Defaults to 0, which is View.VISIBLE, so with no view model or a null field value the
        // bar is shown.
        var isProgress = 0
        // Mask 0xf3 covers bits 1, 2, 16, 32, 64 and 128, the bits that need a value read from the
        // view model.
        if ((dirtyFlags and 0xf3) != 0L) {
            if ((dirtyFlags and 0xc1) != 0L) {
                val item: ObservableField<TileButtonFooterComponent>? = viewModel?.footer
                // Registering in slot 0 follows the current view model's field, so a later footer
                // change calls onFieldChange with index 0.
                updateRegistration(0, item)
                footerComponent = item?.get()
            }
            // Example: after a summaryVisible change the flags hold 2. Since 2 and 0xc2 is
            // nonzero, only this field is re-read, and only the footer's visibility is pushed
            // below.
            if ((dirtyFlags and 0xc2) != 0L) {
                val label: ObservableField<Boolean>? = viewModel?.summaryVisible
                updateRegistration(1, label)
                isVisible = label?.get()
            }
            if ((dirtyFlags and 0xd0) != 0L) {
                val title: ObservableField<TileVerticalTitleComponent>? = viewModel?.titleComponent
                updateRegistration(4, title)
                titleComponent = title?.get()
            }
            if ((dirtyFlags and 0xe0) != 0L) {
                val progressVisibility: ObservableField<Int>? = viewModel?.progressVisibility
                updateRegistration(5, progressVisibility)
                isProgress = progressVisibility?.get() ?: 0
            }
            // One callback object is created and then reused; each pass with bit 64 or 128 points
            // it at the current view model. With no view model, callback2 stays null and the
            // footer receives a null action.
            if ((dirtyFlags and 0xc0) != 0L && viewModel != null) {
                var cb: PlanRenewalCallback? = callback
                if (cb == null) {
                    cb = PlanRenewalCallback()
                    callback = cb
                }
                cb.value = viewModel
                callback2 = cb
            }
        }
        if ((dirtyFlags and 0xc1) != 0L) {
            (footerBinding as TileFooterBinding).setFooterComponent(footerComponent)
        }
        if ((dirtyFlags and 0xc2) != 0L) {
            (footerBinding as TileFooterBinding).setVisible(isVisible)
        }
        if ((dirtyFlags and 0xc0) != 0L) {
            (footerBinding as TileFooterBinding).setAction(callback2)
        }
        if ((dirtyFlags and 0xd0) != 0L) {
            (footerBinding as TileFooterBinding).setTitleComponent(titleComponent)
        }
        if ((dirtyFlags and 0xe0) != 0L) {
            progressBar.setVisibility(isProgress)
        }
        // The included bindings run after the setters above, so they bind the values just pushed.
        executeBindingsOn(footerBinding)
        executeBindingsOn(toolbarBinding)
    }

    @Override
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in either included binding also counts.
        if (footerBinding.hasPendingBindings()) {
            return true
        }
        return if (toolbarBinding.hasPendingBindings()) {
            true
        } else false
    }

    @Override
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 128
        }
        footerBinding.invalidateAll()
        toolbarBinding.invalidateAll()
        requestRebind()
    }

    // index is the slot given to updateRegistration or to an included binding
    @Override
    override fun onFieldChange(index: Int, observable: Any?, fieldId: Int): Boolean {
        val res: Boolean
        when (index) {
            0 -> {
                // Slot 0 holds the footer field; a change to it sets bit 1, which the footer mask
                // tests.
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 1 }
                    res = true
                } else {
                    res = false
                }
            }
            1 -> res = onChangeViewModelTitleComponent(fieldId)
            2 -> res = onChangeViewModelAvatar(fieldId)
            3 -> res = onChangeViewModelItem(fieldId)
            4 -> res = onChangeViewModelLabel(fieldId)
            5 -> res = onChangeViewModelProgressVisibility(fieldId)
            else -> {
                res = false
            }
        }
        return res
    }

    @Override
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // The lifecycle owner is passed on to both included bindings as well.
        footerBinding.setLifecycleOwner(lifecycleOwner)
        toolbarBinding.setLifecycleOwner(lifecycleOwner)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (11 == variableId) {
            this.viewModel = variable as PlanRenewalViewModel?
            synchronized(this) { dirtyFlags = dirtyFlags or 64 }
            notifyPropertyChanged(11)
            requestRebind()
            return true
        }
        // Ids other than 11 return false.
        return false
    }

    /**
     * Function object handed to the footer as its action. Invoking it turns the view model's
     * bordered widget into a SubscriptionRequest and passes that to requestPlanRenewal.
     */
    class PlanRenewalCallback : (Action) -> Unit {
        /**
         * executeBindings assigns this right after creating the callback, so any instance handed
         * to the footer already has it set.
         */
        lateinit var value: PlanRenewalViewModel

        /**
         * The Action argument is not read, and when borderedWidget holds no value nothing is
         * requested.
         */
        override fun invoke(action: Action) {
            val myValue = value
            val widget: BorderedListWidget? = myValue.borderedWidget.value
            if (widget != null) {
                val components: List<AbsComponent>? = widget.components
                val planList: List<TileHorizontalTileComponent>? =
                    components?.filterIsInstance<TileHorizontalTileComponent>()

                val subscriptionItems =
                    ArrayList<SubscriptionRequest.Items>()

                // A horizontal tile contributes only when its data is present and its sku is not
                // empty.
                planList?.forEach { tile ->
                    val data = tile.data
                    if (data != null && data.sku.length > 0) {
                        subscriptionItems.add(
                            SubscriptionRequest.Items(data.sku, data.productName)
                        )
                    }
                }

                val balList: List<TileOneLinerComponent>? =
                    widget.components?.filterIsInstance<TileOneLinerComponent>()

                // One-liner data is added whenever it is present, with no sku check. Example: two
                // horizontal tiles, one with an empty sku, plus one one-liner with data give two
                // items.
                balList?.forEach { oneLiner ->
                    oneLiner.data?.let { data ->
                        subscriptionItems.add(
                            SubscriptionRequest.Items(data.sku, data.productName)
                        )
                    }
                }

                // Falls back to zero with scale 1 when the title component, its data or its amount
                // is missing.
                val amount: BigDecimal =
                    myValue.titleComponent.get()
                        ?.data
                        ?.amount
                        ?: BigDecimal(0.0.toString())

                // The billing account number is read from dataProvider by key when the action
                // fires.
                myValue.requestPlanRenewal(
                    SubscriptionRequest(
                        "",
                        myValue.dataProvider.getString("billing_account_number"),
                        subscriptionItems,
                        amount
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Sized for the five binding slots; the include entries below fill slots 2 and 3.
         */
        private val IDS_INCLUDES: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(5)
        private val IDS: SparseIntArray

        init {
            // Under the root at index 0, the footer and toolbar layouts are included into slots 2
            // and 3.
            IDS_INCLUDES.setIncludes(0,
                arrayOf("layout_tile_horizontal_button_footer", "toolbar"),
                intArrayOf(2, 3),
                intArrayOf(R.layout.layout_tile_horizontal_button_footer, R.layout.toolbar))
            val sViewsWithIds = SparseIntArray()
            // order_list is mapped to slot 4 so mapBindings finds it, though no field here keeps
            // it.
            sViewsWithIds.put(R.id.order_list, 4)
            IDS = sViewsWithIds
        }
    }
}
