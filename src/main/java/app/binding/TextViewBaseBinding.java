/*
 * Abstract data-binding base exposing one TextView, set by its only constructor, with zero
 * observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextViewBaseBinding extends ViewDataBinding {
    public static final int DEFAULT = 0;

    public final TextView textView;

    public TextViewBaseBinding(Object _bindingComponent, View _root, TextView textView
) {
        super(_bindingComponent, _root, 0);
        this.textView = textView;
    }
}
