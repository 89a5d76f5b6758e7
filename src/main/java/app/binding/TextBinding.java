package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of TextOnlyBinding3: the views it hands up, in the order its constructor passes them.
 */
public abstract class TextBinding extends ViewDataBinding {
    public final TextView textView;

    public TextBinding(Object bindingComponent, View root, TextView textView) {
        super(bindingComponent, root, 0);
        this.textView = textView;
    }
}
