/*
 * Binds the card-order form: name, full name, nric, date-of-birth and email inputs, nationality
 * and gender spinners, address blocks, delivery slot and reason selectors, and the order button.
 * mapBindings fills a 29-slot array from the id table. The private constructor casts each slot to
 * its view type and passes them to the base class in that class's parameter order, and the error
 * slot is wrapped in its own binding. There are no variables or observed fields, so the flag
 * methods only record and clear a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView;
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlock;
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DeliveryFormBinding extends SphereFormBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Each view id maps to a fixed slot from 1 to 28, and slot 0 is the root FrameLayout. Adding a
    // view means a new slot here, a larger count in the public constructor and a matching cast
    // below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_error, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.name_edit_text_layout, 3);
    sViewsWithIds.put(R.id.name_edit_text, 4);
    sViewsWithIds.put(R.id.full_name_edit_Text_layout, 5);
    sViewsWithIds.put(R.id.full_name_edit_Text, 6);
    sViewsWithIds.put(R.id.nric_edit_Text_layout, 7);
    sViewsWithIds.put(R.id.nric_edit_Text, 8);
    sViewsWithIds.put(R.id.dob_edit_text_layout, 9);
    sViewsWithIds.put(R.id.dob_edit_text, 10);
    sViewsWithIds.put(R.id.nationality_spinner, 11);
    sViewsWithIds.put(R.id.gender_spinner, 12);
    sViewsWithIds.put(R.id.email_edit_text_layout, 13);
    sViewsWithIds.put(R.id.email_edit_text, 14);
    sViewsWithIds.put(R.id.conformation_check_box, 15);
    sViewsWithIds.put(R.id.delievery_address_text, 16);
    sViewsWithIds.put(R.id.address_card, 17);
    sViewsWithIds.put(R.id.delivery_slot_selector, 18);
    sViewsWithIds.put(R.id.residential_address_text, 19);
    sViewsWithIds.put(R.id.residential_address_card, 20);
    sViewsWithIds.put(R.id.delivery_reason_selector, 21);
    sViewsWithIds.put(R.id.delivery_reason_disclaimer, 22);
    sViewsWithIds.put(R.id.glStart, 23);
    sViewsWithIds.put(R.id.glEnd, 24);
    sViewsWithIds.put(R.id.glStartDouble, 25);
    sViewsWithIds.put(R.id.glEndDouble, 26);
    sViewsWithIds.put(R.id.order_now, 27);
    sViewsWithIds.put(R.id.order_disclaimer, 28);
  }

  /**
   * All bits are set at first. The constructor's invalidateAll resets this to 0x1, and
   * executeBindings clears it to 0.
   */
  public long mDirtyFlags = -1L;

  public DeliveryFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 29 is one more than the highest slot number, 28.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
  }

  private DeliveryFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Arguments go in the base constructor's order, not slot order. For example, slot 10 (the dob
    // input) comes before slot 9 (its layout), and many neighbours share a type, so a swapped pair
    // still compiles. Slot 1 is wrapped with ErrorViewBinding.bind only when that view exists;
    // otherwise the base receives null.
    super(bindingComponent, root, (SphereAddressBlock) bindings[17], (CheckBox) bindings[15], (TextView) bindings[22],
        (SelectorErrorView) bindings[21], (SelectorErrorView) bindings[18], (TextInputEditText) bindings[10], (TextInputLayout) bindings[9], (TextInputEditText) bindings[14],
        (TextInputLayout) bindings[13], (TextInputEditText) bindings[6], (TextInputLayout) bindings[5], (SpinnerErrorView) bindings[12],
        (bindings[1]) != null ? ErrorViewBinding.bind((View) (bindings[1])) : null,
        (TextInputEditText) bindings[4], (TextInputLayout) bindings[3],
        (SpinnerErrorView) bindings[11], (TextInputEditText) bindings[8], (TextInputLayout) bindings[7],
        (TextView) bindings[28], (Button) bindings[27], (SphereAddressBlock) bindings[20],
        (TextView) bindings[19], (TextView) bindings[2]);
    SphereAddressBlock addressBlock = (SphereAddressBlock) bindings[17];
    CheckBox conformationCheckBox = (CheckBox) bindings[15];
    TextView deliveryAddressText = (TextView) bindings[16];
    TextView deliveryReasonDisclaimer = (TextView) bindings[22];
    SelectorErrorView deliveryReasonSelector = (SelectorErrorView) bindings[21];
    SelectorErrorView deliverySlotSelector = (SelectorErrorView) bindings[18];
    TextInputEditText dobEditText = (TextInputEditText) bindings[10];
    TextInputLayout dobEditTextLayout = (TextInputLayout) bindings[9];
    TextInputEditText emailEditText = (TextInputEditText) bindings[14];
    TextInputLayout emailEditTextLayout = (TextInputLayout) bindings[13];
    TextInputEditText fullNameEditText = (TextInputEditText) bindings[6];
    TextInputLayout fullNameEditTextLayout = (TextInputLayout) bindings[5];
    SpinnerErrorView genderSpinner = (SpinnerErrorView) bindings[12];
    Guideline glEnd = (Guideline) bindings[24];
    Guideline glEndDouble = (Guideline) bindings[26];
    Guideline glStart = (Guideline) bindings[23];
    Guideline glStartDouble = (Guideline) bindings[25];
    Object loadingError = bindings[1];
    ((FrameLayout) bindings[0]).setTag(null);
    // Registers this binding as the root's tag so DataBindingUtil.getBinding returns it for the
    // same view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  /**
   * Nothing is bound from variables, so executing only clears the pending flag.
   */
  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Sets the single flag and asks the framework to schedule executeBindings.
   */
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns true for any id and value, null included, without storing it.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Inflates layout/fragment_sphere_card_order_v2 through the data-binding mapper, which builds this class for it.
   */
  public static DeliveryFormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the view is inflated against parent's layout params but not added
    // to it.
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_card_order_v2, parent, attachToParent);
  }
}
