/*
 * Serializable callback contract that takes any object and returns a result typed at each call
 * site.
 */
package com.galleto.dispatch.task.facade.callback;

import java.io.Serializable;

public interface TaskCallBack<T> extends Serializable{
    <T> T callBack(Object o);
}
