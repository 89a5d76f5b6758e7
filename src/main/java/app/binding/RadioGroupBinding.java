package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of RadioGroupBinding2: the views it hands up, in the order its constructor passes them.
 */
public abstract class RadioGroupBinding extends ViewDataBinding {
    public final RadioGroup radioGroup;
    public final TextView tvDescription;

    public RadioGroupBinding(Object bindingComponent, View root, RadioGroup radioGroup, TextView tvDescription) {
        super(bindingComponent, root, 0);
        this.radioGroup = radioGroup;
        this.tvDescription = tvDescription;
    }
}
