/*
 * Abstract base keeping the error text, progress container and loading image of a loading-state
 * layout. Unlike the other bases here it takes the view first and the binding component last, and
 * it registers no observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ErrorStateBinding3 extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID = 0;
    public final TextView errorMessage;
    public final LinearLayout progressBar;
    public final ImageView progressLoading;
    
    public ErrorStateBinding3(final View view, final ImageView progressLoading, final LinearLayout progressBar, final TextView errorMessage, final Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.errorMessage = errorMessage;
        this.progressBar = progressBar;
        this.progressLoading = progressLoading;
    }
}
