/*
 * Shared state of one chain run: the callback, the input, the latest result, the timeout and the
 * cancel flag. advance records each step's result and moves the runner on.
 */
package taskchain;

import com.huawei.location.lite.common.chain.Data;

import taskchain.TaskResult.FailureResult;
import taskchain.TaskResult.SuccessResult;

public final class TaskContext {
  public SecurityStore callback;
  public Data inputData;

  public TaskResult result;

  public int timeoutMillis = 120000;

  public boolean cancelled = false;

  public TaskContext() {
  }

  /**
   * Records the result and picks the next move only while a callback is set and the run is not
   * cancelled. Failure gives 101 and the last step gives 100, and neither calls proceed; a success
   * before the last step gives 103, which runs the next step. Example with three steps: index 1
   * succeeds, 1 != 2 gives 103, and step 2 runs.
   */
  public final void advance(TaskResult result, ChainHandler.ChainState currentState) {
    this.result = result;
    if (callback != null && !cancelled) {
      ChainRunner chainRunner = (ChainRunner) currentState;
      int retryOrSuccess;
      if (chainRunner.context.result instanceof FailureResult) {
        retryOrSuccess = 101;
      } else if (chainRunner.index != chainRunner.steps.size() - 1) {
        retryOrSuccess = 103;
      } else {
        retryOrSuccess = 100;
      }
      switch (retryOrSuccess) {
        case 102:
        case 103:
          chainRunner.proceed(retryOrSuccess == 102);
          break;
      }
    }
  }

  public final Data getOutputData() {
    if (result instanceof SuccessResult) {
      return ((SuccessResult) result).outputData;
    }
    if (result instanceof FailureResult) {
      return ((FailureResult) result).outputData;
    }
    // Before any step has recorded a result, the input doubles as the output.
    return inputData;
  }
}
