package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class TextBinding2 extends TextViewBaseBinding {

    public long dirtyFlags = -1;

    public TextBinding2(f_2 root, View view) {
        // Count 1 with no id map leaves only slot 0, the root, so textView is the root view
        // itself.
        super(root, view,
                (TextView) k_2.n(root, view, 1, null, null)[0]);
        this.textView.setTag(null);
        // The dataBinding tag is set after the tag is cleared.
        view.setTag(R.ViewIds.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized(this) {
                // Overwrites the initial -1 with 0x1.
                dirtyFlags = 0x1L;
        }
        u();
    }

    @Override
    public final boolean j() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean z(int variableId, Object variable) {
        // Every variable id reports as handled, and nothing is stored.
        return true;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void g() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
