/*
 * Abstract base binding for a dialog layout with a title, a description, an image and two buttons.
 * Each view is held in a final field that is set once in the constructor, and subclasses do the
 * slot mapping.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBindingBase extends ViewDataBinding {
    /**
     * Always 0, assigned in the static block.
     */
    public static final int DEFAULT_FLAGS;
    public final TextView description;
    public final ImageView image;
    public final Button negativeButton;
    public final Button startButton;
    public final TextView title;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The negative button comes before the start button, and the binding component comes last.
     */
    public DialogBindingBase(View root, Button negativeButton, Button startButton, ImageView image, TextView description, TextView title, Object bindingComponent) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.description = description;
        this.image = image;
        this.negativeButton = negativeButton;
        this.startButton = startButton;
        this.title = title;
    }

    /**
     * Inflates layout/dialog_nps through the data-binding mapper, which builds this class for it.
     */
    public static DialogBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate is generic, so the result is cast to DialogBindingBase on
        // return. The call throws ClassCastException if the mapper's binding for this layout is
        // not a subclass.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.dialog_nps, parent, attachToParent);
    }
}
