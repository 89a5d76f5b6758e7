/*
 * Abstract data-binding base that holds four text views supplied by a subclass constructor. The
 * zero passed up means no observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public abstract class FourTextViewBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * readers fetch it at run time instead of inlining it.
     */
    public static final int DEFAULT_VALUE;
    public final TextView bodyView;
    public final TextView footerView;
    public final TextView subtitleView;
    public final TextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public FourTextViewBinding(final Object o, final View view, final TextView titleView, final TextView subtitleView, final TextView bodyView, final TextView footerView) {
        super(o, view, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.bodyView = bodyView;
        this.footerView = footerView;
    }
}
