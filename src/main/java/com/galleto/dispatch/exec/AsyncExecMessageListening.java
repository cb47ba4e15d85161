/*
 * Runs tasks carried by message events on a 400-thread scheduled pool and, after each run, decides
 * whether to run the task again or finish it. listen wraps the event's Task in a ScheduledCallable
 * and schedules it with a delay that adds apartExecTime once per earlier run. The run index lives
 * in indexMap under the task uuid across runs. The completion callback either raises the index and
 * puts the task back on the injected queue, or drops the entry, fires the success or error
 * callback and removes the task from the queue by uuid.
 */
package com.galleto.dispatch.exec;

import com.alibaba.ttl.TtlCallable;
import com.esotericsoftware.reflectasm.MethodAccess;
import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.galleto.dispatch.pojo.Task;
import com.galleto.dispatch.queue.Queue;
import com.galleto.event.MessageEvent;
import com.galleto.listening.MessageListening;
import com.galleto.message.Message;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * 监听消息队列->执行消息队列异步任务
 */
public class AsyncExecMessageListening extends MessageListening<MessageEvent> {

    /**
     * Built in the constructor and used only through the listening decorator, so that scheduled
     * runs return futures that accept callbacks.
     */
    private ScheduledExecutorService scheduler;
    final ListeningScheduledExecutorService listeningScheduledExecutorService;

    @Override
    public void listen(MessageEvent event) {
        Message<Task> message = event.getMessage();
        Task task = message.getMessage();
        if(!Objects.equal(null,task)){
            // TtlCallable captures the submitting thread's TransmittableThreadLocal values here
            // and restores them on the pool thread while the call runs.
            ScheduledCallable scheduledCallable = new ScheduledCallable(task);
            // TTL线程池
            TtlCallable<Object> ttlCallable = TtlCallable.get(scheduledCallable);
            // The first event for a uuid starts its run index at 0, and requeued events with the
            // same uuid reuse that entry until the task is done.
            if(null == indexMap.get(task.getUuid())){
                indexMap.put(task.getUuid(),new AtomicInteger(0));
            }
            // Delay is delayExecTime plus apartExecTime times the run index: with 1000 and 500 ms
            // at index 2, the run starts after 2000 ms.
            ListenableFuture future = listeningScheduledExecutorService.schedule(
                    ttlCallable,
                    (task.getDelayExecTime()+task.getApartExecTime()*indexMap.get(task.getUuid()).intValue()),
                    TimeUnit.MILLISECONDS);
            // Exceptions thrown by the callable arrive in onFailure; the value it returns arrives
            // in onSuccess and is what loopCondition tests.
            Futures.addCallback(future, new FutureCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                      try {
                          // 执行成功
                          if (task.getLoopCondition() != null && task.getLoopCondition().condition(o)) {
                              // A further run happens only while execNum - 1 exceeds the current
                              // index: with execNum 3, indexes 0 and 1 requeue and index 2
                              // finishes, so the task runs three times in all.
                              if ((task.getExecNum() - 1) > indexMap.get(task.getUuid()).intValue()) {
                                  // The index is bumped in place and then stored again as a new
                                  // AtomicInteger holding the same value.
                                  // It is stored before the put, which posts the next run whose delay reads it.
                                  indexMap.put(task.getUuid(),new AtomicInteger(indexMap.get(task.getUuid()).addAndGet(1)));
                                  queue.put(task);
                              } else {
                                  // 循环次数超过
                                  indexMap.remove(task.getUuid());
                                  if (task.getTaskCallBack() != null) {
                                      // 执行成功的回调
                                      task.getTaskCallBack().callBack(o);
                                  }
                                  // 执行完成后将此任务从队列中删除
                                  queue.remove(task.getUuid());
                              }
                          } else {
                              // 不满足条件时会进行回调
                              indexMap.remove(task.getUuid());
                              // Reached when there is no loop condition or it rejects the result,
                              // so one run finishes the task.
                              if (task.getTaskCallBack() != null) {
                                  // 执行成功的回调
                                  task.getTaskCallBack().callBack(o);
                              }
                              // 执行完成后将此任务从队列中删除
                              queue.remove(task.getUuid());
                          }
                      }catch (InterruptedException e){
                          // An InterruptedException from the queue calls ends the callback here,
                          // and any later steps of that branch are skipped.
                          e.printStackTrace();
                      }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // 执行失败
                    try {
                        // Failed runs repeat only when errorLoop is set, under the same execNum
                        // rule as successful ones; otherwise the error callback fires at once.
                        if (task.isErrorLoop()) {
                            if ((task.getExecNum() - 1) > indexMap.get(task.getUuid()).intValue()) {

                                indexMap.put(task.getUuid(), new AtomicInteger(indexMap.get(task.getUuid()).addAndGet(1)));
                                queue.put(task);
                            } else {
                                // 循环次数超过
                                indexMap.remove(task.getUuid());
                                if (task.getErrorTaskCallBack() != null) {
                                    // 执行失败的回调
                                    task.getErrorTaskCallBack().callBack(throwable);
                                }
                                // 执行完成后将此任务从队列中删除
                                queue.remove(task.getUuid());
                            }
                        } else {
                            // 如果是错误时不循环监听，那么调用错误回调
                            indexMap.remove(task.getUuid());
                            if (task.getErrorTaskCallBack() != null) {
                                // 执行失败的回调
                                task.getErrorTaskCallBack().callBack(throwable);
                            }
                            // 执行完成后将此任务从队列中删除
                            queue.remove(task.getUuid());
                        }
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            });
        }else{
            LOGGER.info("task is null!");
        }
    }

    /**
     * Unit of work run on a pool thread; its return value feeds the completion callback.
     */
    private class ScheduledCallable implements Callable<Object>{

        private Task task;

        private ScheduledCallable(Task task){
           this.task = task;
        }

        @Override
        public Object call() throws Exception {
            // A normalTask takes precedence. Only the reflective path below, used when normalTask
            // is null, stores the result on the task.
            if(task.getNormalTask()!=null){
                return task.getNormalTask().call();
            }else {
                // 待执行的目标对象
                Object targetObject = task.getTargetObject();
                // 执行的class
                Class clz = targetObject.getClass();
                // 获取对象的方法
                MethodAccess methodAccess = MethodAccess.get(clz);
                // 执行，得到返回值
                Object result = methodAccess.invoke(targetObject, task.getTargetMethod(), task.getParameters());
                task.setResultObject(result);
                return result;
            }
        }
    }

    public AsyncExecMessageListening(){
        // 400 core threads, each named dispatch-task- plus the default thread name, for example
        // dispatch-task-Thread-3.
        scheduler = Executors.newScheduledThreadPool(400, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("dispatch-task-"+thread.getName());
                return thread;
            }
        });
        // The decorator makes schedule return a ListenableFuture, which Futures.addCallback in
        // listen needs.
        listeningScheduledExecutorService = MoreExecutors.listeningDecorator(scheduler);
    }

    /**
     * Run index per task uuid, shared by listen and the completion callbacks, which can run on
     * other threads.
     */
    private Map<String,AtomicInteger> indexMap = Maps.newConcurrentMap();

    /**
     * Receives requeued tasks and has finished tasks removed from it by uuid.
     */
    @Autowired
    @Qualifier("taskQueue")
    private Queue queue;

    private static final Logger LOGGER = LoggerFactory.getLogger(AsyncExecMessageListening.class);
}
