package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of SentEmailBinding: the views it hands up, in the order its constructor passes them.
 */
public abstract class EmailTextBinding extends ViewDataBinding {
    public final TextView tvEmail;
    public final TextView tvResend;

    public EmailTextBinding(Object bindingComponent, View root, TextView tvEmail, TextView tvResend) {
        super(bindingComponent, root, 0);
        this.tvEmail = tvEmail;
        this.tvResend = tvResend;
    }
}
