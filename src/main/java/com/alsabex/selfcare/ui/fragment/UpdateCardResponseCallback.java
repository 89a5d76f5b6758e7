/*
 * Handles the result of a card-update request for UpdateCreditCardFragment. On success it parses
 * the response body and decides from the transaction error message and status whether the update
 * failed, storing any failure in the fragment's errorTitle and errorMessage. If the fragment has a
 * listener, it then posts a deferred action on the fragment's handler to run 800 ms later. That
 * action is a DeferredActionRunnable carrying the error, or a DeferredAction carrying the card's
 * last four digits and pay type. Parse failures and API errors take one shared request-error path.
 */
package com.alsabex.selfcare.ui.fragment;

import android.text.TextUtils;

import app.addon.DeferredActionRunnable;
import com.alsabex.api.http.exception.BaseApiException;
import com.alsabex.selfcare.R;
import observers.ResultObserver;
import json.Preferences;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class UpdateCardResponseCallback extends ResultObserver {

  public final UpdateCreditCardFragment fragment;

  public UpdateCardResponseCallback(UpdateCreditCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object data) {
    // The cast assumes the observer delivers the raw Retrofit response.
    Response<ResponseBody> response = (Response<ResponseBody>) data;
    try {
      // Returns without posting anything when the activity is gone, the HTTP status is not a
      // success, or there is no body.
      if (fragment.isActivityDetached() || !response.isSuccessful() || response.body() == null) {
        return;
      }
      // string() reads the whole body in one go, and Preferences parses that text. Of the fields
      // read below, tmErrorMessage, status, ccLast4 and paytype decide what is posted.
      String bodyString = response.body().string();
      Preferences params = new Preferences(bodyString);
      int id = params.getInt(0, "id");
      String trxId = params.getString("account_number");
      String bankRefNum = params.getString("ref_num");
      Double amount = params.getDouble("amount");
      String status = params.getString("status");
      String bank = params.getString("bank");
      String paytype = params.getString("paytype");
      String currency = params.getString("tm_currency");
      String tmApprovalCode = params.getString("tm_approval_code");
      String tmBankResponse = params.getString("tm_bank_response");
      String recurrentToken = params.getString("recurrent_token");
      String ccLast4 = params.getString("tm_cc_last4_digit");
      String tmErrorMessage = params.getString("tm_error_message");
      String tmError = params.getString("tm_error");
      String cancellationTmBankResponse = params.getString("cancellation_tm_bank_response");
      String cancellationTmApprovalCode = params.getString("cancellation_tm_approval_code");
      String cancellationTmErrorMessage = params.getString("cancellation_tm_error_message");
      String cancellationTmError = params.getString("cancellation_tm_error");
      String createdAt = params.getString("created_at");
      String updatedAt = params.getString("updated_at");
      String mobileNumber = params.getString("mobile_number");

      // A gateway error message takes priority and is shown as is, unless it is empty or the
      // literal string "null".
      if ((!TextUtils.isEmpty(tmErrorMessage) && !"null".equals(tmErrorMessage))) {
        fragment.errorTitle = fragment.getString(R.string.credit_card_update_error_title);
        fragment.errorMessage = tmErrorMessage;
      } else if (("cancelled".equals(status) || "updated_elitecore".equals(status))) {

      } else {
        // With no error message, any status other than cancelled or updated_elitecore gets the
        // generic cancel-error text; those two statuses set nothing here.
        fragment.errorTitle = fragment.getString(R.string.credit_card_update_error_title);
        fragment.errorMessage = fragment.getString(R.string.credit_card_update_cancel_error_message);
      }
      // Without a listener nothing is posted, although errorTitle and errorMessage stay set on the
      // fragment.
      if (null == fragment.listener) return;
      // An empty errorMessage selects the success action; the branch that sets nothing leaves the
      // field as it was before this call.
      if (!TextUtils.isEmpty(fragment.errorMessage)) {
        // Both outcomes are delayed 800 ms: the action with first argument 1 gets the message and
        // title, the one with 0 gets the last four digits and pay type.
        fragment.handler.postDelayed(new DeferredActionRunnable(1, fragment, fragment.errorMessage, fragment.errorTitle), 800l);
      } else {
        fragment.handler.postDelayed(new DeferredAction(0, fragment, ccLast4, paytype), 800l);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception while reading or parsing the body is reported as a request error; a space is
      // appended to the message.
      fragment.errorTitle = fragment.getString(R.string.credit_card_update_request_error_title);
      fragment.errorMessage = fragment.getString(R.string.credit_card_update_request_error_message) + " ";

      if (null == fragment.listener) return;
      fragment.handler.postDelayed(new DeferredActionRunnable(1, fragment, fragment.errorMessage, fragment.errorTitle), 800l);
    }
  }

  @Override
  public final void onError(Throwable e) {
    // Nothing is shown once the activity is gone.
    if (fragment.isActivityDetached()) return;
    // The cast assumes the error is a BaseApiException; any non-null error takes the same
    // request-error path as a parse failure.
    final BaseApiException apiException = (BaseApiException) e;
    if (apiException != null) {
      if (null == fragment.listener) return;
      fragment.errorTitle = fragment.getString(R.string.credit_card_update_request_error_title);
      fragment.errorMessage = fragment.getString(R.string.credit_card_update_request_error_message) + " ";
      fragment.handler.postDelayed(new DeferredActionRunnable(1, fragment, fragment.errorMessage, fragment.errorTitle), 800l);
    }
  }
}
