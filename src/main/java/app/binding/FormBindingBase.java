/*
 * Holds the views of a data-bound form as final fields: ten labels, a spinner, two text inputs, a
 * progress bar, a RelativeLayout container and the binding of an included header layout.
 * Subclasses pass all of them to the constructor, which only stores them.
 */
package app.binding;

import android.view.View;

public abstract class FormBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final android.widget.TextView labelA;
    public final android.widget.TextView labelB;
    public final android.widget.Spinner spinner;
    public final android.widget.TextView labelC;
    public final android.widget.TextView labelD;
    public final android.widget.RelativeLayout container;
    public final android.widget.TextView labelE;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.EditText inputA;
    public final android.widget.TextView labelF;
    public final android.widget.EditText inputB;
    public final android.widget.TextView labelG;
    public final android.widget.TextView labelH;
    public final android.widget.TextView labelI;
    /**
     * This is a nested binding rather than a view, so the header's own views are reached through
     * it.
     */
    public final ToolbarBinding headerBinding;
    public final android.widget.TextView labelJ;

    public FormBindingBase(Object _bindingComponent, View _root, android.widget.TextView labelA,
                              android.widget.TextView labelB, android.widget.Spinner spinner,
                              android.widget.TextView labelC, android.widget.TextView labelD,
                              android.widget.RelativeLayout container, android.widget.TextView labelE,
                              android.widget.ProgressBar progressBar, android.widget.EditText inputA,
                              android.widget.TextView labelF, android.widget.EditText inputB,
                              android.widget.TextView labelG, android.widget.TextView labelH,
                              android.widget.TextView labelI, ToolbarBinding headerBinding,
                              android.widget.TextView labelJ) {
        // The third argument is the number of local observable slots. With 1, subclasses can
        // register only at local field id 0; a higher id falls outside the slot array.
        super(_bindingComponent, _root, 1);
        this.labelA = labelA;
        this.labelB = labelB;
        this.spinner = spinner;
        this.labelC = labelC;
        this.labelD = labelD;
        this.container = container;
        this.labelE = labelE;
        this.progressBar = progressBar;
        this.inputA = inputA;
        this.labelF = labelF;
        this.inputB = inputB;
        this.labelG = labelG;
        this.labelH = labelH;
        this.labelI = labelI;
        this.headerBinding = headerBinding;
        this.labelJ = labelJ;
    }
}
