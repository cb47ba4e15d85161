/*
 * Accepts each task through the TaskService contract and passes it straight to the queue bean
 * named taskQueue, adding no checks or changes of its own.
 */
package com.galleto.dispatch.obtain;

import com.galleto.dispatch.pojo.Task;
import com.galleto.dispatch.queue.Queue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * 任务分发
 *   获得任务将其写入任务队列
 */
public class ObtainTask implements TaskService {
    /**
     * The qualifier picks the Queue bean registered as taskQueue when more than one Queue bean
     * exists.
     */
    @Autowired
    @Qualifier("taskQueue")
    private Queue taskQueue;

    /**
     * @param task 任务
     *             将任务写入任务队列
     * @throws InterruptedException 写入队列时被中断
     */
    @Override
    public void receiveTask(Task task) throws InterruptedException {
        // Any InterruptedException from put goes straight to the caller uncaught.
        taskQueue.put(task);
    }
}
