/*
 * Base binding for the email verification screen. It exposes the email input, a loading progress
 * bar and the verify button, and observes no fields. The static inflate helper routes through
 * DataBindingUtil so the mapper builds the concrete class for the layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class VerifyEmailBinding extends ViewDataBinding {
    public static final int NONE;
    
    public final TextInputEditText emailEditText;
    public final ProgressBar pbLoading;
    public final Button verifyEmailButton;

    static {
        NONE = 0;
    }

    /**
     * The loadingProgressBar parameter is stored in pbLoading.
     */
    public VerifyEmailBinding(Object component, View root, TextInputEditText emailEditText, ProgressBar loadingProgressBar, Button verifyEmailButton) {
        super(component, root, 0);
        this.emailEditText = emailEditText;
        this.pbLoading = loadingProgressBar;
        this.verifyEmailButton = verifyEmailButton;
    }

    /**
     * Inflates layout/fragment_sphere_email_verification through the data-binding mapper, which builds this class for it.
     */
    public static VerifyEmailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_email_verification, parent, attachToParent);
    }
}
