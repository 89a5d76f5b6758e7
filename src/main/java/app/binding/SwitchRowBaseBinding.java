/*
 * Abstract binding base for a row with a SwitchCompat and three TextViews. The three TextView
 * arguments fill titleView, subtitleView and statusView in that order, so their position alone
 * decides which is which. No fields are observed.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBaseBinding extends ViewDataBinding {

    public final TextView statusView;

    public final SwitchCompat switchView;

    public final TextView subtitleView;

    public final TextView titleView;

    public SwitchRowBaseBinding(Object obj, View view, TextView textView, SwitchCompat switchCompat, TextView textView2, TextView textView3) {
        super(obj, view, 0);
        this.titleView = textView;
        this.switchView = switchCompat;
        this.subtitleView = textView2;
        this.statusView = textView3;
    }
}
