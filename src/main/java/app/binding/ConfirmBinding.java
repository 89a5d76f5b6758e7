/*
 * Binds a layout whose root is a ConstraintLayout without moving any data into its views. The only
 * state is mDirtyFlags, which invalidateAll sets and executeBindings clears. The public
 * constructor has mapBindings collect the views into a seven-slot array, where VIEW_IDS places the
 * message, the button and four guidelines at indexes 1 to 6. The private constructor then tags the
 * root and starts the first bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class ConfirmBinding extends PlainBaseBinding {

    /**
     * Every bit is set initially, so hasPendingBindings() is true until executeBindings() first clears it.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

	@Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings, which zeroes the flag set just above.
        requestRebind();
    }

	@Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

	@Override
    public final boolean setVariable(int variableId, Object variable) {
        
        boolean variableSet = true;
            return variableSet;
    }

     public ConfirmBinding(DataBindingComponent bindingComponent, View root) {
        
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }
    private ConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets it be looked up again from the root
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tvMsg, 1);
        VIEW_IDS.put(R.id.btnConfirm, 2);
        VIEW_IDS.put(R.id.glStart, 3);
        VIEW_IDS.put(R.id.glEnd, 4);
        VIEW_IDS.put(R.id.glStartDouble, 5);
        VIEW_IDS.put(R.id.glEndDouble, 6);
    }
}
