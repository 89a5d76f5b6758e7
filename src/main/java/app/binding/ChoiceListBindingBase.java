/*
 * Abstract holder for a choice list's RecyclerView and description text, filled in by a subclass
 * and passed to ViewDataBinding with no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChoiceListBindingBase extends ViewDataBinding {
    public final RecyclerView choices;
    public final TextView description;
    public ChoiceListBindingBase(Object _bindingComponent, View _root, RecyclerView choices, TextView description) {
        super(_bindingComponent, _root, 0);
        this.choices = choices;
        this.description = description;
    }
}
