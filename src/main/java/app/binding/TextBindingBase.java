/*
 * Keeps a single TextView as a final field for subclasses. The 0 passed to ViewDataBinding means
 * no observable fields are tracked.
 */
package app.binding;

import android.view.View;

public abstract class TextBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final android.widget.TextView text;

    public TextBindingBase(Object _bindingComponent, View _root, android.widget.TextView text) {
        super(_bindingComponent, _root, 0);
        this.text = text;
    }
}
