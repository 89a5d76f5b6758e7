/*
 * Shows a fixed registration prompt whose title and description come from string resources, with
 * the visit link wired to a SearchClickHandler.
 */
package com.alsabex.selfcare.ui.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

public class NonCirclesUserDialog extends BaseDialog {

  public static final int DEFAULT_CODE = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The link is looked up after super.onCreate, and the cast needs the reg_info_visit_circle
    // view in the layout to be a TextView.
    super.onCreate(savedInstanceState);
    ((TextView) findViewById(android.R.id.content)
        .findViewById(R.id.reg_info_visit_circle))
        .setOnClickListener(new SearchClickHandler(this));
  }

  @Override
  public final String getDialogTitle() {
    return getString(R.string.register);
  }

  @Override
  public final String getDialogDescription() {
    return getString(R.string.non_circle_user_tips);
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.non_circles_user_layout;
  }
}
