/*
 * Represents the outcome of an API call as an immutable value made of a success flag, an integer
 * status code and an optional TransportLayerException. Successful outcomes come from withCode or
 * the shared SUCCESS constant and carry no error. fromException turns a caught BaseApiException
 * into a failed result, copying details according to its concrete subtype.
 */
package api.result;

import com.alsabex.api.http.exception.BaseApiException;
import com.alsabex.api.http.exception.HttpStatusDetailedException;
import com.alsabex.api.http.exception.HttpStatusException;
import com.alsabex.api.http.exception.InvalidUserException;
import com.alsabex.api.http.exception.LogicLevelException;
import com.alsabex.api.http.exception.TransportLevelException;
import com.alsabex.selfcare.core.controller.transport.TransportLayerException;

public final class ApiResult {

    /**
     * Built by withCode(0), so it reads success true, statusCode 0 and a null error; it is created
     * once at class initialization and shared by every caller.
     */
    public static final ApiResult SUCCESS = ApiResult.withCode(0);
    public final boolean success;
    public final int statusCode;
    public final TransportLayerException error;

    public ApiResult(final boolean success, final int statusCode, final TransportLayerException error) {
        this.success = success;
        this.statusCode = statusCode;
        this.error = error;
    }

    public static ApiResult fromException(final BaseApiException apiException) {
        TransportLayerException error = null;
        // A null argument skips every branch and yields a failed result whose error is null, so
        // error can be null even when success is false.
        if (apiException != null) {
            // The instanceof chain takes the first matching type; only the detailed variant copies
            // the full set of fields, other branches keep just the error code.
            if (apiException instanceof HttpStatusDetailedException) {
                final HttpStatusDetailedException detailedErrorException = (HttpStatusDetailedException) apiException;
                error = new TransportLayerException(
                        detailedErrorException.errorCode,
                        detailedErrorException.httpCode,
                        detailedErrorException.errorTitle,
                        detailedErrorException.errorMessage,
                        detailedErrorException.errorDetails,
                        detailedErrorException.updateForbiddenCountdown,
                        detailedErrorException.errorImg,
                        detailedErrorException.blockUntil,
                        detailedErrorException.errorData,
                        detailedErrorException.actionsData);
            } else if (apiException instanceof HttpStatusException) {
                // This assignment compiles only because HttpStatusException is a
                // LogicLevelException, so such an exception would also pass the later
                // LogicLevelException test; this branch takes it first.
                final LogicLevelException httpStatusException = (HttpStatusException) apiException;
                error = new TransportLayerException(httpStatusException.errorCode);
            } else if (apiException instanceof TransportLevelException) {
                final TransportLevelException transportLevelException = (TransportLevelException) apiException;
                error = new TransportLayerException(transportLevelException.errorCode);
            } else if (apiException instanceof LogicLevelException) {
                final LogicLevelException logicLevelException = (LogicLevelException) apiException;
                error = new TransportLayerException(logicLevelException.errorCode);
            } else if (apiException instanceof InvalidUserException) {
                final InvalidUserException invalidUserException = (InvalidUserException) apiException;
                error = new TransportLayerException(invalidUserException.errorCode);
            } else {
                error = new TransportLayerException(-1);
            }
        }

        // Whatever the branch, the result is a failure with statusCode -1; any HTTP code from the
        // detailed branch is kept only inside error.
        return new ApiResult(false, -1, error);
    }

    public static ApiResult withCode(final int resultCode) {
        return new ApiResult(true, resultCode, null);
    }
}
