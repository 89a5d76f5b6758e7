/*
 * Inflates the golden circle empty layout into parentView, not into itself, so the inflated views
 * are children of parentView and this layout stays empty.
 */
package app.ui.views;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.R;

public final class GoldenCircleEmptyView extends RelativeLayout
{

   public GoldenCircleEmptyView(FragmentActivity activity, FrameLayout parentView)
   {
      super(activity);

      LayoutInflater inflater = LayoutInflater.from(activity);
      inflater.inflate(R.layout.golden_circle_empty_view_layout, parentView);
   }
}
