package com.galleto.dispatch;

import com.galleto.dispatch.task.facade.callback.TaskCallBack;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A callback that keeps what it receives and how often it is called.
 */
public class Recorder implements TaskCallBack<Object> {

    private final CountDownLatch called = new CountDownLatch(1);

    volatile Object received;

    volatile int calls;

    @Override
    public <T> T callBack(Object o) {
        received = o;
        calls++;
        called.countDown();
        return null;
    }

    /**
     * @return whether it was called within five seconds
     */
    boolean await() throws InterruptedException {
        return called.await(5, TimeUnit.SECONDS);
    }
}
