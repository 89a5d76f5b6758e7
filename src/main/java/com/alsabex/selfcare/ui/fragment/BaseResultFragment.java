/*
 * Abstract fragment base whose onActivityResult and onCreate overrides only pass each call
 * straight to BaseFragment and add no behavior.
 */
package com.alsabex.selfcare.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

public abstract class BaseResultFragment extends BaseFragment {

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
