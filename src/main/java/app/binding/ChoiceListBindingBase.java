package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChoiceListBindingBase extends k_2 {
    public final RecyclerView choices;
    public final TextView description;
    /**
     * Parameter order is choices then description; ChoicesBinding passes objects[2] then
     * objects[1] to match.
     */
    public ChoiceListBindingBase(Object _bindingComponent, View _root, RecyclerView choices, TextView description) {
        super(_root, 0, _bindingComponent);
        this.choices = choices;
        this.description = description;
    }
}
