/*
 * Runs the outcome of a finished scheduled future on a cached thread pool and routes it to the
 * task's success or error callback. Nothing is submitted if the future is not yet done, and each
 * callback is skipped when the task has none.
 */
package com.galleto.dispatch.exec;

import com.galleto.dispatch.pojo.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;

/**
 * 异步执行完成后，在独立的TaskPool中执行
 */
public class AfterExecTaskPool {

    /**
     * 异步任务执行完之后，处理异步任务
     */
    public void afterAsyncPoolExec(Task task,ScheduledFuture future){
           // Acts only after the scheduled future has finished, whether it completed, threw or was
           // cancelled.
           if(future.isDone()){
               executorService.execute(new Runnable() {
                   @Override
                   public void run() {
                       try {
                           // Since the future is already done, get returns at once with the result
                           // or throws its failure.
                           Object result = future.get();
                           if (task.getTaskCallBack() != null) {
                               task.getTaskCallBack().callBack(result);
                           }
                       } catch (ExecutionException e) {
                           if (task.getErrorTaskCallBack() != null) {
                               // Passes the exception the task itself threw, not the
                               // ExecutionException wrapper.
                               task.getErrorTaskCallBack().callBack(e.getCause());
                           }
                       } catch (CancellationException | InterruptedException e) {
                           // Cancellation and interruption reach the error callback as they are,
                           // with no unwrapping.
                           if (task.getErrorTaskCallBack() != null) {
                               task.getErrorTaskCallBack().callBack(e);
                           }
                       }
                   }
               });
           }
    }

    /**
     * A cached pool reuses idle threads and creates new ones on demand, so one slow callback does
     * not hold back the next.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // Prefixes the default name, giving names like dispatch-after-Thread-0.
            thread.setName("dispatch-after-"+thread.getName());
            return thread;
        }
    });

}
