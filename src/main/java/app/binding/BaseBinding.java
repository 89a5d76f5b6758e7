/*
 * Abstract data-binding base that passes a zero field count up, so it observes no fields and holds
 * no views beyond the root.
 */
package app.binding;

import android.view.View;

public abstract class BaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseBinding(final Object o, final View view) {
        super(o, view, 0);
    }
}
