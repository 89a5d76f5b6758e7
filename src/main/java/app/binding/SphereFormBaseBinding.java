/*
 * Abstract binding base for a form. It holds two address blocks, a checkbox, two selector error
 * views, two spinner error views, five text inputs each paired with a TextInputLayout, four
 * TextViews, a submit button and a nested ErrorViewBinding. The constructor only copies its 23
 * view arguments into final fields and passes 0 observed local fields to ViewDataBinding.
 */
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

public abstract class SphereFormBaseBinding extends ViewDataBinding {

    public final SphereAddressBlock addressBlock;

    /**
     * This is the second SphereAddressBlock, filled from the constructor's later
     * SphereAddressBlock argument; the first one fills addressBlock.
     */
    public final SphereAddressBlock residentialAddressCard;

    public final CheckBox conformationCheckBox;

    public final TextInputEditText fifthInputEdit;

    public final TextInputLayout nricEditTextLayout;

    public final TextInputEditText firstInputEdit;

    public final TextInputLayout dobEditTextLayout;

    public final TextView orderDisclaimer;

    public final TextInputEditText nameEditText;

    public final TextInputLayout nameEditTextLayout;

    public final TextView residentialAddressText;

    public final TextView deliveryReasonDisclaimer;

    public final TextView noteView;

    public final SelectorErrorView deliveryReasonSelector;

    public final SpinnerErrorView genderSpinner;

    public final TextInputEditText secondInputEdit;

    public final TextInputLayout emailEditTextLayout;

    public final SelectorErrorView secondarySelectorError;

    public final SpinnerErrorView nationalitySpinner;

    public final Button submitButton;

    public final TextInputEditText thirdInputEdit;

    public final TextInputLayout fullNameEditTextLayout;

    public final ErrorViewBinding loadingError;

    /**
     * Many arguments share a type: two SphereAddressBlock, two SelectorErrorView, two
     * SpinnerErrorView, four TextView and five edit/layout pairs. Only position decides which
     * field each fills, so a swapped pair of same-typed arguments still compiles and lands in the
     * wrong fields.
     */
    public SphereFormBaseBinding(Object obj, View view, SphereAddressBlock sphereAddressBlock, CheckBox checkBox2, TextView textView, SelectorErrorView selectorErrorView, SelectorErrorView selectorErrorView2, TextInputEditText textInputEdit, TextInputLayout textInputLayout, TextInputEditText textInputEdit2, TextInputLayout textInputLayout2, TextInputEditText textInputEdit3, TextInputLayout textInputLayout3, SpinnerErrorView spinnerErrorView, ErrorViewBinding errorViewBinding, TextInputEditText textInputEdit4, TextInputLayout textInputLayout4, SpinnerErrorView spinnerErrorView2, TextInputEditText textInputEdit5, TextInputLayout textInputLayout5, TextView textView2, Button button, SphereAddressBlock sphereAddressBlock2, TextView textView3, TextView textView4) {
        super(obj, view, 0);
        this.addressBlock = sphereAddressBlock;
        this.conformationCheckBox = checkBox2;
        this.deliveryReasonDisclaimer = textView;
        // The first SelectorErrorView fills deliveryReasonSelector and the second fills
        // secondarySelectorError.
        this.deliveryReasonSelector = selectorErrorView;
        this.secondarySelectorError = selectorErrorView2;
        // Each edit field is stored alongside the layout passed right after it. firstInputEdit
        // pairs with dobEditTextLayout, secondInputEdit with emailEditTextLayout, thirdInputEdit
        // with fullNameEditTextLayout, nameEditText with nameEditTextLayout and fifthInputEdit
        // with nricEditTextLayout.
        this.firstInputEdit = textInputEdit;
        this.dobEditTextLayout = textInputLayout;
        this.secondInputEdit = textInputEdit2;
        this.emailEditTextLayout = textInputLayout2;
        this.thirdInputEdit = textInputEdit3;
        this.fullNameEditTextLayout = textInputLayout3;
        // The first SpinnerErrorView fills genderSpinner and the second fills nationalitySpinner.
        this.genderSpinner = spinnerErrorView;
        // loadingError is a nested binding, placed between the gender spinner and the name input
        // in the argument list.
        this.loadingError = errorViewBinding;
        this.nameEditText = textInputEdit4;
        this.nameEditTextLayout = textInputLayout4;
        this.nationalitySpinner = spinnerErrorView2;
        this.fifthInputEdit = textInputEdit5;
        this.nricEditTextLayout = textInputLayout5;
        // The four TextView arguments fill, in order, deliveryReasonDisclaimer, orderDisclaimer,
        // residentialAddressText and noteView.
        this.orderDisclaimer = textView2;
        this.submitButton = button;
        this.residentialAddressCard = sphereAddressBlock2;
        this.residentialAddressText = textView3;
        this.noteView = textView4;
    }
}
