package app.binding;

import android.view.View;

/**
 * Base holding a single final text view set at construction.
 */
public abstract class TextBindingBase extends androidx.databinding.k_2 {

    public static final int NO_ID = 0;

    public final android.widget.TextView text;

    public TextBindingBase(Object _bindingComponent, View _root, android.widget.TextView text) {
        super(_root, 0, _bindingComponent);
        this.text = text;
    }
}
