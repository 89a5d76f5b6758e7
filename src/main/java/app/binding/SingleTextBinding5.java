package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class SingleTextBinding5 extends SingleTextBinding4 {
    public long dirtyFlags;

    public SingleTextBinding5(f_2 bindingComponent, View view) {
        // The count of 1 and the null id map match a layout whose only slot is the root TextView
        // at slot 0.
        this(bindingComponent, view, k_2.n(bindingComponent, view, 1, null, null));
    }

    private SingleTextBinding5(f_2 bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (TextView) mapBindings[0]);
        // -1 sets every bit; l() below then replaces it with 1, so j() reports true until g()
        // runs.
        this.dirtyFlags = -1;
        ((TextView) mapBindings[0]).setTag((Object) null);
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
