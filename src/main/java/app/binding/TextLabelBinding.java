/*
 * Base binding that holds a single TextView named text; the constructor stores the given view and
 * registers zero local fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextLabelBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView text;

    static {
        DEFAULT_VALUE = 0;
    }

    public TextLabelBinding(Object bindingComponent, View view, TextView text) {
        super(bindingComponent, view, 0);
        this.text = text;
    }
}
