/*
 * Immutable result of an internal operation, holding a success flag, a status code and an optional
 * internal-layer exception. fromTransport builds one from a transport ApiResult by copying its
 * success flag and status code and rewrapping any transport error.
 */
package app.di4;

import api.result.ApiResult;

import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.controller.transport.TransportLayerException;

public final class InternalOperationResult {
  public final boolean success;
  public final int status;
  public final InternalLayerException exception;

  public InternalOperationResult(boolean success, int status, InternalLayerException exception) {
    this.success = success;
    this.status = status;
    this.exception = exception;
  }

  public static InternalOperationResult fromTransport(ApiResult apiResult) {
    TransportLayerException transportLayerException = apiResult.error;
    // A transport error is copied field by field (code, title, message, image, block-until, HTTP
    // code, actions) into a new InternalLayerException; when there is no error the exception is
    // null.
    return new InternalOperationResult(apiResult.success, apiResult.statusCode, transportLayerException == null ? null : new InternalLayerException(transportLayerException.getErrorCode(), transportLayerException.getErrorTitle(), transportLayerException.getErrorMessage(), transportLayerException.getErrorImg(), transportLayerException.getBlockUntil(), transportLayerException.getHttpCode(), transportLayerException.getActionsData()));
  }

  @Override
  public final String toString() {
    return "InternalOperationResult{exception=" + this.exception + ", success=" + this.success + ", status=" + this.status + '}';
  }
}
