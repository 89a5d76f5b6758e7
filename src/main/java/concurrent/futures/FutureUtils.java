/*
 * Waits on finished futures without giving up on interrupts, and reports the outcome of a trigger
 * registration: failures go to the callback, and success updates the measurement service and logs
 * the trigger.
 */
package concurrent.futures;

import androidx.compose.animation.core.p0_2;
import androidx.datastore.preferences.protobuf.l_2;

import com.google.android.gms.measurement.internal.zzmh;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import failure.FastFailureFuture;
import measurement.MeasurementLogger;
import trigger.TriggerCallback;

public final class FutureUtils extends l_2 {
  /**
   * The precondition that the future is already done is checked first. get is retried after each
   * InterruptedException, and the finally block restores the interrupt flag so callers still see
   * it. The future's value is discarded.
   */
  public static <V> void getUninterruptibly(Future<V> future) throws ExecutionException {
    p0_2.checkState(future.isDone(), "Future was expected to be done: %s", future);
    boolean interrupted = false;
    try {
      while (true) {
        try {
          future.get();
          return;
        } catch (InterruptedException e) {
          // Set interrupted and check again
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  public static final class TriggerRegistrationTask<V> implements Runnable {
    public final Future<V> future;
    public final TriggerCallback callback;

    public TriggerRegistrationTask(ListenableFuture future, TriggerCallback callback) {
      this.future = future;
      this.callback = callback;
    }

    @Override
    public void run() {
      Future<V> future = this.future;
      boolean hasFastFailure = future instanceof FastFailureFuture;
      TriggerCallback callback = this.callback;
      if (hasFastFailure) {
        ((FastFailureFuture) future).peekFailure();
      }

      // An ExecutionException reports its cause rather than the wrapper, while Error and
      // RuntimeException are passed as they are. Both paths return before the service is touched.
      try {
        getUninterruptibly(future);
      } catch (ExecutionException exception) {
        callback.onFailure(exception.getCause());
        return;
      } catch (Error | RuntimeException error) {
        callback.onFailure(error);
        return;
      }

      // Reached only on success. callback.service must be a measurement e and callback.trigger a
      // zzmh, or the casts throw ClassCastException.
      com.google.android.gms.measurement.internal.e service =
          (com.google.android.gms.measurement.internal.e) callback.service;
      service.e();
      service.i = false;
      service.K();
      MeasurementLogger logger = service.y();
      String event = ((zzmh) callback.trigger).a;
      logger.channel.log(event, "registerTriggerAsync ran. uri");
    }

    @Override
    public String toString() {
      // Appends a new node holding the callback after the helper's current tail and makes that
      // node the tail before rendering.
      com.google.common.base.e.a_2 helper = com.google.common.base.e.b(this);
      com.google.common.base.e.a_2.b holder = new com.google.common.base.e.a_2.b();
      helper.c.c = holder;
      helper.c = holder;
      holder.b = callback;
      return helper.toString();
    }
  }
}
