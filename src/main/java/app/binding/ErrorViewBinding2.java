/*
 * Binds an error layout by checking that its image, three texts, refresh text and refresh
 * container exist under the root, then wrapping the root RelativeLayout. A missing view aborts
 * bind with its resource name instead of returning a partial binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import androidx.viewbinding.ViewBindings;

public final class ErrorViewBinding2 implements androidx.viewbinding.ViewBinding {
  public final RelativeLayout root;

  public ErrorViewBinding2(RelativeLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ErrorViewBinding2 bind(View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // Each lookup stores its id first, so breaking out leaves id naming the view that failed; a
    // missing footer, for example, exits with id set to error_text_view_footer.
    missingId: {
      id = R.id.error_image_view;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException before
      // the remaining checks run.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.error_text_view_body;
      TextView errorTextViewBody = ViewBindings.findChildViewById(rootView, id);
      if (errorTextViewBody == null) {
        break missingId;
      }

      id = R.id.error_text_view_footer;
      TextView errorTextViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (errorTextViewFooter == null) {
        break missingId;
      }

      id = R.id.fragment_base_layout_refresh;
      TextView fragmentBaseLayoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseLayoutRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_base_layout_refresh_container;
      RelativeLayout fragmentBaseLayoutRefreshContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseLayoutRefreshContainer == null) {
        break missingId;
      }

      return new ErrorViewBinding2(layout);
    }
    // Reached only through a break; getResourceName turns the id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
