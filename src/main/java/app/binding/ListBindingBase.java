/*
 * Holds the header, footer and RecyclerView of a data-bound list layout as final fields set by the
 * constructor. No observable fields are tracked, because the count passed to ViewDataBinding is 0.
 */
package app.binding;

import android.view.View;

public abstract class ListBindingBase extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView header;
    public final android.widget.TextView footer;
    public final androidx.recyclerview.widget.RecyclerView list;

    public ListBindingBase(Object _bindingComponent, View _root, android.widget.TextView header,
                              android.widget.TextView footer, androidx.recyclerview.widget.RecyclerView list) {
        super(_bindingComponent, _root, 0);
        this.header = header;
        this.footer = footer;
        this.list = list;
    }
}
