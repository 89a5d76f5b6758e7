/*
 * Decorates threads from a delegate factory, optionally naming them from a counter-fed format and
 * setting their daemon flag.
 */
package concurrent.futures;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String nameFormat;
    public final AtomicLong count;
    public final Boolean daemon;

    public NamedThreadFactory(ThreadFactory delegate, String nameFormat, AtomicLong count, Boolean daemon) {
      this.delegate = delegate;
      this.nameFormat = nameFormat;
      this.count = count;
      this.daemon = daemon;
    }

    @Override public Thread newThread(Runnable runnable) {
      Thread result = delegate.newThread(runnable);
      if (nameFormat != null) {
        // Formats with Locale.ROOT and the counter's next value, so the format "worker-%d" with
        // count at 0 names threads worker-0, then worker-1. count must be non-null whenever
        // nameFormat is set.
        result.setName(String.format(Locale.ROOT, nameFormat, Objects.requireNonNull(count).getAndIncrement()));
      }
      // A null daemon keeps whatever setting the delegate gave the thread.
      if (daemon != null) {
        result.setDaemon(daemon.booleanValue());
      }
      return result;
    }
  }
