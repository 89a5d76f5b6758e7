package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class TextOnlyBinding4 extends TextBaseBinding {
    public long dirtyFlags;

    public TextOnlyBinding4(f_2 bindingComponent, View view) {
        // With a count of 1 and no id map, only slot 0 is read, and that root is itself the
        // TextView.
        super(bindingComponent, view, (TextView) k_2.n(bindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1;
        // textView is the inherited field set by the super call above, the same view as slot 0.
        textView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        u();
    }

    @Override
    public final boolean o(int i, int i2, Object obj) {
        return false;
    }

    @Override
    public final boolean z(int i, Object obj) {
        return true;
    }
}
