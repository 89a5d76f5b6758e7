/*
 * Declares one initialization call that takes a context, a bundle, a dialog click listener and a
 * CleverTap instance config, and returns a DialogClickListener.
 */
package app.clevertap2;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import app.dialogs.DialogClickListener;

public interface CleverTapInitializer {

  DialogClickListener initialize(Context context, Bundle params, DialogClickListener key,
      CleverTapInstanceConfig listener);
}
