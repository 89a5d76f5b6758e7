/*
 * Contract for one chain step, handed the running chain state.
 */
package taskchain;

public interface ChainHandler
{
    public interface ChainState
    {
    }

    public abstract void onResult(ChainState chainState);
}
