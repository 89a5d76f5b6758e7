/*
 * Binds a plan renewal screen, made of a refreshable list, a progress bar, an included toolbar and
 * an included tile footer, to a PlanRenewalViewModel. setVariable() stores the model and sets a
 * dirty bit. executeBindings() then reads the model's observable fields, registers a listener on
 * each, and pushes the values into the footer binding and the progress bar. When a watched field
 * changes, onFieldChange() ORs in the one bit for that field, so the next pass reruns only the
 * branch that reads it. ProceedActionListener, handed to the footer as its action, turns the
 * user's plan selection into a navigation event on the view model.
 */
package app.binding;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.api.model.common.Action;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent;
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class PlanRenewalFragmentBinding extends RecyclerRefreshBinding {
    /**
     * Dirty bits: 1 footer, 2 summaryVisible, 4 local field 2, 8 titleComponent, 16
     * progressVisibility, 32 a new view model, 64 full invalidation; every mask in
     * executeBindings() is a sum of these.
     */
    public long dirtyFlags;
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;

    static {

        // Six slots: 0 the root, 1 the progress bar, 2 and 3 the included footer and toolbar
        // layouts, 4 and 5 the swipe container and the list.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        String[] strArr = new String[]{"layout_tile_horizontal_button_footer", "toolbar"};
        // The root, in slot 0, includes the two layouts, and their bindings land in slots 2 and 3.
        includedLayouts.setIncludes(0, strArr, new int[]{2, 3}, new int[]{R.layout.layout_tile_horizontal_button_footer, R.layout.toolbar});
        viewIds = new SparseIntArray();

        viewIds.put(R.id.swipe_container, 4);
        viewIds.put(R.id.plan_renewal_list, 5);
    }

    /**
     * Created the first time it is needed in executeBindings() and then reused, so the footer
     * keeps the same action object while only its viewModel is swapped.
     */
    public PlanRenewalFragmentBinding.ProceedActionListener proceedListener;
    public final TileFooterBinding footerBinding;
    public final ProgressBar progressBar;

    public PlanRenewalFragmentBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, includedLayouts, viewIds));
    }

    private PlanRenewalFragmentBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root
                , (RecyclerView) _bindings[5]
                , (SwipeRefreshLayout) _bindings[4]
                , (ToolbarBinding) _bindings[3]
        );
        // Every bit starts set. invalidateAll() below narrows it to 64, which still passes every mask in executeBindings().
        this.dirtyFlags = -1L;
        ((ConstraintLayout) _bindings[0]).setTag(null);
        // Included bindings are registered as contained, so their rebind requests go through this
        // binding.
        this.footerBinding = (TileFooterBinding) _bindings[2];
        if (this.footerBinding != null) {
            this.setContainedBinding(footerBinding);
        }
        this.progressBar = (ProgressBar) _bindings[1];
        // Clears the tag that mapBindings() used to find the bar.
        this.progressBar.setTag(null);
        ViewDataBinding toolbar = (ToolbarBinding) this.toolbarBinding;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        _root.setTag(R.id.dataBinding, this);
        // Sets bit 64 and invalidates both included bindings before scheduling the first bind.
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The screen counts as pending if this binding or either included binding has work queued.
        if (this.footerBinding.hasPendingBindings()) {
            return true;
        }
        if (((ToolbarBinding) this.toolbarBinding).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Each mask in executeBindings() includes 64, so this forces every branch there to run.
            this.dirtyFlags = 64L;
        }
        // Included bindings are invalidated too, so a full rebind also covers the footer and the
        // toolbar.
        this.footerBinding.invalidateAll();
        ((ToolbarBinding) this.toolbarBinding).invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Indices match those executeBindings() passes with each view model field: 0 footer, 1 summaryVisible, 3
        // titleComponent, 4 progressVisibility. Only fieldId 0 marks a change.
        switch (localFieldId) {
            // A footer change sets bit 1, so the next pass rereads only the branches masked with
            // 123 and 97.
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            // For a summaryVisible change, onLoadingChanged sets bit 2; 2 & 98 is 2, while 2 & 97,
            // 96, 104 and 112 are all 0, so only the footer visibility is reread.
            case 1:
                return this.onLoadingChanged(fieldId);
            case 2:
                return this.onToolbarBinding(fieldId);
            case 3:
                return this.onTitleChanged(fieldId);
            case 4:
                return this.onListenerChanged(fieldId);
        }
        return false;
    }

    /**
     * Each helper below marks a change only for fieldId 0; for any other fieldId it returns false
     * and leaves the flags alone.
     */
    public final boolean onToolbarBinding(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    public final boolean onLoadingChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    public final boolean onListenerChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    public final boolean onTitleChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        TileButtonFooterComponent footerComponent = null;
        Boolean summaryVisible = null;
        TileVerticalTitleComponent titleComponent = null;
        int progressVisibility = 0;
        PlanRenewalFragmentBinding.ProceedActionListener footerComponent_action = null;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // itemData holds the model set through setVariable(); it may be null, and then every read
        // below yields null.
        PlanRenewalViewModel viewModel = (PlanRenewalViewModel) this.itemData;
        // 123 ORs 1, 2, 8, 16, 32 and 64, so a pass with only bit 4 set skips every read and
        // setter and just runs the included bindings.
        if ((dirtyFlags & 123L) != 0L) {
            if ((dirtyFlags & 97L) != 0L) {

                    // read viewModel.footer
                    ObservableField<TileButtonFooterComponent> viewModelFooter = null;
                    if (viewModel != null) {
                        viewModelFooter = viewModel.footer;
                    }
                    // Registers a listener on the field under local id 0, so its later changes
                    // reach onFieldChange() with localFieldId 0.
                    this.updateRegistration(0, viewModelFooter);


                    if (viewModelFooter != null) {
                        // read viewModel.footer.get()
                        footerComponent = viewModelFooter.get();
                    }
            }
            if ((dirtyFlags & 98L) != 0L) {


                    // read viewModel.summaryVisible
                    ObservableField<Boolean> viewModelSummaryVisible = null;
                    if (viewModel != null) {
                        viewModelSummaryVisible = viewModel.summaryVisible;
                    }
                    this.updateRegistration(1, viewModelSummaryVisible);


                    if (viewModelSummaryVisible != null) {
                        // read viewModel.summaryVisible.get()
                        summaryVisible = viewModelSummaryVisible.get();
                    }
            }
            // This branch reads no observable, so only bits 32 and 64 select it.
            if ((dirtyFlags & 96L) != 0L) {



                    if (viewModel != null) {


                        {

                            if (this.proceedListener == null) {
                                this.proceedListener = new PlanRenewalFragmentBinding.ProceedActionListener();
                            }

                            this.proceedListener.viewModel= viewModel;

                        }

                        // With a null model the action stays null, so the footer receives null.
                        footerComponent_action = this.proceedListener;

                    }
            }
            if ((dirtyFlags & 104L) != 0L) {


                    // read viewModel.titleComponent
                    ObservableField<TileVerticalTitleComponent> viewModelTitleComponent = null;
                    if (viewModel != null) {
                        viewModelTitleComponent = viewModel.titleComponent;
                    }
                    this.updateRegistration(3, viewModelTitleComponent);


                    if (viewModelTitleComponent != null) {
                        // read viewModel.titleComponent.get()
                        titleComponent = viewModelTitleComponent.get();
                    }
            }
            if ((dirtyFlags & 112L) != 0L) {


                    // read viewModel.progressVisibility
                    ObservableField<Integer> viewModelProgressVisibility = null;
                    if (viewModel != null) {
                        viewModelProgressVisibility = viewModel.progressVisibility;
                    }
                    this.updateRegistration(4, viewModelProgressVisibility);


                    Integer progressVisibilityViewNumber = null;
                    if (viewModelProgressVisibility != null) {
                        // read viewModel.progressVisibility.get()
                        progressVisibilityViewNumber = viewModelProgressVisibility.get();
                    }
                // A null or missing value becomes 0, which is View.VISIBLE, so the bar shows by
                // default.
                progressVisibility = (progressVisibilityViewNumber == null) ? 0 : progressVisibilityViewNumber;
            }
        }
        // Setters run outside the read block with the same masks, so each view is touched only
        // when its own bit, 32 or 64 is set.
        if ((dirtyFlags & 97L) != 0L) {
            this.footerBinding.setFooterComponent(footerComponent);
        }
        if ((dirtyFlags & 98L) != 0L) {
            this.footerBinding.setVisible(summaryVisible);
        }
        if ((dirtyFlags & 96L) != 0L) {
            this.footerBinding.setAction(footerComponent_action);
        }
        if ((dirtyFlags & 104L) != 0L) {
            this.footerBinding.setTitleComponent(titleComponent);
        }
        if ((dirtyFlags & 112L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        // Included bindings are executed at the end of every pass, whether or not any mask above
        // matched.
        executeBindingsOn(this.footerBinding);
        executeBindingsOn((ToolbarBinding) this.toolbarBinding);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings get the same lifecycle owner as this one.
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
        ((ToolbarBinding) this.toolbarBinding).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 11 is accepted; any other id returns false and leaves the flags
        // unchanged.
        if (11 == variableId) {
            this.itemData = (PlanRenewalViewModel) variable;
            synchronized (this) {
                // Bit 32 reruns every branch in executeBindings() that reads from the view model.
                this.dirtyFlags |= 32L;
            }
            // The model is stored before the bit is set and the rebind requested, so the scheduled
            // pass reads the new model.
            this.notifyPropertyChanged(11);
            this.requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Footer action callback: it receives the chosen Action and either reports a missing selection
     * or builds the list of selected SKUs and emits a navigation event. It needs viewModel
     * assigned first, which executeBindings() does before handing the listener out.
     */
    public static final class ProceedActionListener implements Function1 {
        public PlanRenewalViewModel viewModel;

        @Override
        public final Object invoke(Object arg) {
            Action action = (Action)arg;

            PlanRenewalViewModel viewModel=this.viewModel;

            {
                // With no radio selection nothing else is checked: an error goes to the model's
                // error stream and no event is sent, even in multi-select mode.
                if(viewModel.selectedComponent==null)
                {
                    viewModel.getErrors().onNext(new Exception("Please select plan"));
                }
                else
                {
                    List<String> itemSkus=new ArrayList<>();
                    // In single-select mode the radio tile's SKU comes first; in multi-select mode
                    // it is skipped.
                    if(!viewModel.multiSelect){
                        TileRadioComponent radioComponent = viewModel.selectedComponent;
                        if(radioComponent != null) {
                            TileRadioComponent.Data data=radioComponent.getData();
                            if(data!=null) {
                                String sku=data.getSku();
                                if(sku!=null)
                                    itemSkus.add(sku);
                            }
                        }
                    }
                    // In either mode the checked tiles add their SKUs after it, in list order, and
                    // entries with null data or a null SKU are skipped; for example, radio SKU A
                    // and tiles B and C give "A,B,C".
                    for(TileImageCheckBoxComponent item:(ArrayList<TileImageCheckBoxComponent>)viewModel.selectedTiles)
                    {
                        TileImageCheckBoxComponent.Data data=item.getData();
                        if(data!=null) {
                            String sku=data.getSku();
                            if(sku!=null)
                                itemSkus.add(sku);
                        }
                    }
                    Bundle bundle=new Bundle();
                    bundle.putString("items", TextUtils.join(",", itemSkus));
                    // The joined SKUs travel in the bundle under "items", together with the Action
                    // that came from the footer.
                    viewModel.events.setValue(new PlanRenewalViewModel.PlanRenewalEvent.NavigateEvent(action,bundle));
                }
            }
            return null;
        }
    }

}
