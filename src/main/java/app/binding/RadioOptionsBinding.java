/*
 * Base binding that keeps a radio group and its label text view; the constructor stores the views
 * passed in, radio group first, and observes no local fields.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadioOptionsBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final RadioGroup radioGroup;
    public final TextView label;

    static {
        DEFAULT_VALUE = 0;
    }

    public RadioOptionsBinding(Object bindingComponent, View view, RadioGroup radioGroup, TextView label) {
        super(bindingComponent, view, 0);
        this.radioGroup = radioGroup;
        this.label = label;
    }
}
