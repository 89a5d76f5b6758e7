/*
 * Abstract base for a survey screen binding that holds the submit button and the radio group of
 * choices; bind() turns an already inflated view into the matching subclass through
 * DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ChoiceSurveyBaseBinding extends ViewDataBinding {

    public static final int NO_FLAGS = 0;
    public final Button submitButton;
    public final RadioGroup choices;


    public ChoiceSurveyBaseBinding(Object _bindingComponent, View _root,
            Button submitButton, RadioGroup choices) {
        super(_bindingComponent, _root, 0);
        this.submitButton = submitButton;
        this.choices = choices;
    }

    /**
     * Binds an inflated layout/fragment_sphere_delete_account_confirm through the data-binding mapper.
     */
    public static ChoiceSurveyBaseBinding bind(android.view.View view) {
        // The result is cast to this type, so the mapper must produce a subclass of it for the
        // layout id given here.
        return (ChoiceSurveyBaseBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_sphere_delete_account_confirm);
    }

}
