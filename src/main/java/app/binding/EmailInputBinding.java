/*
 * Binds an email-entry layout to the SingleViewBinding base and gives its edit text an error
 * watcher. The constructors find eight slots and pass slot 1, the AppCompatEditText, to the
 * superclass. The first executeBindings pass after construction sees bit 0x1 and calls
 * ViewExtensionsKt.attachErrorWatcher with the mandatory-fields message. Unlike the other bindings
 * here, the pass reads the flags before clearing them, because it has work to do.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ViewExtensionsKt;

import androidx.databinding.DataBindingComponent;

public final class EmailInputBinding extends SingleViewBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is absent from this table; mapBindings fills it without an id entry, and the
        // superclass receives it as the edit text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glLeft, 2);
        sViewsWithIds.put(R.id.glRight, 3);
        sViewsWithIds.put(R.id.sign_in_info, 4);
        sViewsWithIds.put(R.id.email_title, 5);
        sViewsWithIds.put(R.id.subtitle_text, 6);
        sViewsWithIds.put(R.id.btnActivateSim, 7);
    }

    public long mDirtyFlags = -1L;

    public EmailInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the edit text at 1 and the six ids above up to
        // btnActivateSim at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private EmailInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The edit text that executeBindings later reads through this.root is the one cast from
        // slot 1 here.
        super(bindingComponent, root, (AppCompatEditText) bindings[1]);
        Button btnActivateSim = (Button) bindings[7];
        TextView emailTitle = (TextView) bindings[5];
        Guideline glLeft = (Guideline) bindings[2];
        Guideline glRight = (Guideline) bindings[3];
        TextView signInInfo = (TextView) bindings[4];
        TextView subtitleText = (TextView) bindings[6];
        ((AppCompatEditText) this.root).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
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

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is what executeBindings checks, so each invalidateAll call leads to another
            // attachErrorWatcher on the next pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final void executeBindings(){
        // The flags are copied and cleared under the lock, then acted on outside it, so the view
        // call does not hold the lock. An invalidateAll that arrives after the copy sets the bit
        // again for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only done on the first binding pass
        if((dirtyFlags & 0x1L) != 0) {
            // The initial value -1 and invalidateAll's value 1 both have bit 0x1 set, so this runs
            // on the pass that follows construction.
            ViewExtensionsKt.attachErrorWatcher((AppCompatEditText) this.root, R.string.update_address_mandatory_fields);
        }
    }

}
