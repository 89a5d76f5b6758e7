package app.binding;

import android.view.View;
import android.widget.TextView;

import com.alsabex.selfcare.R;

/**
 * Binding whose whole layout is one TextView. It has one slot, no includes and no id map, so slot
 * 0 is both the root and the text.
 */
public final class SingleTextBinding3 extends TitleBindingBase {

    public long mDirtyFlags;

    public SingleTextBinding3(final androidx.databinding.f_2 bindingComponent, final View view) {
        final Object[] bindings = androidx.databinding.k_2.n(bindingComponent, view, 1, null, null);
        super(bindingComponent, view, (TextView)bindings[0]);
        this.mDirtyFlags = -1L;
        // super.text is slot 0, the root view itself, so this clears the root's plain tag.
        super.text.setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.l();
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.u();
    }

    @Override
    public final boolean o(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final boolean z(final int variableId, final Object variable) {
        return true;
    }
}
