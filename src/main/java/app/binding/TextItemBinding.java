/*
 * Base binding that keeps one TextView, stored as passed, with no observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding extends ViewDataBinding {
    public final TextView text;

    public TextItemBinding(Object bindingComponent, View view, TextView text) {
        super(bindingComponent, view, 0);
        this.text = text;
    }
}
