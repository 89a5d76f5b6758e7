/*
 * Shows a confirmation that a credit card was updated, built from a CreditCardUpdateData placed in
 * a static slot before the dialog starts. Each instance copies that slot when it is constructed.
 * onCreate formats the card number with a type-specific prefix string, shows the matching card
 * icon and wires the done button. The text getters fall back to fixed string resources when their
 * field is empty.
 */
package com.alsabex.selfcare.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import logging.ErrorLogger;
import app.util2.ParseUtils;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.DialogContent;
import com.alsabex.selfcare.util.SelfCareUtils;

public class CreditCardUpdateDialog extends BaseDialog{
  public CreditCardViews views;
  /**
   * This is read once at construction, so CreditCardUpdateData.current has to be set before the
   * dialog is started.
   */
  public CreditCardUpdateData data = CreditCardUpdateData.current;

  @Override
  public final int getLayoutRes() {
    return R.layout.update_creditcard_dialog_layout;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Opened without prepared content: fall back to empty content and report it.
    if (data == null) {
      // The value is replaced before super.onCreate because the getters below read data without a
      // null check.
      data = new CreditCardUpdateData();
      Throwable throwable = new Throwable("Somehow the credit card update dialog build is null!\nDialog creation is through unexpected calls.");
      ErrorLogger.getInstance().logException(throwable);
    }

    super.onCreate(savedInstanceState);

    views = new CreditCardViews(findViewById(android.R.id.content));
    CloseCreditCardClickListener doneClickListener = new CloseCreditCardClickListener(this);
    views.doneButton.setOnClickListener(doneClickListener);
    CreditCardType cardType = ParseUtils.parseCreditCardType(data.cardType);
    // American Express numbers use their own prefix format, and every other type, NONE included,
    // uses the default one. In both cases the card number is the format argument.
    int textRes = cardType == CreditCardType.AMERICAN_EXPRESS
                ? R.string.profile_credit_card_prefix_amex
                  : R.string.profile_credit_card_prefix;
    String cardNumberDisplay = getString(textRes, data.cardNumber);
    cardNumberDisplay = cardNumberDisplay + cardType;
    views.cardNumberView.setText(cardNumberDisplay);
    
    // For NONE the image is set to GONE, so it takes no layout space. Any other type gets its icon
    // from SelfCareUtils.
    if (cardType != CreditCardType.NONE) {
      int cardIcon = SelfCareUtils.getCreditCardIcon(cardType);
      views.cardTypeImage.setVisibility(View.VISIBLE);
      views.cardTypeImage.setImageResource(cardIcon);
    } else {
      views.cardTypeImage.setVisibility(View.GONE);
    }
  }

  @Override
  public final String getDialogTitle() {
    return !TextUtils.isEmpty(data.title) ? data.title : getString(R.string.credit_card_update_dialog_title);
  }

  @Override
  public final String getDialogDescription() {
    return data.secondaryDescription;
  }

  @Override
  public final String getDisclaimer() {
    // The disclaimer text comes from data.subtitle, with the fixed extra-info string used when
    // that is empty.
    return !TextUtils.isEmpty(data.subtitle) ? data.subtitle : getString(R.string.credit_card_updated_extra_info);
  }

  @Override
  public final String getDialogSubtitle() {
    // The subtitle comes from data.description and falls back to the default subtitle string.
    return !TextUtils.isEmpty(data.description) ? data.description : getString(R.string.credit_card_update_dialog_subtitle);
  }

  public static final class CreditCardUpdateData extends DialogContent {
    /**
     * This is the static handoff slot: callers fill it before starting the dialog, and each new
     * dialog instance reads it once at construction.
     */
    public static CreditCardUpdateData current;
    public String cardNumber;
    public String cardType;
  }

  public final class CreditCardViews {
    public final TextView cardNumberView;
    public final ImageView cardTypeImage;
    public final TextView doneButton;

    public CreditCardViews(final View root) {
      cardNumberView = root.findViewById(R.id.credit_card_number);
      cardTypeImage = root.findViewById(R.id.credit_card_type_image);
      doneButton = root.findViewById(R.id.done_button);
    }
  }
}
