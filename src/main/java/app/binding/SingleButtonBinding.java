/*
 * Base binding that holds one Button marked @NonNull; the constructor takes the root view first
 * and the binding component last, and observes no local fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public static final int NONE;
    @NonNull
    public final Button button;

    static {
        DEFAULT_VALUE = 0;
        NONE = 0;
    }

    public SingleButtonBinding(View view, Button button, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.button = button;
    }
}
