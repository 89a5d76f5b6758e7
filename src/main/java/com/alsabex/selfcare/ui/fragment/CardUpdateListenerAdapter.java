/*
 * Keeps the ProfileFragment it is built with in delegate and implements the ProfileFragment
 * listener interface.
 */
package com.alsabex.selfcare.ui.fragment;

public final class CardUpdateListenerAdapter implements ProfileFragment.ProfileFragmentListener {
  public final ProfileFragment delegate;

  public CardUpdateListenerAdapter(ProfileFragment delegate) {
    this.delegate = delegate;
  }
}
