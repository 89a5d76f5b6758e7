/*
 * Handler fallback for a frame request: it takes the current System.nanoTime as the frame time,
 * clears the pending marker, then calls onFrame.
 */
package app.frame;

public final class PostedFrameRunnable implements Runnable {
  public final FrameScheduler.FrameRequest pendingFrame;

  public PostedFrameRunnable(
      FrameScheduler.FrameRequest pendingFrame) {
    this.pendingFrame = pendingFrame;
  }

  @Override
  public final void run() {
    long nanoTime = System.nanoTime();
    FrameScheduler.FrameRequest pending = pendingFrame;
    pending.pending.getAndSet((Object) null);
    pending.onFrame(nanoTime);
  }
}
