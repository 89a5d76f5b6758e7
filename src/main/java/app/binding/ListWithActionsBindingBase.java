/*
 * Abstract holder for a list screen's header, RecyclerView, icon and two buttons; a subclass
 * locates the views and passes them to the constructor, which registers no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListWithActionsBindingBase extends ViewDataBinding {
    public final ImageView iconView;
    public final Button primaryButton;
    public final RecyclerView itemList;
    public final TextView headerText;
    public final Button secondaryButton;
    /**
     * Argument order is header, list, primary button, icon, secondary button, which is not the
     * field order.
     */
    public ListWithActionsBindingBase(Object _bindingComponent, View _root, TextView headerText, RecyclerView itemList,
            Button primaryButton, ImageView iconView, Button secondaryButton) {
        super(_bindingComponent, _root, 0);
        this.headerText = headerText;
        this.itemList = itemList;
        this.primaryButton = primaryButton;
        this.iconView = iconView;
        this.secondaryButton = secondaryButton;
    }
}
