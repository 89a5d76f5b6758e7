/*
 * Binds one text view's visibility to a nullable Boolean flag with variable id 7. setVariable
 * stores the flag in the base class's mFlag, sets bit 1 and requests a rebind, while invalidateAll
 * sets bit 2. executeBindings clears the bits and, when either bit was set, shows the text only
 * when the flag is true, so both null and false hide it with GONE.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.alsabex.selfcare.R

class PromoCodeListBinding private constructor(component: DataBindingComponent?, view: View?, bindings: Array<Any?>) : FlagBaseBinding(component, view) {

    /**
     * -1 sets both bits before the first pass: bit 1 is the flag and bit 2 a full invalidation.
     */
    private var dirtyFlags: Long = -1
    private val textView: TextView

    init {
        (bindings[0] as LinearLayout).setTag(null)
        this.textView = bindings[1] as TextView
        this.textView.setTag(null)
        view!!.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Three slots: 0 the root, 1 the text view and 2 promo_avail_code_list, which no field keeps.
     */
    constructor(component: DataBindingComponent?, view: View?) : this(component, view, ViewDataBinding.mapBindings(component, view, 3,
        null, IDS))

    @Override
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val myBoolean: Boolean? = mFlag
        // Example: a null or false flag gives false and the text becomes GONE; only true makes it
        // VISIBLE.
        val isNonNull: Boolean = (dirtyFlags and 3) != 0L && myBoolean != null && myBoolean
        if ((dirtyFlags and 3).toInt() != 0) {
            this.textView.setVisibility(if (!isNonNull) View.GONE else View.VISIBLE)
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
            this.dirtyFlags = 2
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, observable: Any?, fieldId: Int): Boolean {
        // No observable is registered, so there is no field change to react to.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (7 == variableId) {
            this.mFlag = variable as Boolean?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            notifyPropertyChanged(7)
            requestRebind()
            return true
        }
        return false
    }

    companion object {
        private val IDS: SparseIntArray

        init {
            val sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.promo_avail_code_list, 2)
            IDS = sViewsWithIds
        }
    }
}
