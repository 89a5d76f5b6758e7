/*
 * Data-binding class that fills a success screen from a BaseSuccessViewModel, putting the title,
 * counter and description observables into the subtitle text, button text and title text. State
 * lives in mDirtyFlags, one bit per source: 1 title, 2 counter, 4 description, 8 view model
 * replaced, 16 full invalidation. setViewModel and the field-change callbacks set bits and request
 * a rebind. executeBindings then snapshots and clears the flags, re-reads only the sources whose
 * own bit or bit 8 or 16 is set, re-registers their listeners and writes the matching views.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessViewModel
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Slot 0 of bindings is the root layout and slot 4 the tick image placed there by sViewsWithIds;
 * slots 1 to 3 are handed to the superclass.
 */
class PinSuccessBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewModelBindingBase(
    bindingComponent,
    root,
    bindings[3] as Button,
    bindings[2] as TextView,
    bindings[1] as TextView
) {

    @JvmField
    var mDirtyFlags = -1L

    init {
        // The cast only checks the tick image's type; the reference is not kept because no
        // expression binds it.
        bindings[4] as ImageView?
        button.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        subtitle.setTag(null)
        title.setTag(null)
        // Tagging the root with this binding lets the binding be looked up again from the view.
        root.setTag(R.id.dataBinding, this)
        // Sets the full-invalidation bit so the first executeBindings reads every source.
        invalidateAll()
    }

    /**
     * mapBindings walks root and fills a 5-slot array, with the tick image at index 4.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds)
    )

    /**
     * Bit 8 is part of every read mask (0x19, 0x1a, 0x1c), so a new view model re-reads all three
     * fields; 10 is the same id setVariable accepts.
     */
    override fun setViewModel(viewModel: BaseSuccessViewModel?) {
        this.mViewModel = viewModel
        // Flags change under the same lock that executeBindings uses to swap them out.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    /**
     * Handles local field 1 (counter): only fieldId 0 sets bit 2, and any other id returns false
     * with no change.
     */
    fun onChangeViewModelCounter(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    /**
     * Handles local field 2 (description) the same way, setting bit 4.
     */
    fun onChangeViewModelDescription(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
                return true
            }
        }
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        // Snapshot and clear in one locked step, so a change arriving mid-bind sets fresh bits and
        // causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.mViewModel
        var viewModelTitle: String? = null
        var viewModelCounter = 0
        var viewModelDescription: String? = null
        var descriptionVisible = false
        // 0x1f covers all five bits; each inner mask is one source bit plus 8 and 16, e.g. 0x19 =
        // 1|8|16 for title.
        if ((dirtyFlags and 0x1fL) != 0L) {
            if ((dirtyFlags and 0x19L) != 0L) {
                // read viewModel.title
                val titleField: ObservableField<String>? = viewModel?.title
                // The slot passed here is the localFieldId that onFieldChange later receives for
                // this observable.
                updateRegistration(0, titleField)
                viewModelTitle = titleField?.get()
            }
            if ((dirtyFlags and 0x1aL) != 0L) {
                // read viewModel.counter
                val counterField: ObservableInt? = viewModel?.counter
                updateRegistration(1, counterField)
                // Without a view model the counter falls back to 0.
                viewModelCounter = counterField?.get() ?: 0
            }
            if ((dirtyFlags and 0x1cL) != 0L) {
                // read viewModel.description
                val descriptionField: ObservableField<String>? = viewModel?.description
                updateRegistration(2, descriptionField)
                viewModelDescription = descriptionField?.get()
                descriptionVisible = viewModelDescription != null
            }
        }
        // View writes reuse the read masks, so only views whose source was re-read are touched;
        // e.g. flags 2 update only the button.
        if ((dirtyFlags and 0x1aL) != 0L) {
            button.setText(viewModelCounter)
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            TextViewBindingAdapter.setText(subtitle, viewModelTitle)
        }
        if ((dirtyFlags and 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(title, viewModelDescription)
            // The title view is shown only when the description is non-null.
            title.setVisibility(if (descriptionVisible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * True while any bit is still set, meaning a rebind is still owed.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the flags instead of OR-ing; 16 alone matches all three read masks.
            mDirtyFlags = 16L
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 title, 1 counter, 2 description.
     * Only fieldId 0 sets a bit, and returning true asks the base class to rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // The casts only check the type of the changed object.
                `object` as ObservableField<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                `object` as ObservableInt?
                return onChangeViewModelCounter(fieldId)
            }
            2 -> {
                `object` as ObservableField<*>?
                return onChangeViewModelDescription(fieldId)
            }
        }
        return false
    }

    /**
     * Accepts only variable id 10; any other id returns false and leaves the binding unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (10 == variableId) {
            setViewModel(variable as BaseSuccessViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        // views without binding expressions, keyed to their index in the bindings array
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Puts the tick view in slot 4 of the 5-slot bindings array.
            sViewsWithIds.put(R.id.pinBaseSuccessTick, 4)
        }
    }
}
