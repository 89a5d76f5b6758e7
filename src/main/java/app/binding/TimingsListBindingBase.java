/*
 * Abstract holder for a timings RecyclerView and its title text, set once by a subclass;
 * ViewDataBinding gets the root and no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TimingsListBindingBase extends ViewDataBinding {
    public final RecyclerView timingsList;
    public final TextView titleText;
    public TimingsListBindingBase(Object _bindingComponent, View _root, RecyclerView timingsList, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.timingsList = timingsList;
        this.titleText = titleText;
    }
}
