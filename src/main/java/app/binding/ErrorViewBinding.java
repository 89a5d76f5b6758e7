/*
 * Checks that an error layout contains its retry button and subtitle text before wrapping the
 * root, so a layout without either child fails at bind time.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alsabex.selfcare.R;
import androidx.viewbinding.ViewBindings;

public final class ErrorViewBinding implements ViewBinding {
    public final LinearLayout root;

    public ErrorViewBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    public static ErrorViewBinding bind(View rootView) {
        String missingId;
        // i holds the id currently being looked up, so the exception below names the first child
        // not found. For example, if the button is present and subtitle_text is absent, the
        // message ends with the subtitle's resource name.
        int i = R.id.btnTryAgain;
        Button btnTryAgain = ViewBindings.findChildViewById(rootView, R.id.btnTryAgain);
        if (btnTryAgain != null) {
            i = R.id.subtitle_text;
            TextView tvError = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
            if (tvError != null) {
                // Only the root is kept, and the cast throws ClassCastException if the root is not
                // a LinearLayout.
                return new ErrorViewBinding((LinearLayout) rootView);
            }
        }
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
