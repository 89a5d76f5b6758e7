/*
 * Binds a five-question network diagnosis form that nests a toolbar layout and a speed-test step
 * layout. The public constructor asks mapBindings for a 36-slot array, using the id map for plain
 * views and the include table for the two nested layouts. It then hands typed slots to the base
 * class and links both nested bindings. Dirty state is one long guarded by this object's lock:
 * invalidateAll sets 2, a whole-object change on the speed-test binding ORs in 1, and
 * executeBindings clears it and then runs both nested bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.alsabex.selfcare.R;

public final class NetworkDiagnosisFormBinding extends RadioFormBindingBase {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags;
    public final ToolbarBinding toolbarBinding;

    static {
        // Sized 36 to match the slot count given to mapBindings. Each setIncludes call names the
        // slot of the parent view holding the include, the include's layout name, the slot its
        // binding lands in and its layout resource. So the toolbar inside slot 1 becomes slot 3,
        // and the speed-test step inside slot 2 becomes slot 4.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(36);
        includes.setIncludes(1, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
        includes.setIncludes(2, new String[]{"layout_network_diagnosis_speed_test_step"}, new int[]{4}, new int[]{R.layout.layout_network_diagnosis_speed_test_step});
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, slots 1 and 2
        // are the two containers and slots 3 and 4 are the includes, so plain views start at 5.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.disclaimer, 5);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.index1, 6);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question1, 7);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question1_field, 8);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.divider1, 9);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.index2, 10);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question2, 11);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question2_radio, 12);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.indoors, 13);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.outdoors, 14);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.both, 15);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.divider2, 16);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.index3, 17);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question3, 18);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question3_radio, 19);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.basement, 20);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.lower, 21);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.upper, 22);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.divider3, 23);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.index4, 24);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question4, 25);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question4_disclaimer, 26);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question4_radio_group, 27);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question4_radio_button_first, 28);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.divider4, 29);
        NetworkDiagnosisFormBinding.viewsWithIds.put(zendesk.support.R.id.barrier, 30);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.index5, 31);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question5, 32);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.question5_field, 33);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.divider5, 34);
        NetworkDiagnosisFormBinding.viewsWithIds.put(R.id.send_report_btn, 35);
    }

    public NetworkDiagnosisFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // The 36 must be at least one more than the highest slot used in either table, which is
        // 35.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 36, NetworkDiagnosisFormBinding.includes, NetworkDiagnosisFormBinding.viewsWithIds));
    }

    private NetworkDiagnosisFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, Object[] bindings) {
        // Hands the base class the twelve views it keeps, each cast from its slot. A cast fails
        // with ClassCastException if the layout puts a different widget type at that id.
        super(bindingComponent, view, (View)bindings[29], (PlanCardBaseBinding)bindings[4], (EditText)bindings[8], (RadioGroup)bindings[12], (RadioGroup)bindings[19], (TextView)bindings[25], (TextView)bindings[26], (RadioButton)bindings[28], (RadioGroup)bindings[27], (EditText)bindings[33], (Button)bindings[35], (FrameLayout)bindings[2]);
        // Views this binding does not keep are still checked for their types.
        final Barrier barrier = (Barrier)bindings[30];
        final RadioButton basementButton = (RadioButton)bindings[20];
        final RadioButton bothButton = (RadioButton)bindings[15];
        final TextView disclaimerText = (TextView)bindings[5];
        final View firstDivider = (View)bindings[9];
        final View secondDivider = (View)bindings[16];
        final View thirdDivider = (View)bindings[23];
        final View fifthDivider = (View)bindings[34];
        final TextView firstIndexText = (TextView)bindings[6];
        final TextView secondIndexText = (TextView)bindings[10];
        final TextView thirdIndexText = (TextView)bindings[17];
        final TextView fourthIndexText = (TextView)bindings[24];
        final TextView fifthIndexText = (TextView)bindings[31];
        final RadioButton indoorsButton = (RadioButton)bindings[13];
        final RadioButton lowerButton = (RadioButton)bindings[21];
        final RadioButton outdoorsButton = (RadioButton)bindings[14];
        final TextView firstQuestionText = (TextView)bindings[7];
        final TextView secondQuestionText = (TextView)bindings[11];
        final TextView thirdQuestionText = (TextView)bindings[18];
        final TextView fifthQuestionText = (TextView)bindings[32];
        final RadioButton upperButton = (RadioButton)bindings[22];
        // Every bit is set here, and invalidateAll() below replaces the value with 2 before the constructor
        // returns.
        this.mDirtyFlags = -1L;
        // layoutSpeedTest was filled from slot 4 by the base constructor. setContainedBinding
        // makes it route its rebind requests through this binding, so both refresh in one pass.
        final androidx.databinding.ViewDataBinding headerBinding = this.layoutSpeedTest;
        if (headerBinding != null) {
            setContainedBinding(headerBinding);
        }
        ((ScrollView)bindings[0]).setTag((Object)null);
        ((LinearLayout)bindings[1]).setTag((Object)null);
        // Slot 3 holds the binding mapBindings built for the toolbar include. It is linked the
        // same way, so its rebind requests also go through this binding.
        this.toolbarBinding = (ToolbarBinding)bindings[3];
        if (this.toolbarBinding != null) {
            this.setContainedBinding(toolbarBinding);
        }
        // As with the root and slot 1, this clears the tag mapBindings used to find the view, now
        // that the view sits in its slot.
        this.container.setTag((Object)null);
        // Stores this binding on the root under the data-binding key, which is where
        // DataBindingUtil.getBinding looks it up.
        view.setTag(R.id.dataBinding, this);
        // Must come last, because invalidateAll() calls into toolbarBinding and headerBinding, so both must
        // already be assigned.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared under the lock before the nested bindings run, so a change flagged
        // while they run leaves a nonzero value for the next pass.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs each nested binding's pending work in this same pass: the toolbar first, then the
        // speed-test step.
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.layoutSpeedTest);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own flags are read under the lock, and the nested checks run after it is released.
        // Example: own flags 0 with the toolbar pending returns true without consulting
        // layoutSpeedTest.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.layoutSpeedTest.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 is the whole-layout bit and stays distinct from the 1 that onFieldChange ORs in. A
            // field change after this call makes the value 3, which holds until executeBindings
            // resets it to 0.
            this.mDirtyFlags = 2L;
        }
        this.toolbarBinding.invalidateAll();
        this.layoutSpeedTest.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        // Only local field 0 is handled; any other id returns false, reporting that nothing here
        // changed.
        if (localFieldId != 0) {
            return false;
        }
        final PlanCardBaseBinding changedBinding = (PlanCardBaseBinding)object;
        // fieldId 0 is the data-binding id for a change to the whole observed object; other ids
        // leave the flags alone and return false. Example: flags 2 with fieldId 0 become 2 | 1 =
        // 3, and the method returns true.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both nested bindings get the same owner, so LiveData they observe follows the same
        // lifecycle as this binding's.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
        this.layoutSpeedTest.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Returns true for any id and stores nothing; there is no variable for executeBindings to
        // read.
        return true;
    }
}
