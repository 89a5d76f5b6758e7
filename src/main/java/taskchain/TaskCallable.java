/*
 * Lets an executor run a chain: each call builds a new runner at index -1 and starts step 0 on the
 * shared context.
 */
package taskchain;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable<TaskResult>
{
    public final TaskChain chain;

    public TaskCallable(TaskChain chain)
    {
        this.chain = chain;
    }

    @Override
    public TaskResult call() throws Exception
    {
        return new ChainRunner(chain.steps, chain.context).proceed(false);
    }
}
