/*
 * Abstract data-binding base keeping a title text view and an action button, with a static inflate
 * helper that goes through the data-binding mapper.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class TextButtonBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final Button actionButton;
    public final TextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public TextButtonBinding(final Object o, final View view, final TextView titleView, final Button actionButton) {
        super(o, view, 0);
        this.titleView = titleView;
        this.actionButton = actionButton;
    }

    /**
     * Inflates layout/fragment_sphere_card_confirmation through the data-binding mapper, which builds this class for it.
     */
    public static TextButtonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The result is assigned to TextButtonBinding by type inference, so the mapper's class for
        // this layout must extend it or the call throws ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_card_confirmation, parent, attachToParent);
    }
}
