/*
 * Choreographer frame callback that clears the request's pending marker and then passes the frame
 * time to the request's onFrame.
 */
package app.frame;

import android.view.Choreographer;

public final class ChoreographerFrameCallback implements Choreographer.FrameCallback {
  public final FrameScheduler.FrameRequest pendingFrame;

  public ChoreographerFrameCallback(
      FrameScheduler.FrameRequest pendingFrame) {
    this.pendingFrame = pendingFrame;
  }

  @Override
  public final void doFrame(long frameTimeNanos) {
    FrameScheduler.FrameRequest pending = pendingFrame;
    pending.pending.getAndSet((Object) null);
    pending.onFrame(frameTimeNanos);
  }
}
