/*
 * Shows a configurable message dialog with one or two buttons, driven by a CustomDialogData that
 * launch stores in a static slot before starting this activity. The instance reads the slot once
 * at construction, and onCreate finishes at once if it is empty. Otherwise it sets the description
 * gravity, the button text and the click listeners, and for two buttons it splits the row into two
 * equal weighted halves. Every getter tolerates null data and returns a default, and values of
 * zero or below in the resource fields count as unset.
 */
package com.alsabex.selfcare.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.DialogContent;
import com.alsabex.selfcare.util.ViewUtils;

public class CustomDialog extends BaseDialog {

  /**
   * Null when Android restores the dialog in a new process, as launch set current in the old one;
   * onCreate then closes the dialog.
   */
  public final CustomDialogData data = CustomDialogData.current;
  public DialogButtonViews views;

  @Override
  public final int getLayoutRes() {
    return R.layout.custom_dialog_layout;
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (data == null) {
      finish();
      return;
    }

    views = new DialogButtonViews(findViewById(android.R.id.content));

    if (data.centered) {
      baseViews.descriptionView.setGravity(Gravity.CENTER);
    }

    // An empty primaryText keeps whatever text the layout gives the button.
    if (!TextUtils.isEmpty(data.primaryText)) {
      views.primaryButton.setText(data.primaryText);
    }

    // The primary listener is attached in both layouts; the early return below only skips the
    // secondary-button setup.
    views.primaryButton.setOnClickListener(new CustomDialogButtonClickListener(this));

    // Without a secondary action only the primary button is shown.
    if (data.secondaryAction2 == null) {
      return;
    }
    views.secondaryButton.setVisibility(View.VISIBLE);
    views.secondaryButton.setText(data.secondaryText);

    // With primaryEnabled false, the secondary button gets the blue selector background and blue
    // text.
    if (!(data.primaryEnabled)) {
      views.secondaryButton.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.selector_button_blue));
      views.secondaryButton.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.blue));
    }

    views.secondaryButton.setOnClickListener(new CustomDialogDismissClickListener(this));

    // Both containers are 31dp tall with weight 1, so they share the row width equally. The
    // primary gets an 8dp left and 20dp right margin, and the secondary gets the mirror, leaving
    // 40dp between the buttons. The halving works on pixels, so an odd count drops its remainder,
    // for example 33px becomes 16px.
    int height = ViewUtils.dpToPx(getApplicationContext(), 31);
    LinearLayout.LayoutParams primaryLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 1);

    int margin = ViewUtils.dpToPx(getApplicationContext(), 16);
    int rightMargin = ViewUtils.dpToPx(getApplicationContext(), 20);
    primaryLayoutParams.setMargins(margin / 2, 0, rightMargin, 0);
    views.primaryContainer.setLayoutParams(primaryLayoutParams);

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
            ,ViewGroup.LayoutParams.MATCH_PARENT);
    // The primary button fills its container, so the container's size and margins decide the
    // button's shape.
    views.primaryButton.setLayoutParams(layoutParams);

    LinearLayout.LayoutParams secondaryLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 1);
    views.secondaryContainer.setPadding(0, 0, 0, 0);
    secondaryLayoutParams.setMargins(rightMargin, 0, margin / 2, 0);
    views.secondaryContainer.setLayoutParams(secondaryLayoutParams);
  }

  @Override
  public final void onPrepare(){

  }

  @Override
  public final String getImageUrl() {
    if (data != null) {
      return null;
    } else {
      return "";
    }
  }

  @Override
  public final int getCloseIconRes() {
    // A zero or negative iconRes counts as unset and falls back to the dark close icon. The
    // toolbar and text colours below use the same rule.
    return data == null || data.iconRes <= 0 ? R.drawable.ic_close_dark : data.iconRes;
  }

  @Override
  public final String getDialogTitle() {
    return data != null ? data.title : "";
  }

  @Override
  public final Spannable getSpannableDescription() {
    return data != null ? data.spannableDescription : new SpannableString("");
  }

  @Override
  public final boolean hasCloseButton() {
    return data != null ? data.cancelable : true;
  }

  @Override
  public final String getDialogDescription() {
    // An empty description falls back to secondaryDescription.
    return data != null ? (TextUtils.isEmpty(data.description) ? data.secondaryDescription : data.description) : "";
  }

  @Override
  public final boolean isHtmlDescription() {
    return data != null ? data.closable : false;
  }

  @Override
  public final int getToolbarColorRes() {
    return this.data == null || this.data.toolbarColorRes <= 0 ? R.color.white : this.data.toolbarColorRes;
  }

  @Override
  public final int getTextColorRes() {
    return this.data == null || this.data.textColor <= 0 ? R.color.circlesText_01 : this.data.textColor;
  }

  /**
   * Disabled buttons are dimmed to 60% alpha. views is null until onCreate gets past the null-data
   * check, so this must not run before then.
   */
  public final void setButtonsEnabled(boolean enable){
    views.secondaryButton.setEnabled(enable);
    views.secondaryButton.setAlpha(enable ? 1f : 0.6f);
    views.primaryButton.setEnabled(enable);
    views.primaryButton.setAlpha(enable ? 1f : 0.6f);
  }

  /**
   * Only the primary progress bar is toggled. It uses GONE, so it frees its space when hidden.
   */
  public final void setProgressVisible(boolean visible) {
    if (visible) {
      views.primaryProgress.setVisibility(View.VISIBLE);
    } else {
      views.primaryProgress.setVisibility(View.GONE);
    }
  }

  public static final class CustomDialogData extends DialogContent {
    /**
     * This slot is written by launch and read by each new CustomDialog at construction. It keeps
     * the last launched data until it is overwritten.
     */
    public static CustomDialogData current;
    public int textColor;
    public int iconRes;
    public boolean centered;
    public String primaryText;
    public DialogCallback listener;
    public String secondaryText;
    /**
     * A non-null secondaryAction2 is what switches the dialog to the two-button layout.
     */
    public Runnable secondaryAction2;
    public boolean cancelable;
    public boolean primaryEnabled = true;

    /**
     * current is set before startActivity because the new dialog copies it when it is constructed.
     * FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity.
     */
    public final void launch(Context context) {
      current = this;
      Intent intent = new Intent(context, CustomDialog.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }

    public interface DialogCallback {
      boolean onAction(CustomDialog dialog);
    }
  }

  public final class DialogButtonViews {
    public final TextView primaryButton;
    public final TextView secondaryButton;
    public final ProgressBar primaryProgress;
    public final RelativeLayout primaryContainer;
    public final RelativeLayout secondaryContainer;

    public DialogButtonViews(final View root) {
      this.primaryButton = root.findViewById(R.id.dialog_button);
      this.secondaryButton = root.findViewById(R.id.dialog_button_secondary);
      this.primaryProgress = root.findViewById(R.id.progress_button_primary);
      ProgressBar secondaryProgress = root.findViewById(R.id.progress_button_secondary);
      this.primaryContainer = root.findViewById(R.id.container_button_main);
      this.secondaryContainer = root.findViewById(R.id.container_button_secondary);
    }
  }
}
