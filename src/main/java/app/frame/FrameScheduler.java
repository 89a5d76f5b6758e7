/*
 * Defines the frame request base type. A request caches its Choreographer and Handler callbacks
 * and a pending marker, and receives frames through onFrame.
 */
package app.frame;

import java.util.concurrent.atomic.AtomicReference;

public interface FrameScheduler {
  abstract class FrameRequest {
    public PostedFrameRunnable fallbackCallback;
    public ChoreographerFrameCallback frameCallback;
    public final AtomicReference<Object> pending = new AtomicReference<>((Object) null);

    public abstract void onFrame(long frameTimeNanos);
  }
}
