/*
 * Walks a step list by index and calls each step with itself as state. A step that advances calls
 * proceed again, so the first call returns the shared context's final result.
 */
package taskchain;

import java.util.List;

public final class ChainRunner implements ChainHandler.ChainState
{
    public final List<ChainHandler> steps;
    public final TaskContext context;
    /**
     * Starts at -1 so that the first proceed(false) lands on step 0.
     */
    public int index = -1;

    public ChainRunner(List<ChainHandler> steps, TaskContext context)
    {
        this.steps = steps;
        this.context = context;
    }

    public final TaskResult proceed(boolean retry)
    {
        if (!retry)
        {
            index++;
        }
        steps.get(index).onResult(this);
        return context.result;
    }

}
