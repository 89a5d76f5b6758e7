package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

/**
 * Binding with one text view and no variables; z() accepts any id without storing it, and o()
 * never reports a change.
 */
public final class TextOnlyBinding2 extends TextOnlyBinding {

    public long dirtyFlags = -1;

    public TextOnlyBinding2(f_2 bindingComponent, View root) {
        // The array has length 1, so its only element, at index 0, becomes text.
        super(bindingComponent, root, (TextView) k_2.n(bindingComponent, root, 1, null, null)[0]);
        this.text.setTag((Object) null);
        root.setTag(R.ViewIds.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized (this) {
            // Assigns rather than ORs, so the initial -1 is replaced by 1.
            this.dirtyFlags = 1;
        }
        u();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
