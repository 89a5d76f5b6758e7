/*
 * Row of single-character fields for entering a passcode, or an NRIC with a letter field at each
 * end. InputFieldGroup inflates the fields into the layout's parent and attaches an
 * InputTextWatcher to each digit field; the watchers hand focus forward or back through moveFocus,
 * which enables the target field and disables the one left behind. When the last digit field gets
 * text, the listener receives the joined digits. clearInput empties every field under the
 * suppressTextChanges flag and returns focus to the first, and setCount and setAppcompatViewCount
 * rebuild the fields with a new length.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import logging.Logger2;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.StyleableAttrs;
import com.alsabex.selfcare.util.ViewUtils;
import navigation.NameTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class PasscodeInputView extends LinearLayout
{
    public static final int defaultIndex;
    /**
     * Set while clearInput empties the fields so the watchers don't step focus backward through
     * each cleared field.
     */
    public boolean suppressTextChanges;
    public LayoutInflater inflater;
    public PasscodeInputListener passcodeInputListener;
    public int passcodeLength;
    public boolean nricLayout;
    public InputFieldGroup inputGroup;

    static {
        defaultIndex = 0;
    }

    public PasscodeInputView(final Context context, final AttributeSet set){
        super(context, set);
        suppressTextChanges = false;
        nricLayout = true;
        passcodeLength = 0;
        inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, the same root that setCount
        // later passes to InputFieldGroup.
        final View inflate = inflater.inflate(R.layout.passcode_input_layout, this, true);
        // Without attributes, as when built in code, the NRIC layout is used.
        if(set != null){
            final TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(set,  StyleableAttrs.passcodeInputViewAttrs);
            // Attribute index 0; the default 0 keeps the NRIC layout with its fixed nine fields.
            passcodeLength = obtainStyledAttributes.getInt(0, 0);
            if(passcodeLength != 0)nricLayout = false;
            obtainStyledAttributes.recycle();
        }
        inputGroup = new InputFieldGroup(inflate,  passcodeLength, nricLayout, false);
    }

    /**
     * Only the target index n2 is range-checked, so moving back from field 0 (n2 = −1) does
     * nothing, while n must already be valid. The target is enabled before the source is disabled,
     * leaving the target as the field that accepts input.
     */
    public static void moveFocus(final PasscodeInputView passcodeInputView, final int n, final int n2) {
        Logger2.forTag("PasscodeInputView").log("requestFocusIndex called");
        final ArrayList<EditText> editTexts = passcodeInputView.inputGroup.editTexts;
        final int size = editTexts.size();
        if (n2 >= 0 && n2 < size) {
            final EditText editText2 = editTexts.get(n);
            final EditText editText3 = editTexts.get(n2);
            editText3.requestFocus();
            editText3.setEnabled(true);
            ViewUtils.showKeyboard(editText3);
            editText2.setEnabled(false);
        }
    }

    public final void clearInput() {
        // Index 0 must exist; with no fields this throws before anything is cleared.
        EditText editText = (EditText)this.inputGroup.editTexts.get(0);
        this.suppressTextChanges = true;
        // Runs from last to first, so editText ends on field 0. Empty text makes the last field's
        // watcher and the first-digit check do nothing, and the flag stops the other watchers from
        // moving focus.
        for (int i = this.inputGroup.editTexts.size() - 1; i >= 0; --i) {
            editText = (EditText)this.inputGroup.editTexts.get(i);
            editText.setText((CharSequence)"");
        }
        this.suppressTextChanges = false;
        editText.setEnabled(true);
        editText.requestFocus();
        // Focus is requested now, but the keyboard is raised a second later through
        // ClearFocusTask.
        editText.postDelayed(new ClearFocusTask(editText), 1000L);
    }

    public List<EditText> getEditTextItems() {
        return this.inputGroup.editTexts;
    }

    /**
     * Joins only the digit fields in order; in the NRIC layout the two letter fields are not in
     * editTexts and are read through getNricFirstAndLast.
     */
    public String getInputPasscodeValue() {
        final ArrayList<EditText> editTexts = this.inputGroup.editTexts;
        String string = "";
        for (int i = 0; i < editTexts.size(); ++i) {
            string = string + editTexts.get(i).getText().toString();
        }
        return string;
    }

    public Pair<EditText, EditText> getNricFirstAndLast() {
        return this.inputGroup.nricFirstAndLast;
    }

    public void setAppcompatViewCount(final int n){
        this.passcodeLength = n;
        this.nricLayout = false;
        // Passes this, which contains the inflated parent layout; the old fields are removed and n
        // new ones built. An n below 1 makes the final get(0) throw.
        inputGroup = new InputFieldGroup(this, n, false, true);
        this.invalidate();
    }

    public void setCount(final int n) {
        this.passcodeLength = n;
        this.nricLayout = false;
        inputGroup = new InputFieldGroup(this, n, false, false);
        this.invalidate();
    }

    public void setPasscodeInputListener(final PasscodeInputListener passcodeInputListener) {
        this.passcodeInputListener = passcodeInputListener;
    }






    public interface PasscodeInputListener
    {
        void onFirstDigitEntered();

        void onPasscodeEntered(final String p0);
    }




    /**
     * Builds the fields and records them; b selects the NRIC layout, where n is ignored, b2
     * selects the pin_app_compat_input_item layout, and otherwise passcode_input_item is used.
     */
    public final class InputFieldGroup
    {
        public final ArrayList<EditText> editTexts;
        public Pair<EditText, EditText> nricFirstAndLast;

        public InputFieldGroup(
                final View view,
                final int n,
                final boolean b,
                final boolean b2
        ) {
            super();
            this.editTexts = new ArrayList<>();
            final LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.passcode_input_layout_parent);
            // Clears fields left by any previous group before rebuilding.
            linearLayout.removeAllViews();
            if (b) {
                // NRIC layout: a letter field on each end with seven digit fields between them
                EditText editText = null;
                EditText editText2 = null;
                for (int i = 0; i < 9; ++i) {
                    final EditText editText3 = (EditText)PasscodeInputView.this.inflater.inflate(R.layout.passcode_input_item, (ViewGroup)linearLayout, false);
                    final float dimension = PasscodeInputView.this.getResources().getDimension(R.dimen.passcode_input_text_nric_side_margin);
                    ((LinearLayout.LayoutParams)editText3.getLayoutParams()).setMargins(Math.round(dimension), 0, Math.round(dimension), 0);
                    editText3.setId(View.generateViewId());
                    editText3.setEnabled(false);
                    // Positions 0 and 8 are the letter fields: text input, kept out of editTexts
                    // and given no watcher. Positions 1–7 are numeric and get watcher indexes 0–6.
                    if (i == 0 || i == 8) {
                        if (i == 0) {
                            editText = editText3;
                        }
                        else {
                            editText2 = editText3;
                        }
                        // 1 is InputType.TYPE_CLASS_TEXT; 2 below is TYPE_CLASS_NUMBER.
                        editText3.setInputType(1);
                    }
                    else {
                        editText3.setInputType(2);
                        // Added before the watcher is built, because the watcher's constructor
                        // looks up its own field by index.
                        this.editTexts.add(editText3);
                        editText3.addTextChangedListener(new InputTextWatcher(this.editTexts, i - 1));
                    }
                    // Rewritten on every pass; only after position 8 does it hold both letter
                    // fields.
                    this.nricFirstAndLast = new Pair<>(editText, editText2);
                    ((ViewGroup)linearLayout).addView((View)editText3);
                }
            }
            else if(b2){
                for (int j = 0; j < n; ++j) {
                    final EditText appCompatEditText = (EditText)PasscodeInputView.this.inflater.inflate(R.layout.pin_app_compat_input_item, (ViewGroup)linearLayout, false);
                    final float dimension2 = PasscodeInputView.this.getResources().getDimension(R.dimen.passcode_input_text_lbs_pincode_side_margin);
                    ((LinearLayout.LayoutParams)appCompatEditText.getLayoutParams()).setMargins(Math.round(dimension2), 0, Math.round(dimension2), 0);
                    appCompatEditText.setEnabled(false);
                    appCompatEditText.setInputType(2);
                    this.editTexts.add(appCompatEditText);

                    appCompatEditText.addTextChangedListener(new InputTextWatcher(this.editTexts, j));
                    appCompatEditText.setId(View.generateViewId());
                    ((ViewGroup)linearLayout).addView((View)appCompatEditText);
                }
            }else{
                for (int j = 0; j < n; ++j) {
                    final EditText editText3 = (EditText)PasscodeInputView.this.inflater.inflate(R.layout.passcode_input_item, (ViewGroup)linearLayout, false);
                    final float dimension2 = PasscodeInputView.this.getResources().getDimension(R.dimen.passcode_input_text_lbs_pincode_side_margin);
                    ((LinearLayout.LayoutParams)editText3.getLayoutParams()).setMargins(Math.round(dimension2), 0, Math.round(dimension2), 0);
                    editText3.setEnabled(false);
                    editText3.setInputType(2);
                    this.editTexts.add(editText3);
                    editText3.addTextChangedListener(new PasscodeInputView.InputTextWatcher(this.editTexts, j));
                    editText3.setId(View.generateViewId());
                    ((ViewGroup)linearLayout).addView((View)editText3);
                }
            }
            // Every field starts disabled and only the first digit field is enabled and focused,
            // so in the NRIC layout the letter fields stay disabled here.
            final View firstInput = this.editTexts.get(0);
            firstInput.setEnabled(true);
            firstInput.requestFocus();
        }
    }

    public final class InputTextWatcher extends NameTextWatcher
    {
        /**
         * Position among the digit fields only, not among all children of the row.
         */
        public final int index;
        public final List<EditText> editTexts;

        public InputTextWatcher(final List<EditText> editTexts, final int index) {
            super();
            this.index = index;
            this.editTexts = editTexts;
            final EditText editText = editTexts.get(index);
            // Installs PasscodeKeyListener on the field, passing this watcher, through which it
            // can reach the view via getOuter.
            editText.setOnKeyListener(new PasscodeKeyListener(this, editText));
        }

        public final PasscodeInputView getOuter() {
            return PasscodeInputView.this;
        }

        @Override
        public final void afterTextChanged(final Editable editable) {
            // The last digit field completes entry: it is disabled and the joined value is
            // reported. Deleting from it neither reports nor moves focus back, and with a
            // one-field passcode index 0 lands here too, so onFirstDigitEntered never fires.
            if (this.editTexts.size() - 1 == this.index) {
                if (!TextUtils.isEmpty((CharSequence)editable.toString()) && PasscodeInputView.this.passcodeInputListener != null) {
                    final ArrayList<EditText> editTexts = PasscodeInputView.this.inputGroup.editTexts;
                    editTexts.get(editTexts.size() - 1).setEnabled(false);
                    PasscodeInputView.this.passcodeInputListener.onPasscodeEntered(PasscodeInputView.this.getInputPasscodeValue());
                }
            }
            else {
                // defaultIndex is 0, so this fires when the first digit field gets text.
                if (this.index == PasscodeInputView.defaultIndex && !TextUtils.isEmpty((CharSequence)editable.toString()) && PasscodeInputView.this.passcodeInputListener != null) {
                    PasscodeInputView.this.passcodeInputListener.onFirstDigitEntered();
                }
                if (PasscodeInputView.this.suppressTextChanges) {
                    Logger2.forTag("PasscodeInputView").log("afterTextChanged ignored");
                }
                else {
                    Logger2.forTag("PasscodeInputView").log("afterTextChanged called");
                    // Typing moves forward, deleting moves back: text in field 2 focuses field 3,
                    // clearing field 2 focuses field 1.
                    moveFocus(PasscodeInputView.this, this.index, TextUtils.isEmpty((CharSequence)editable.toString()) ? (this.index - 1) : (this.index + 1));
                }
            }
        }
    }

}
