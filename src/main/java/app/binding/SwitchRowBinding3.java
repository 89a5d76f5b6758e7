/*
 * Abstract data-binding base for a row that keeps a frame, a constraint-layout container and a
 * switch. It tracks no observable fields, and subclasses supply all three views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class SwitchRowBinding3 extends androidx.databinding.ViewDataBinding {
    /**
     * Assigned in the static block, so it is read at run time rather than inlined.
     */
    public static final int DEFAULT_VALUE;
    public final FrameLayout frameView;
    public final ConstraintLayout containerLayout;
    public final SwitchCompat switchView;

    static {
        DEFAULT_VALUE = 0;
    }

    public SwitchRowBinding3(final Object o, final View view, final FrameLayout frameView, final ConstraintLayout containerLayout, final SwitchCompat switchView) {
        super(o, view, 0);
        this.frameView = frameView;
        this.containerLayout = containerLayout;
        this.switchView = switchView;
    }
}
