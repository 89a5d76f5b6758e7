/*
 * Abstract base that keeps a FlexboxLayout and a TextView as public fields for subclasses, and
 * passes 0 to the base constructor as its count of observed local fields.
 */
package app.binding;

import android.view.View;

public abstract class FlexboxTextBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;
    public final com.google.android.flexbox.FlexboxLayout flexbox;
    public final android.widget.TextView textView;

    static {
        NONE = 0;
    }

    public FlexboxTextBinding(Object _bindingComponent, View _root, com.google.android.flexbox.FlexboxLayout flexbox, android.widget.TextView textView) {
        super(_bindingComponent, _root, 0);
        this.flexbox = flexbox;
        this.textView = textView;
    }
}
