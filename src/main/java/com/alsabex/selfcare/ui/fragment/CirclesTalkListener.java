/*
 * A screen listener that adds nothing to the adapter's default behaviour.
 */
package com.alsabex.selfcare.ui.fragment;

import app.selfcare.ScreenListener;

public final class CirclesTalkListener extends ScreenListener.ScreenListenerAdapter {
}
