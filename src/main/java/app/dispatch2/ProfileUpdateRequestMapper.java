package app.dispatch2;

import api.result.ApiResult;
import app.profile.dto.UpdateProfileRequestDto;
import app.profile.dto.UpdateProfileResponseDto;
import app.referral2.PopupRequest;
import app.selfcare.callbacks.DashboardCallbacks;
import component.ComponentBase.ComponentAction;
import io.reactivex.functions.Function3;

/**
 * Built with an ApiResult it is the queued form of showWidget. Built with the profile repository
 * and an update request it joins the e-mail, nickname and image results of that update; an empty
 * result means the field was left unchanged.
 */
public final class ProfileUpdateRequestMapper implements ComponentAction, Function3<String, String, String, UpdateProfileResponseDto> {
    public final Object first;
    public final Object second;

    public ProfileUpdateRequestMapper(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showWidget((ApiResult) this.first, (PopupRequest) this.second);
    }

    @Override
    public final UpdateProfileResponseDto apply(String email, String nickname, String fileId) {
        UpdateProfileRequestDto request = (UpdateProfileRequestDto) this.second;
        return new UpdateProfileResponseDto(true, request.getHasUpdatedEmail(), email,
                request.getHasUpdatedNickname(), nickname, request.getHasUpdatedProfileImage(), fileId);
    }
}
