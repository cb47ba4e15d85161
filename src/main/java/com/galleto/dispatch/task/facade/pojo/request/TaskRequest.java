package com.galleto.dispatch.task.facade.pojo.request;

import com.galleto.dispatch.task.facade.call.NormalCall;
import com.galleto.dispatch.task.facade.callback.TaskCallBack;
import com.galleto.dispatch.task.facade.condition.LoopCondition;
import com.galleto.lang.common.base.GalletoRequest;

import java.io.Serializable;

import net.sf.oval.constraint.NotEmpty;
import net.sf.oval.constraint.NotNull;

/**
 * @param <T>
 */
public class TaskRequest<T> implements Serializable {

    // 自有属性

    /**
     * 标准请求对象。
     */
    @NotNull(errorCode = "950001", message = "基本的变量为空！")
    private GalletoRequest request;

    /**
     * 目标方法名。
     */
    @NotNull(errorCode = "950001", message = "目标方法变量为空！")
    @NotEmpty(errorCode = "950001", message = "目标方法变量为空字符串！")
    private String targetMethod;

    /**
     * 目标对象。
     */
    @NotNull(errorCode = "950001", message = "目标对象变量为空！")
    private Object targetObject;

    /**
     *  参数
     */
    private Object[] parameters;

    /**
     * 延时多长时间执行。
     */
    private long delayExecTime = 0;

    /**
     * 间隔多长时间再次执行。
     */
    private long apartExecTime = 0;

    /**
     * 正常执行的任务。
     */
    private NormalCall normalTask;

    /**
     * 错误情况下的回调。
     */
    private TaskCallBack<T> errorTaskCallBack;

    /**
     * 正常情况下的回调。
     */
    private TaskCallBack<T> taskCallBack;

    /**
     * 循环的条件。
     */
    private LoopCondition loopCondition;

    /**
     * 执行次数，初始化为0。
     */
    private int execNum;

    /**
     * 是否是执行失败后循环。
     */
    private boolean errorLoop;

    // 自有方法


    /**
     * @return the loopCondition
     */
    public LoopCondition getLoopCondition() {
        return loopCondition;
    }

    /**
     * @param loopCondition the loopCondition to set
     */
    public void setLoopCondition(LoopCondition loopCondition) {
        this.loopCondition = loopCondition;
    }

    /**
     * @return the request
     */
    public GalletoRequest getRequest() {
        return request;
    }

    /**
     * @param request the request to set
     */
    public void setRequest(GalletoRequest request) {
        // Null is accepted here; the NotNull rule applies only when OVal validation runs.
        this.request = request;
    }

    /**
     * @return the targetMethod
     */
    public String getTargetMethod() {
        return targetMethod;
    }

    /**
     * @param targetMethod the targetMethod to set
     */
    public void setTargetMethod(String targetMethod) {
        // No check happens here: null or empty names pass until an OVal validator evaluates the
        // NotNull and NotEmpty rules.
        this.targetMethod = targetMethod;
    }

    /**
     * @return the targetObject
     */
    public Object getTargetObject() {
        return targetObject;
    }

    /**
     * @param targetObject the targetObject to set
     */
    public void setTargetObject(Object targetObject) {
        // Serializing this request fails with NotSerializableException if this or any other
        // object-typed field holds a non-serializable value.
        this.targetObject = targetObject;
    }

    /**
     * @return the parameters
     */
    public Object[] getParameters() {
        return parameters;
    }

    /**
     * @param parameters the parameters to set
     */
    public void setParameters(Object[] parameters) {
        // The caller's array is stored directly, so later changes to it show through here; null is
        // allowed.
        this.parameters = parameters;
    }

    /**
     * @return the taskCallBack
     */
    public TaskCallBack<T> getTaskCallBack() {
        return taskCallBack;
    }

    /**
     * @param taskCallBack the taskCallBack to set
     */
    public void setTaskCallBack(TaskCallBack<T> taskCallBack) {
        // Shares the type parameter T with the error callback, so both are bound to the same T.
        this.taskCallBack = taskCallBack;
    }

    /**
     * @return the delayExecTime
     */
    public long getDelayExecTime() {
        return delayExecTime;
    }

    /**
     * @param delayExecTime the delayExecTime to set
     */
    public void setDelayExecTime(long delayExecTime) {
        // Defaults to 0; any long, including negative, is stored without a check.
        this.delayExecTime = delayExecTime;
    }

    /**
     * @return the apartExecTime
     */
    public long getApartExecTime() {
        return apartExecTime;
    }

    /**
     * @param apartExecTime the apartExecTime to set
     */
    public void setApartExecTime(long apartExecTime) {
        // Defaults to 0 and, like the delay, is stored unchecked.
        this.apartExecTime = apartExecTime;
    }

    /**
     * @return the errorTaskCallBack
     */
    public TaskCallBack<T> getErrorTaskCallBack() {
        return errorTaskCallBack;
    }

    /**
     * @param errorTaskCallBack the errorTaskCallBack to set
     */
    public void setErrorTaskCallBack(TaskCallBack<T> errorTaskCallBack) {
        this.errorTaskCallBack = errorTaskCallBack;
    }

    /**
     * @return the errorLoop
     */
    public boolean isErrorLoop() {
        return errorLoop;
    }

    /**
     * @param errorLoop the errorLoop to set
     */
    public void setErrorLoop(boolean errorLoop) {
        // Defaults to false when never set.
        this.errorLoop = errorLoop;
    }

    /**
     * @return the execNum
     */
    public int getExecNum() {
        return execNum;
    }

    /**
     * @param execNum the execNum to set
     */
    public void setExecNum(int execNum) {
        // Starts at 0 as an int default; any passed value, including negatives, replaces it.
        this.execNum = execNum;
    }

    /**
     * @return the normalTask
     */
    public NormalCall getNormalTask() {
        return normalTask;
    }

    /**
     * @param normalTask the normalTask to set
     */
    public void setNormalTask(NormalCall normalTask) {
        this.normalTask = normalTask;
    }
}
