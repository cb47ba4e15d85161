package com.galleto.dispatch.task.facade;

import com.galleto.dispatch.task.facade.pojo.request.TaskRequest;
import com.galleto.lang.common.base.GalletoResponse;

/**
 * Facade for dispatch tasks; receiveTask answers every request with GalletoResponse.
 */
public interface TaskFacade {
    GalletoResponse receiveTask(TaskRequest request ) ;
}
