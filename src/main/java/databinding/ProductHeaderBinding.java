package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alsabex.selfcare.R;

/**
 * View binding for layout/quilt_component_tile_product_header.
 */
public final class ProductHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView productCoverImage;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productTitle;

    private ProductHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView productCoverImage, @NonNull ImageView productImage, @NonNull TextView productTitle) {
        this.rootView = rootView;
        this.productCoverImage = productCoverImage;
        this.productImage = productImage;
        this.productTitle = productTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by its id; the first one missing throws with its resource name.
     */
    @NonNull
    public static ProductHeaderBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.productCoverImage;
            ImageView productCoverImage = ViewBindings.findChildViewById(rootView, id);
            if (productCoverImage == null) {
                break missingId;
            }
            id = R.id.productImage;
            ImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }
            id = R.id.productTitle;
            TextView productTitle = ViewBindings.findChildViewById(rootView, id);
            if (productTitle == null) {
                break missingId;
            }
            return new ProductHeaderBinding((ConstraintLayout) rootView, productCoverImage, productImage, productTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
