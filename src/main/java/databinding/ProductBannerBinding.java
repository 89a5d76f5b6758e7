package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alsabex.commonui.views.DealsView;
import com.alsabex.selfcare.R;

/**
 * View binding for layout/quilt_comp_tile_product_banner.
 */
public final class ProductBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final DealsView dealView;

    private ProductBannerBinding(@NonNull FrameLayout rootView, @NonNull DealsView dealView) {
        this.rootView = rootView;
        this.dealView = dealView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by its id; the first one missing throws with its resource name.
     */
    @NonNull
    public static ProductBannerBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.dealView;
            DealsView dealView = ViewBindings.findChildViewById(rootView, id);
            if (dealView == null) {
                break missingId;
            }
            return new ProductBannerBinding((FrameLayout) rootView, dealView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
