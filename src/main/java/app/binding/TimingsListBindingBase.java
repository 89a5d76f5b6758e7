package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TimingsListBindingBase extends k_2 {
    public final RecyclerView timingsList;
    public final TextView titleText;
    /**
     * The list comes before the title; TimingsBinding passes objects[2] then objects[1] to match.
     */
    public TimingsListBindingBase(Object _bindingComponent, View _root, RecyclerView timingsList, TextView titleText) {
        super(_root, 0, _bindingComponent);
        this.timingsList = timingsList;
        this.titleText = titleText;
    }
}
