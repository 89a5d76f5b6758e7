/*
 * Abstract base holding one TextView as a public field for subclasses. The 0 passed to the base
 * means it has no observed local fields.
 */
package app.binding;

import android.view.View;

public abstract class TextViewBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;
    public final android.widget.TextView textView;

    static {
        NONE = 0;
    }

    public TextViewBinding(Object _bindingComponent, View _root, android.widget.TextView textView) {
        super(_bindingComponent, _root, 0);
        this.textView = textView;
    }
}
