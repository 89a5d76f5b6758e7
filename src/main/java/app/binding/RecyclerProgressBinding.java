/*
 * Abstract base for a list layout that keeps a root ConstraintLayout, a recycler, a progress bar
 * and three nested bindings: a questions block, a network error view and a toolbar. The 1 passed
 * to the base constructor reserves one observed local field, which SupportHelpBinding uses for the
 * toolbar.
 */
package app.binding;

import android.view.View;

public abstract class RecyclerProgressBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final app.binding.ErrorViewBinding2 networkErrorLayout;
    public final android.widget.ProgressBar progressBar;
    public final app.binding.LinearRootBinding nclSupportEmailQuestions;
    public final app.binding.ToolbarBinding toolbarLayout;

    static {
        NONE = 0;
    }

    /**
     * Two parameters are renamed when stored: supportEmailQuestions becomes
     * nclSupportEmailQuestions and toolbar becomes toolbarLayout.
     */
    public RecyclerProgressBinding(Object _bindingComponent, View _root, androidx.constraintlayout.widget.ConstraintLayout constraintLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.ProgressBar progressBar, app.binding.LinearRootBinding supportEmailQuestions, app.binding.ErrorViewBinding2 networkErrorLayout, app.binding.ToolbarBinding toolbar) {
        super(_bindingComponent, _root, 1);
        this.constraintLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.nclSupportEmailQuestions = supportEmailQuestions;
        this.networkErrorLayout = networkErrorLayout;
        this.toolbarLayout = toolbar;
    }

    /**
     * Inflates layout/activity_faq_list through the data-binding mapper, which builds this class for it.
     */
    public static RecyclerProgressBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Returns the result typed as this abstract base, whichever concrete binding the mapper
        // creates for the layout.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.activity_faq_list, parent, attachToParent);
    }
}
