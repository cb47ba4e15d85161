package com.galleto.dispatch.obtain;

import com.galleto.dispatch.pojo.Task;

/**
 * Callers must handle InterruptedException, which implementations may throw when interrupted.
 */
public interface TaskService {
    /**
     * 接收任务
     * @param task 任务
     */
    void receiveTask(Task task) throws InterruptedException;
}
