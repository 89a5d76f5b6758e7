/*
 * Abstract base binding holding an icon, a title and a subtitle, with no observed fields; NONE is
 * a constant 0.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding3 extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    static {
        NONE = 0;
    }

    /**
     * subtitle is the second view argument and title the third. Both are TextView, so swapped
     * arguments still compile.
     */
    public ImageTextBinding3(Object _bindingComponent, View _root,
            ImageView icon, TextView subtitle, TextView title) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }
}
