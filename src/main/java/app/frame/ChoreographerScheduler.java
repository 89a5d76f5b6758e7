/*
 * Posts frame requests to the Choreographer, or to a main-looper Handler with zero delay while no
 * Choreographer is available. On the main thread the Choreographer is taken at construction and no
 * Handler exists. On other threads a Handler posts a task that fetches the Choreographer on the
 * main thread, so requests made before that task runs go through the Handler. Each request keeps
 * its own callback objects and reuses them across posts.
 */
package app.frame;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import app.threading.ThreadChecks;

public final class ChoreographerScheduler implements FrameScheduler {
  /**
   * Created eagerly; getInstance recreates it only if this field has been set to null.
   */
  public static ChoreographerScheduler instance = new ChoreographerScheduler();
  public final Handler handler;
  public Choreographer choreographer;

  public ChoreographerScheduler() {
    if (ThreadChecks.isMainThread()) {
      choreographer = Choreographer.getInstance();
      handler = null;
    } else {
      // The Choreographer has to be obtained on the main looper
      handler = new Handler(Looper.getMainLooper());
      handler.post(new Runnable() {
        @Override
        public final void run() {
          ChoreographerScheduler.this.choreographer = Choreographer.getInstance();
        }
      });
    }
  }

  public static FrameScheduler getInstance() {
    if (instance == null) {
      instance = new ChoreographerScheduler();
    }
    return instance;
  }

  public final void postFrame(final FrameScheduler.FrameRequest pendingChoreographerFrame) {
    pendingChoreographerFrame.pending.set((Object) null);
    Choreographer choreographer2 = choreographer;
    if (choreographer2 != null) {
      if (pendingChoreographerFrame.frameCallback == null) {
        pendingChoreographerFrame.frameCallback = new ChoreographerFrameCallback(pendingChoreographerFrame);
      }
      choreographer2.postFrameCallback(pendingChoreographerFrame.frameCallback);
      return;
    }
    Handler handler2 = handler;
    if (pendingChoreographerFrame.fallbackCallback == null) {
      pendingChoreographerFrame.fallbackCallback = new PostedFrameRunnable(pendingChoreographerFrame);
    }
    handler2.postDelayed(pendingChoreographerFrame.fallbackCallback, 0);
  }
}
