/*
 * Abstract binding base for a screen with a constraint container and a list view; a subclass
 * passes both resolved views, which are kept in final fields, and no observable fields are
 * tracked.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {

    public static final int NO_FLAGS = 0;
    public final ConstraintLayout container;
    public final RecyclerView list;


    public ListScreenBinding(Object _bindingComponent, View _root,
            ConstraintLayout container, RecyclerView list) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.list = list;
    }

}
