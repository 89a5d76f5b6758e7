package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView;
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlock;
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for a form layout with five input fields, two address blocks, a check box, spinner and
 * selector error views, and a nested ErrorViewBinding held as sphereSpinner.
 */
public abstract class SphereFormBaseBinding extends ViewDataBinding {

    public final SphereAddressBlock addressBlock;

    public final SphereAddressBlock secondAddressBlock;

    public final CheckBox checkBox;

    public final TextInputEditText fifthInputEdit;

    public final TextInputLayout fifthInputLayout;

    public final TextInputEditText firstInputEdit;

    public final TextInputLayout firstInputLayout;

    public final TextView footerView;

    public final TextInputEditText fourthInputEdit;

    public final TextInputLayout fourthInputLayout;

    public final TextView helperView;

    public final TextView messageView;

    public final TextView noteView;

    public final SelectorErrorView primarySelectorError;

    public final SpinnerErrorView primarySpinnerError;

    public final TextInputEditText secondInputEdit;

    public final TextInputLayout secondInputLayout;

    public final SelectorErrorView secondarySelectorError;

    public final SpinnerErrorView secondarySpinnerError;

    public final Button submitButton;

    public final TextInputEditText thirdInputEdit;

    public final TextInputLayout thirdInputLayout;

    public final ErrorViewBinding sphereSpinner;

    /**
     * Many parameters share a type (four TextViews, two SphereAddressBlocks, two of each error
     * view, five edit and layout pairs), so a reordered argument still compiles and lands in the
     * wrong field. Positions map as follows: textView to messageView, textView2 to footerView,
     * textView3 to helperView, textView4 to noteView, the first address block to addressBlock and
     * the last to secondAddressBlock.
     */
    public SphereFormBaseBinding(Object obj, View view, SphereAddressBlock sphereAddressBlock, CheckBox checkBox2, TextView textView, SelectorErrorView selectorErrorView, SelectorErrorView selectorErrorView2, TextInputEditText textInputEdit, TextInputLayout textInputLayout, TextInputEditText textInputEdit2, TextInputLayout textInputLayout2, TextInputEditText textInputEdit3, TextInputLayout textInputLayout3, SpinnerErrorView spinnerErrorView, ErrorViewBinding errorViewBinding, TextInputEditText textInputEdit4, TextInputLayout textInputLayout4, SpinnerErrorView spinnerErrorView2, TextInputEditText textInputEdit5, TextInputLayout textInputLayout5, TextView textView2, Button button, SphereAddressBlock sphereAddressBlock2, TextView textView3, TextView textView4) {
        super(obj, view, 0);
        this.addressBlock = sphereAddressBlock;
        this.checkBox = checkBox2;
        this.messageView = textView;
        this.primarySelectorError = selectorErrorView;
        this.secondarySelectorError = selectorErrorView2;
        this.firstInputEdit = textInputEdit;
        this.firstInputLayout = textInputLayout;
        this.secondInputEdit = textInputEdit2;
        this.secondInputLayout = textInputLayout2;
        this.thirdInputEdit = textInputEdit3;
        this.thirdInputLayout = textInputLayout3;
        this.primarySpinnerError = spinnerErrorView;
        this.sphereSpinner = errorViewBinding;
        this.fourthInputEdit = textInputEdit4;
        this.fourthInputLayout = textInputLayout4;
        this.secondarySpinnerError = spinnerErrorView2;
        this.fifthInputEdit = textInputEdit5;
        this.fifthInputLayout = textInputLayout5;
        this.footerView = textView2;
        this.submitButton = button;
        this.secondAddressBlock = sphereAddressBlock2;
        this.helperView = textView3;
        this.noteView = textView4;
    }
}
