/*
 * Abstract holder for the bill summary's email card title, usage-logs row and info title, each set
 * once by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BillSummaryBindingBase extends ViewDataBinding {
    public final TextView emailCardTitle;
    public final TextView infoTitle;
    public final ConstraintLayout openUsageLogsLayout;
    /**
     * Passes zero observed fields to ViewDataBinding; the layout argument sits between the two
     * text views, unlike the field order.
     */
    public BillSummaryBindingBase(Object _bindingComponent, View _root, TextView emailCardTitle, ConstraintLayout openUsageLogsLayout, TextView infoTitle) {
        super(_bindingComponent, _root, 0);
        this.emailCardTitle = emailCardTitle;
        this.openUsageLogsLayout = openUsageLogsLayout;
        this.infoTitle = infoTitle;
    }
}
