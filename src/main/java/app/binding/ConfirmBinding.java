package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;

import com.alsabex.selfcare.R;

public final class ConfirmBinding extends PlainBaseBinding {

    /**
     * Every bit is set initially, so j() is true until g() first clears it.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void g(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

	@Override
    public final boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void l() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        u();
    }

	@Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false ;
    }

	@Override
    public final boolean z(int variableId, Object variable) {
        
        boolean variableSet = true;
            return variableSet;
    }

     public ConfirmBinding(f_2 bindingComponent, View root) {
        
        // Seven slots: the ConstraintLayout at 0, then the message, the button and four guidelines
        // at 1 to 6.
        this(bindingComponent, root, n(bindingComponent, root, 7, null, VIEW_IDS));
    }
    private ConfirmBinding(f_2 bindingComponent, View root, Object[] bindings) {
        // Only the layout at slot 0 is cast and used here.
        super(bindingComponent, root);
        
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs last, so flag 1 is set only after the root is tagged.
        l();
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
