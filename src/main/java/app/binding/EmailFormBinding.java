/*
 * Base for an email form binding that exposes the proceed button, the save button and the email
 * edit text. It observes no fields. The btnProceed parameter fills proceedButton and btnSave fills
 * saveButton.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class EmailFormBinding extends ViewDataBinding {
    
    public final Button proceedButton;
    public final Button saveButton;
    public final EditText etEmail;

    public EmailFormBinding(Object component, View root, Button btnProceed, Button btnSave, EditText etEmail) {
        super(component, root, 0);
        this.proceedButton = btnProceed;
        this.saveButton = btnSave;
        this.etEmail = etEmail;
    }
}
