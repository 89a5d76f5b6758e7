/*
 * Abstract base that keeps a single reference, target, which subclasses cast back. The reference
 * is either an included toolbar binding, with one tracked local field, or a text view, with none.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FaqBaseBinding extends ViewDataBinding {

    public FaqBaseBinding(Object _bindingComponent, View _root, ToolbarBinding target) {
        super(_bindingComponent, _root, 1);
        this.target = target;
    }

    public FaqBaseBinding(Object _bindingComponent, View _root, TextView target) {
        super(_bindingComponent, _root, 0);
        this.target = target;
    }

    public FaqBaseBinding(Object _bindingComponent, View _root, ToolbarBinding target, int i) {
        super(_bindingComponent, _root, 1);
        this.target = target;
    }

    public final Object target;

}
