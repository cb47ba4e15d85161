package com.galleto.dispatch.task.facade.call;

/**
 * 调用接口
 * @param <T>
 */
public interface NormalCall<T> {
    /**
     * Declares no checked exceptions, so implementations must catch or wrap them.
     */
    T call();
}
