/*
 * Binds a discount add-on dialog to its view model: two observable visibility fields drive two
 * progress bars, and an add-on LiveData fills six text views. Each source is registered as a local
 * field (0 and 1 for the visibility fields, 2 for the LiveData), so a change reaches onFieldChange
 * and sets that source's own dirty bit. executeBindings snapshots the bits and updates only the
 * views whose sources changed. Setting the view model through setVariable, or calling
 * invalidateAll, marks every group dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.alsabex.api.model.shop.DiscountAddon;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel;

public final class DiscountAddonBinding extends ProgressBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 loading visibility, 2 action visibility, 4 add-on LiveData, 8 view model
     * variable, 16 full invalidation; outside the constructor they are read and written under
     * synchronized (this).
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 9 to 13, and none of those views goes to the base constructor,
        // which receives slots 1 to 8.
        sViewsWithIds.put(R.id.linearLayout2, 9);
        sViewsWithIds.put(R.id.header_layout, 10);
        sViewsWithIds.put(R.id.dialog_title_container, 11);
        sViewsWithIds.put(R.id.ivCloseDialog, 12);
        sViewsWithIds.put(R.id.tvActionStatus, 13);
    }

    public DiscountAddonBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, sViewsWithIds));
    }

    private DiscountAddonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ProgressBar) bindings[8], (ProgressBar) bindings[3], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[1]);
        // -1 sets every bit, but invalidateAll below overwrites it with 16.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.progressBarPrimary.setTag(null);
        this.progressBarSecondary.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.descriptionText.setTag(null);
        this.footerText.setTag(null);
        this.actionText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Handles local field 2, the add-on LiveData: only fieldId 0 marks bit 4 dirty, and any other
     * id is ignored and returns false.
     */
    public final boolean onChangeLiveData(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Handles local field 1, the action visibility field, in the same way, setting bit 2.
     */
    public final boolean onChangeObservableField(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that lands while views
            // update sets new bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DiscountAddonViewModel discountAddonViewModel = this.mViewModel;
        int pbVisibility = 0;
        int pbSecondaryVisibility = 0;
        String buttonTitle = null;
        String addonValue = null;
        String addonFooter = null;
        String addonLabel = null;
        String addonDescription = null;
        String addonAction = null;
        // 0x1f covers all five bits, and each inner mask joins one source bit with 8 and 16, so
        // 0x19 is loading, 0x1a action and 0x1c add-on. Example: an action-field change sets only
        // bit 2, so only the 0x1a read and write run.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<Integer> observableField;
                if (discountAddonViewModel != null) {
                    observableField = discountAddonViewModel.getLoadingVisibility();
                } else {
                    observableField = null;
                }
                // Registers the loading field as local field 0, so its later changes reach
                // onFieldChange with that id.
                updateRegistration(0, observableField);
                Integer visibility;
                if (observableField != null) {
                    visibility = observableField.get();
                } else {
                    visibility = null;
                }
                if (visibility != null) {
                    pbVisibility = visibility;
                } else {
                    // A null view model, field or value yields 0, which is View.VISIBLE.
                    pbVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<Integer> secondaryField;
                if (discountAddonViewModel != null) {
                    secondaryField = discountAddonViewModel.getActionVisibility();
                } else {
                    secondaryField = null;
                }
                updateRegistration(1, secondaryField);
                Integer secondaryVisibility;
                if (secondaryField != null) {
                    secondaryVisibility = secondaryField.get();
                } else {
                    secondaryVisibility = null;
                }
                if (secondaryVisibility != null) {
                    pbSecondaryVisibility = secondaryVisibility;
                } else {
                    pbSecondaryVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<DiscountAddon> liveData;
                if (discountAddonViewModel != null) {
                    liveData = discountAddonViewModel.getAddon();
                } else {
                    liveData = null;
                }
                // Registers the LiveData observer for local field 2
                updateLiveDataRegistration(2, liveData);
                DiscountAddon value;
                if (liveData != null) {
                    value = liveData.getValue();
                } else {
                    value = null;
                }
                // With no add-on value, or no button on it, every string stays null and each text
                // view below is set to null text.
                DiscountAddon.Button button = null;
                if (value != null) {
                    button = value.getButton();
                    addonFooter = value.getPopupFooter();
                    addonLabel = value.getPopupTitle();
                    addonDescription = value.getPopupDescription();
                    addonAction = value.getPopupSubTitle();
                    addonValue = value.getPrice();
                }
                buttonTitle = button != null ? button.getTitle() : null;
            }
        }
        // Views are written only after every value is read, each under the same mask as its read.
        if ((dirtyFlags & 0x19L) != 0) {
            this.progressBarPrimary.setVisibility(pbVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBarSecondary.setVisibility(pbSecondaryVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Mapping: titleText shows the button title, valueText the price, labelText the popup
            // title, descriptionText the description, footerText the footer and actionText the
            // popup subtitle.
            TextViewBindingAdapter.setText(this.titleText, buttonTitle);
            TextViewBindingAdapter.setText(this.valueText, addonValue);
            TextViewBindingAdapter.setText(this.labelText, addonLabel);
            TextViewBindingAdapter.setText(this.descriptionText, addonDescription);
            TextViewBindingAdapter.setText(this.footerText, addonFooter);
            TextViewBindingAdapter.setText(this.actionText, addonAction);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 alone satisfies every mask in executeBindings, so the next pass re-reads all
            // sources and rebinds all views.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changeLiveData;
        // Local field 0 is handled inline by setting bit 1, fields 1 and 2 go to the helpers
        // above, and any other id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    changeLiveData = false;
                } else {
                    changeLiveData = onChangeLiveData(fieldId);
                }
            } else {
                changeLiveData = onChangeObservableField(fieldId);
            }
        } else {
            changeLiveData = false;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                    changeLiveData = true;
                }
            }
        }
        return changeLiveData;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 11 is accepted. The cast throws ClassCastException for anything that is
        // not a DiscountAddonViewModel. Null is accepted and leaves the texts null and both bars
        // at 0.
        if (11 != variableId) {
            return false;
        }
        this.mViewModel = (DiscountAddonViewModel) variable;
        synchronized (this) {
            // Bit 8 is in every mask, so a new view model rebinds every group and re-registers all
            // three local fields against it.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(11);
        requestRebind();
        return true;
    }
}
