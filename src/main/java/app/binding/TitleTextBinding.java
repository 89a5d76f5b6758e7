/*
 * Abstract binding holding one TextView title that a subclass passes in, with no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    @NonNull
    public final TextView title;

    static {
        DEFAULT_FLAGS = 0;
    }

    public TitleTextBinding(Object bindingComponent, View root, TextView title) {
        // The 0 means ViewDataBinding allocates no observed-field listeners.
        super(bindingComponent, root, 0);
        this.title = title;
    }

}
