/*
 * Abstract binding base for a Toolbar with title and subtitle TextViews, nested in
 * ProgressListBaseBinding and RefreshListBaseBinding. The two TextView arguments fill titleView
 * and subtitleView in that order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

    public final TextView subtitleView;

    public final TextView titleView;

    public final Toolbar toolbar;

    public ToolbarBinding(Object obj, View view, Toolbar toolbar2, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.toolbar = toolbar2;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
