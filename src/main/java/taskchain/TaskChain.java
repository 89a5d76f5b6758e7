/*
 * Runs a built list of steps on a background executor and waits for the outcome for up to the
 * context's timeout. A TaskCallable wraps the chain, a ChainRunner walks the steps, and all steps
 * share one TaskContext; the result the future returns is that context's result. A failure result
 * passes a code and a description from its output data to the object in the callback's field c. A
 * success result passes a DownLoadFileBean and a File to that object. On timeout the shared
 * context is marked cancelled, so TaskContext.advance starts no further steps, and
 * TaskTimeOutException is thrown to the caller.
 */
package taskchain;

import android.os.Parcelable;


import app.log.ViewHelpers;

import com.huawei.location.lite.common.chain.Data;
import com.huawei.location.lite.common.chain.TaskTimeOutException;
import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;

import executor.ExecutorManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import taskchain.TaskResult.FailureResult;
import taskchain.TaskResult.SuccessResult;

public final class TaskChain {
    private static final String TAG = "TaskChain";

    public static final class TaskChainBuilder
    {
        /**
         * TaskChain wraps this same list in an unmodifiable view, so later changes made through
         * the builder still show in the chain.
         */
        public ArrayList<ChainHandler> steps;
        /**
         * Must be set before run, which reads timeoutMillis and callback from it without a null
         * check.
         */
        public TaskContext context;

        public TaskChainBuilder()
        {
            this.steps = new ArrayList<>();
        }
    }

    public final List<ChainHandler> steps;
    public final TaskContext context;

    public TaskChain(TaskChainBuilder builder)
    {
        this.steps = Collections.unmodifiableList(builder.steps);
        this.context = builder.context;
    }

    public void run()
            throws TaskTimeOutException
    {
        // An empty chain returns at once; otherwise ChainRunner would throw on steps.get(0).
        if (steps.isEmpty())
        {
            return;
        }
        TaskContext ctx = context;
        FutureTask<TaskResult> resultFutureTask = new FutureTask<TaskResult>(new TaskCallable(this));
        ExecutorManager.Holder.INSTANCE.execute(resultFutureTask);
        try
        {
            // Blocks the calling thread for up to timeoutMillis, which is 120000 ms (two minutes)
            // unless the builder's context changes it.
            TaskResult result = resultFutureTask.get(ctx.timeoutMillis, TimeUnit.MILLISECONDS);
            // A result of any other kind, including null when no step recorded one, falls through
            // and nothing is reported.
            if (result instanceof FailureResult)
            {
                SecurityStore  callback = ctx.callback;
                if(callback !=null){
                    Data outputData = ((FailureResult) result).outputData;
                    // Assumes the callback is an a_2; any other SecurityStore type throws
                    // ClassCastException here.
                    com.huawei.location.lite.common.util.filedownload.e downloadResult =
                            ((com.huawei.location.lite.common.util.filedownload.a_2) callback).c;
                    if (downloadResult != null) {
                        Object code = outputData.a.get("download_result_code_key");
                        // A missing or non-Integer code becomes 0, and a missing or non-String
                        // description becomes "".
                        int resultCode = code instanceof Integer ? ((Integer) code).intValue() : 0;
                        Object desc = outputData.a.get("download_result_desc_key");
                        downloadResult.b(resultCode, desc instanceof String ? (String) desc : "");
                    }
                }
              return;
            }
            if (result instanceof SuccessResult)
            {
                SecurityStore  callback = ctx.callback;
                if(callback !=null){
                    Data outputData =  ((SuccessResult) result).outputData;
                    com.huawei.location.lite.common.util.filedownload.a_2 downloadManager =
                            (com.huawei.location.lite.common.util.filedownload.a_2) callback;
                    ViewHelpers.logInfo("DownLoadFileManager", "download file Success.");
                    String message;
                    // With nothing in c, the success is only logged as an error message.
                    if (downloadManager.c == null) {
                        message = "iDownloadResult is empty.please setting";
                    } else {
                        Parcelable entity = outputData.a("download_entity");
                        // A DownLoadFileBean together with a File under download_file reaches c.a.
                        // A bean without a File returns without any log, and any other entity logs
                        // "return data exception".
                        if (entity instanceof DownLoadFileBean) {
                            DownLoadFileBean bean = (DownLoadFileBean) entity;
                            HashMap values = outputData.a;
                            if (Collections.unmodifiableMap(values).get("download_file") instanceof File) {
                                File file = (File) Collections.unmodifiableMap(values).get("download_file");
                                downloadManager.c.a(bean, file);
                            }
                            return;
                        }
                        message = "return data exception";
                    }
                    ViewHelpers.logError("DownLoadFileManager", message);
                }
               return;
            }
        }
        catch (ExecutionException e) {
            // An exception thrown inside a step arrives wrapped here; it is only logged, and run
            // returns normally.
            ViewHelpers.logError(TAG, "Task ExecutionException" + e);
        } catch (InterruptedException e2) {
            ViewHelpers.logError(TAG, "Task InterruptedException" + e2);
        }
        catch (TimeoutException e3)
        {
            // The task may finish between the timeout and this check; only a task that is still
            // running gets cancelled.
            if (!resultFutureTask.isDone())
            {
                // Set before cancel so that advance stops chaining, even if the worker ignores the
                // interrupt that cancel(true) sends.
                ctx.cancelled = true;
                resultFutureTask.cancel(true);
                throw new TaskTimeOutException();
            }
            else
            {
                ViewHelpers.logError(TAG, "Task TimeoutException".concat(String.valueOf(e3.getMessage())));
                return;
            }
        }
    }
}
