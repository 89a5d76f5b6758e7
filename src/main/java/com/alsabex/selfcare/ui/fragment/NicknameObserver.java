/*
 * Streams the user profile into ProfileEditFragment, copying the nickname and refreshing the
 * nickname view.
 */
package com.alsabex.selfcare.ui.fragment;

import com.alsabex.modules.login.api.model.user.UserProfile;

import logging.Logger;
import observers.StreamObserver;

public final class NicknameObserver extends StreamObserver {

  public final ProfileEditFragment fragment;

  public NicknameObserver(ProfileEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(Throwable e) {
    // On error the view is still refreshed, so it shows whatever nickname the fragment already
    // holds.
    fragment.updateNicknameView();
    Logger.log("Error getting nickname, %s", e.toString());
  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onNext(Object value) {
    UserProfile userProfileResponseDto = (UserProfile) value;
    fragment.userProfile.setNickName(userProfileResponseDto.getNickName());
    fragment.updateNicknameView();
  }
}
