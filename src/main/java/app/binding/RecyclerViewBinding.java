package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

/**
 * Binding with no variables whose layout yields exactly one view.
 */
public final class RecyclerViewBinding extends RecyclerBinding2 {


    public long mDirtyFlags;


    public RecyclerViewBinding(f_2 _bindingComponent, View _root) {
        // The array has one slot, cast to RecyclerView. The layout must supply one there or the
        // cast throws.
        super(_bindingComponent, _root
            , (RecyclerView) k_2.n(_bindingComponent, _root, 1, null, null)[0]
            );
        // Every bit starts set. l() below narrows it to 1.
        this.mDirtyFlags = -1L;
        recyclerView.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        this.l();
    }

    @Override
    public final void g() {
        // Nothing is read from data, so binding only clears the flags.
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean j() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void l() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        u();
    }
    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        // No observable fields are tracked.
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

}
