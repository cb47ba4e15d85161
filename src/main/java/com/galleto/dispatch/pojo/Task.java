package com.galleto.dispatch.pojo;

import com.galleto.dispatch.task.facade.pojo.request.TaskRequest;

/**
 * 队列中的任务：请求的全部属性，加上任务标识和执行结果
 * @param <T>
 */
public class Task<T> extends TaskRequest<T> implements Comparable<Task> {

    /**
     * 任务标识。
     */
    private String uuid;

    /**
     * 最近一次执行的返回值。
     */
    private Object resultObject;

    /**
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * @param resultObject the resultObject to set
     */
    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * 延时短的任务排在前面
     */
    @Override
    public int compareTo(Task other) {
        return Long.compare(getDelayExecTime(), other.getDelayExecTime());
    }
}
