/*
 * Abstract base binding that holds two text views as final fields, set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBindingBase extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;

    public TextPairBindingBase(Object bindingComponent, View root, TextView firstText, TextView secondText) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
