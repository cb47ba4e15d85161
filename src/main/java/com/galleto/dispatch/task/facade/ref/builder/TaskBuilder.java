package com.galleto.dispatch.task.facade.ref.builder;

import com.galleto.dispatch.pojo.Task;
import com.galleto.dispatch.task.facade.call.NormalCall;
import com.galleto.dispatch.task.facade.callback.TaskCallBack;
import com.galleto.dispatch.task.facade.condition.LoopCondition;

import java.util.UUID;

/**
 * 天书task 建造者模式
 */
public class TaskBuilder {

    /**
     * One Task per builder; each build method mutates it in place and returns this, so calls chain
     * in any order.
     */
    private Task task;

    /**
     * Private so that instances come only from getInstance.
     */
    private TaskBuilder(){
        this.task = new Task();
    }

    /**
     * Always a new builder, so tasks from separate chains never share state.
     */
    public static TaskBuilder getInstance(){
        return new TaskBuilder();
    }

    /**
     * 设置目标对象
     * @param object 目标对象
     * @return
     */
    public TaskBuilder buildTargetObject(Object object){
        task.setTargetObject(object);
        return this;
    }

    /**
     * 设置方法的参数
     * @param objects 方法的参数
     * @return
     */
    public TaskBuilder buildParameters(Object[] objects){
        task.setParameters(objects);
        return this;
    }

    /**
     * 设置执行的方法
     * @param method 方法的名字
     * @return
     */
    public TaskBuilder buildMethod(String method){
        task.setTargetMethod(method);
        return this;
    }

    /**
     * 设置回调方法的task
     * @param taskCallBack 回调
     * @return
     */
    public TaskBuilder buildCallBack(TaskCallBack taskCallBack){
        task.setTaskCallBack(taskCallBack);
        return this;
    }

    /**
     * 是否需要重试
     * @param errorLoop true 需要重试
     * @return
     */
    public TaskBuilder buildErrorLoop(boolean errorLoop){
        task.setErrorLoop(errorLoop);
        return this;
    }

    /**
     * 执行的次数
     * @param execNum 执行次数
     * @return
     */
    public TaskBuilder buildExecNum(int execNum){
        task.setExecNum(execNum);
        return this;
    }

    /**
     * 出错后重试的条件
     * @param loopCondition
     * @return
     */
    public TaskBuilder buildLoopCondition(LoopCondition loopCondition){
        task.setLoopCondition(loopCondition);
        return this;
    }

    /**
     * 延迟加载时间
     * @param delayExecTime 延迟加载时间
     * @return
     */
    public TaskBuilder buildDelayExecTime(long delayExecTime){
        task.setDelayExecTime(delayExecTime);
        return this;
    }

    /**
     * 重试时间间隔
     * @param apartExecTime
     * @return
     */
    public TaskBuilder buildApartExecTime(long apartExecTime){
        task.setApartExecTime(apartExecTime);
        return this;
    }

    /**
     * 设置被执行的task
     * @param normalCall task
     * @return
     */
    public TaskBuilder buildNormalTask(NormalCall normalCall){
        task.setNormalTask(normalCall);
        return this;
    }

    /**
     * 执行完成或者异常之后的回调方法
     * @param errorTaskCallBack
     * @return
     */
    public TaskBuilder buildErrorCallBack(TaskCallBack errorTaskCallBack){
        task.setErrorTaskCallBack(errorTaskCallBack);
        return this;
    }

    /**
     * 创建一个task
     * @return
     */
    public Task builder(){
        // A fresh random UUID on every call: calling builder() twice returns the same Task object
        // with its uuid overwritten.
        task.setUuid(UUID.randomUUID().toString());
        return task;
    }

}
