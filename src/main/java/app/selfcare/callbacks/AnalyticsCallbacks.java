/*
 * Callbacks for dismissing, delivering a result with a message, showing an error code or a user
 * profile, and tracking an event given as a property map.
 */
package app.selfcare.callbacks;

import api.result.ApiResult;

import com.alsabex.api.model.account.UserProfileModel;

import java.util.Map;

public interface AnalyticsCallbacks {
    void onDismiss();

    void onResult(Object result, String message);

    void showErrorCode(int code);

    void showUserProfile(ApiResult apiResult, UserProfileModel userProfileModel);

    void trackEvent(Map<String, Object> properties);
}
