/*
 * Abstract base binding holding an icon, a container layout and a text view, with no observed
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLinearBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView text;

    /**
     * The root comes first and the binding component last here, the reverse of the order passed to
     * super.
     */
    public ImageLinearBinding(View _root, ImageView icon, LinearLayout container, TextView text,
            Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.text = text;
    }
}
