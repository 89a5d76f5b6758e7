/*
 * Defers queueing of an event: run hands a named job to the executor chosen for the holder's
 * config, and that job later works on the holder's queue and event path.
 */
package analytics.events;

import java.util.concurrent.Callable;

import tasks.TaskExecutors;

public final class DelayedQueueTask implements Runnable
{
    public final ClickTagHolder.Delayed delayed;

    public DelayedQueueTask(ClickTagHolder.Delayed delayed) {
        this.delayed = delayed;
    }

    @Override
    public final void run() {
        TaskExecutors.forConfig(this.delayed.this$0.config).postAsyncSafely().execute("queueEventWithDelay", new Callable<Void>() {
            @Override
            public final Void call() {
                ClickTagHolder.Delayed delayed = DelayedQueueTask.this.delayed;
                // The job enqueues the event, flushes the queue and then calls queueEvent, always
                // in that order and on the executor's thread rather than the caller's.
                delayed.this$0.queue.enqueue(delayed.val$b);
                delayed.this$0.flushQueue();
                delayed.this$0.queueEvent(delayed.val$b, delayed.val$a, delayed.val$c);
                return null;
            }
        });
    }
}
