/*
 * Abstract base keeping an icon, a RelativeLayout container and three text views, with no observed
 * local fields. ContentRefreshBinding casts its errorView include to this type.
 */
package app.binding;

import android.view.View;

public abstract class ItemCardBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView actionText;
    public final android.widget.RelativeLayout container;
    public final android.widget.ImageView icon;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;

    /**
     * title, subtitle and actionText are adjacent TextView parameters, so swapped arguments still
     * compile.
     */
    public ItemCardBinding(Object _bindingComponent, View _root, android.widget.ImageView icon, android.widget.RelativeLayout container, android.widget.TextView title, android.widget.TextView subtitle, android.widget.TextView actionText) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.actionText = actionText;
    }
}
