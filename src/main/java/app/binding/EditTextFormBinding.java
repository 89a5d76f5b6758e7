/*
 * Abstract base binding that exposes a form's button, edit text, title and subtitle to subclasses
 * and observes no fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextFormBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    public EditTextFormBinding(Object _bindingComponent, View _root,
            Button button, Button button2, EditText editText, TextView titleText,
            TextView subtitleText) {
        // Passes 0 local fields, so no observable objects are tracked; the views are stored as
        // given.
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.editText = editText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
