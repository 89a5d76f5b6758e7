/*
 * Abstract binding that stores a single TextView passed in by a concrete subclass, with zero
 * observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    @NonNull
    public final TextView text;

    static {
        DEFAULT_FLAGS = 0;
    }

    public TextOnlyBinding(Object bindingComponent, View root, TextView text) {
        // Passing 0 tells ViewDataBinding not to track any observed fields.
        super(bindingComponent, root, 0);
        this.text = text;
    }

}
