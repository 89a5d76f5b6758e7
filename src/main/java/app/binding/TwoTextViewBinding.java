/*
 * Abstract data-binding base holding a title and a subtitle text view from its subclass. The zero
 * passed up means no observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public abstract class TwoTextViewBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView subtitleView;
    public final TextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public TwoTextViewBinding(final Object o, final View view, final TextView titleView, final TextView subtitleView) {
        super(o, view, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
