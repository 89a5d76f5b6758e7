package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel;

/**
 * Base for the order layout: the included footer and toolbar bindings and the view model variable.
 * Six observable slots: the view model's item, label, title and progress fields sit at 0, 1, 4 and
 * 5, the included footer and toolbar between them.
 */
public abstract class OrderBaseBinding extends ViewDataBinding {
    public final TileFooterBinding footerBinding;
    public final ToolbarBinding toolbarBinding;
    protected PlanRenewalViewModel viewModel;

    public OrderBaseBinding(Object bindingComponent, View root, TileFooterBinding footerBinding, ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, 6);
        this.footerBinding = footerBinding;
        this.toolbarBinding = toolbarBinding;
    }
}
