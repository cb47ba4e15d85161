/*
 * Exposes receiveTask as a TaskFacade. The inherited facadeManger validates the request and, on
 * success, calls normal. normal converts the request into a Task and passes it to the injected
 * TaskService.
 */
package com.galleto.dispatch.task.facade.ref;

import com.galleto.dispatch.obtain.TaskService;
import com.galleto.dispatch.pojo.Task;
import com.galleto.dispatch.task.facade.TaskFacade;
import com.galleto.dispatch.task.facade.pojo.request.TaskRequest;
import com.galleto.dispatch.task.facade.pojo.response.TaskResponse;
import com.galleto.dispatch.task.facade.ref.convert.ConvertTaskRequest;
import com.galleto.lang.common.base.GalletoResponse;

import java.util.concurrent.ExecutionException;

import net.sf.oval.constraint.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class CompensateTaskFacade extends AbstractCompensateTaskFacade<TaskRequest, TaskResponse> implements TaskFacade {

    /**
     * The injected bean is the one qualified as obtainTask, and normal depends on it.
     */
    @Autowired
    @Qualifier("obtainTask")
    private TaskService taskService;

    @Override
    public GalletoResponse receiveTask(@NotNull(errorCode = "950001", message = "request 是空的！") TaskRequest taskRequest) {
        return super.facadeManger(taskRequest);
    }

    @Override
    protected GalletoResponse<TaskResponse> normal(TaskRequest taskRequest) throws ExecutionException, InterruptedException {
        GalletoResponse<TaskResponse> response = new GalletoResponse<>();
        Task task = ConvertTaskRequest.convertTask(taskRequest);
        // If this call throws, the response built here is never returned, and facadeManger's catch
        // supplies the result instead.
        taskService.receiveTask(task);
        response.setReturnObject(null);
        // 950000 marks success, and the response carries no return object, so callers only learn
        // that the task was handed over.
        response.setRespCode("950000");
        return response;
    }
}
