package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;

public abstract class BillSummaryBindingBase extends k_2 {
    public final TextView emailCardTitle;
    public final TextView infoTitle;
    public final ConstraintLayout openUsageLogsLayout;
    /**
     * Parameter order differs from field order: email title, usage-logs layout, info title,
     * matching objects[2], [3] and [4] in BillSummaryBinding.
     */
    public BillSummaryBindingBase(Object _bindingComponent, View _root, TextView emailCardTitle, ConstraintLayout openUsageLogsLayout, TextView infoTitle) {
        super(_root, 0, _bindingComponent);
        this.emailCardTitle = emailCardTitle;
        this.openUsageLogsLayout = openUsageLogsLayout;
        this.infoTitle = infoTitle;
    }
}
