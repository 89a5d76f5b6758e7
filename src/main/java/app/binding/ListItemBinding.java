package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

/**
 * Binding whose whole layout is a single RecyclerView.
 */
public final class ListItemBinding extends DividerBaseBinding {

    public long dirtyFlags;

    public ListItemBinding(DataBindingComponent _bindingComponent, View view) {
        // No includes or id map, so the array has one slot, 0, the root. The root itself must be
        // the RecyclerView.
        super(_bindingComponent, view, (RecyclerView) mapBindings(_bindingComponent, view, 1, null, null)[0]);
        // -1 is replaced by 1 when l() runs below.
        dirtyFlags = -1;
        ((RecyclerView) recyclerView).setTag(null);
        view.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        u();
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        return true;
    }

    @Override
    public final void g() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
