/*
 * Abstract base that keeps two images, four text views, a divider and a RelativeLayout container
 * in final fields, plus a mutable Leader model in mViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.referral.model.Leader;

public abstract class ReferralLeaderBaseBinding
  extends ViewDataBinding
{
  public final ImageView avatarImage;
  public final ImageView badgeImage;
  /**
   * Null until assigned; the constructor leaves it unset.
   */
  public Leader mViewModel;
  public final RelativeLayout containerLayout;
  public final View divider;
  public final TextView nameText;
  public final TextView pointsText;
  public final TextView rankText;
  public final TextView subtitleText;
  
  public ReferralLeaderBaseBinding(Object bindingComponent, View root, ImageView avatarImage, View divider, TextView rankText, TextView nameText, TextView pointsText, RelativeLayout containerLayout, TextView subtitleText, ImageView badgeImage)
  {
    // Passes 0, so no observable fields are tracked even though a model field exists.
    super(bindingComponent, root, 0);
    this.avatarImage = avatarImage;
    this.divider = divider;
    this.rankText = rankText;
    this.nameText = nameText;
    this.pointsText = pointsText;
    this.containerLayout = containerLayout;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
  }
}
