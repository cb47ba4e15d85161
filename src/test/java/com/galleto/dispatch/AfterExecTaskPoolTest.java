/*
 * Checks that AfterExecTaskPool hands a finished future's value to the task's callback, and a
 * failed future's exception to its error callback. Both futures are run to completion before the
 * pool sees them. One Task with two Recorders then receives both outcomes.
 */
package com.galleto.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galleto.dispatch.exec.AfterExecTaskPool;
import com.galleto.dispatch.pojo.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AfterExecTaskPoolTest {

    @Test
    public void handsFinishedFuturesToTheCallBacks() throws Exception {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<Integer> finished = scheduler.schedule(new Callable<Integer>() {
            @Override
            public Integer call() {
                return 7;
            }
        }, 0, TimeUnit.MILLISECONDS);
        ScheduledFuture<Integer> failed = scheduler.schedule(new Callable<Integer>() {
            @Override
            public Integer call() {
                throw new IllegalStateException("boom");
            }
        }, 0, TimeUnit.MILLISECONDS);
        // Waiting here makes both futures done before they reach the pool; the expected
        // ExecutionException from the failing one is swallowed.
        finished.get();
        try {
            failed.get();
        } catch (ExecutionException expected) {
        }
        scheduler.shutdown();
        Task task = new Task();
        Recorder callBack = new Recorder();
        Recorder errorCallBack = new Recorder();
        task.setTaskCallBack(callBack);
        task.setErrorTaskCallBack(errorCallBack);
        AfterExecTaskPool pool = new AfterExecTaskPool();
        // The same task is passed both futures, so each outcome must reach a different recorder.
        pool.afterAsyncPoolExec(task, finished);
        pool.afterAsyncPoolExec(task, failed);
        assertTrue(callBack.await());
        assertEquals(7, callBack.received);
        assertTrue(errorCallBack.await());
        // The error callback gets the IllegalStateException thrown inside call, not the
        // ExecutionException that wraps it in get.
        assertTrue(errorCallBack.received instanceof IllegalStateException);
    }
}
