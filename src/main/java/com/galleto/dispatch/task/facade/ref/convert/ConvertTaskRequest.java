/*
 * Copies eleven fields of a TaskRequest onto a fresh Task through TaskBuilder, one setter per
 * field, with no checks or defaults of its own.
 */
package com.galleto.dispatch.task.facade.ref.convert;

import com.galleto.dispatch.pojo.Task;
import com.galleto.dispatch.task.facade.pojo.request.TaskRequest;
import com.galleto.dispatch.task.facade.ref.builder.TaskBuilder;

/**
 * 天书的包装方法
 */
public class ConvertTaskRequest {

    public static Task convertTask(TaskRequest taskRequest){
        // builder() comes last and assigns a random UUID, so each call yields a distinct Task and
        // id, even for the same request. A null request fails on the first getter.
        return TaskBuilder.getInstance()
                .buildNormalTask(taskRequest.getNormalTask())
                .buildMethod(taskRequest.getTargetMethod())
                .buildTargetObject(taskRequest.getTargetObject())
                .buildParameters(taskRequest.getParameters())
                .buildCallBack(taskRequest.getTaskCallBack())
                .buildErrorLoop(taskRequest.isErrorLoop())
                .buildApartExecTime(taskRequest.getApartExecTime())
                .buildDelayExecTime(taskRequest.getDelayExecTime())
                .buildExecNum(taskRequest.getExecNum())
                .buildErrorCallBack(taskRequest.getErrorTaskCallBack())
                .buildLoopCondition(taskRequest.getLoopCondition())
                .builder();
    }
}
