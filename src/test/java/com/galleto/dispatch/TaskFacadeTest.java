/*
 * Exercises TaskFacade.receiveTask end to end through the beans in dispatch.xml. Each test submits
 * requests that call a Target method by name. Target logs the time of every run, so the tests can
 * assert how many runs happened and how far apart they were. A Recorder latch waits up to five
 * seconds for the callback. The class setup also takes the private indexMap from the
 * asyncExecMessageListening bean by reflection, so one test can check that finished tasks are
 * removed from it.
 */
package com.galleto.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galleto.dispatch.exec.AsyncExecMessageListening;
import com.galleto.dispatch.task.facade.TaskFacade;
import com.galleto.dispatch.task.facade.call.NormalCall;
import com.galleto.dispatch.task.facade.condition.LoopCondition;
import com.galleto.dispatch.task.facade.pojo.request.TaskRequest;
import com.galleto.lang.common.base.GalletoRequest;
import com.galleto.lang.common.base.GalletoResponse;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The jobs, run the way a caller runs them: through the Spring context.
 */
public class TaskFacadeTest {

    private static TaskFacade taskFacade;

    private static Map<?, ?> indexMap;

    @BeforeClass
    public static void start() throws ReflectiveOperationException {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("dispatch.xml");
        taskFacade = context.getBean(TaskFacade.class);
        // If the field is renamed, getDeclaredField throws NoSuchFieldException and every test in
        // the class fails in setup.
        Field field = AsyncExecMessageListening.class.getDeclaredField("indexMap");
        field.setAccessible(true);
        indexMap = (Map<?, ?>) field.get(context.getBean("asyncExecMessageListening"));
    }

    /**
     * The object whose methods the tasks call by name; it keeps the time of each run.
     */
    public static class Target {

        /**
         * A CopyOnWriteArrayList lets the test thread read the run times while the task thread may
         * still be appending to them.
         */
        final List<Long> runs = new CopyOnWriteArrayList<>();

        public int add(Integer first, Integer second) {
            runs.add(System.currentTimeMillis());
            return first + second;
        }

        /**
         * Always throws after logging its run, which drives the error-callback and retry paths.
         */
        public int fail() {
            runs.add(System.currentTimeMillis());
            throw new IllegalStateException("boom");
        }
    }

    /**
     * The loop flag is fixed for the request's whole life. No callbacks are set here, so each test
     * adds only the one it awaits.
     */
    private static TaskRequest request(Target target, String method, Object[] parameters, final boolean loop) {
        TaskRequest request = new TaskRequest();
        request.setRequest(new GalletoRequest());
        request.setTargetObject(target);
        request.setTargetMethod(method);
        request.setParameters(parameters);
        request.setLoopCondition(new LoopCondition() {
            @Override
            public boolean condition(Object o) {
                return loop;
            }
        });
        return request;
    }

    @Test
    public void submitAnswersSuccessAndQueuesTheTask() throws InterruptedException {
        Target target = new Target();
        Recorder callBack = new Recorder();
        TaskRequest request = request(target, "add", new Object[]{2, 3}, false);
        request.setTaskCallBack(callBack);
        // "950000" is the code for an accepted submission; the single recorded run shows the task
        // actually executed once.
        assertEquals("950000", taskFacade.receiveTask(request).getRespCode());
        assertTrue(callBack.await());
        assertEquals(1, target.runs.size());
    }

    @Test
    public void refusesRequestsThatBreakTheRules() throws InterruptedException {
        Target target = new Target();
        TaskRequest noRequest = request(target, "add", new Object[]{2, 3}, false);
        noRequest.setRequest(null);
        TaskRequest noMethod = request(target, null, new Object[]{2, 3}, false);
        TaskRequest emptyMethod = request(target, "", new Object[]{2, 3}, false);
        TaskRequest noObject = request(null, "add", new Object[]{2, 3}, false);
        TaskRequest[] requests = {noRequest, noMethod, emptyMethod, noObject};
        // Each message is paired by index with the request above it that breaks the matching rule.
        String[] messages = {"基本的变量为空！", "目标方法变量为空！", "目标方法变量为空字符串！", "目标对象变量为空！"};
        for (int i = 0; i < requests.length; i++) {
            GalletoResponse response = taskFacade.receiveTask(requests[i]);
            // "950099" is the rejection code for every broken rule.
            assertEquals("950099", response.getRespCode());
            assertTrue(response.getRespMsg(), response.getRespMsg().contains(messages[i]));
        }
        // The pause gives any wrongly queued task time to run before the test asserts that none
        // did.
        Thread.sleep(200);
        assertTrue(target.runs.isEmpty());
    }

    @Test
    public void runsNamedMethodWithParametersAfterDelay() throws InterruptedException {
        Target target = new Target();
        Recorder callBack = new Recorder();
        TaskRequest request = request(target, "add", new Object[]{2, 3}, false);
        // With a 300 ms delay, the first run's timestamp minus the submit time must be at least
        // 300.
        request.setDelayExecTime(300);
        request.setTaskCallBack(callBack);
        long submitted = System.currentTimeMillis();
        taskFacade.receiveTask(request);
        assertTrue(callBack.await());
        assertEquals(5, callBack.received);
        assertTrue(target.runs.get(0) - submitted >= 300);
    }

    @Test
    public void runsNormalCallInsteadOfNamedMethod() throws InterruptedException {
        Target target = new Target();
        Recorder callBack = new Recorder();
        TaskRequest request = request(target, "add", new Object[]{2, 3}, false);
        // A NormalCall replaces the named method: the callback receives "normal" and Target.add
        // never runs.
        request.setNormalTask(new NormalCall<String>() {
            @Override
            public String call() {
                return "normal";
            }
        });
        request.setTaskCallBack(callBack);
        taskFacade.receiveTask(request);
        assertTrue(callBack.await());
        assertEquals("normal", callBack.received);
        assertTrue(target.runs.isEmpty());
    }

    @Test
    public void repeatsWhileTheLoopConditionHolds() throws InterruptedException {
        Target holds = new Target();
        Recorder holdsCallBack = new Recorder();
        TaskRequest looping = request(holds, "add", new Object[]{2, 3}, true);
        // The condition always holds, so execNum 3 is what stops the loop: three runs, and the
        // callback fires only once.
        looping.setExecNum(3);
        looping.setApartExecTime(200);
        looping.setTaskCallBack(holdsCallBack);
        taskFacade.receiveTask(looping);
        assertTrue(holdsCallBack.await());
        assertEquals(3, holds.runs.size());
        assertEquals(1, holdsCallBack.calls);
        // The second run waits apartExecTime after the first, not only delayExecTime.
        assertTrue(holds.runs.get(1) - holds.runs.get(0) >= 200);

        Target fails = new Target();
        Recorder failsCallBack = new Recorder();
        TaskRequest once = request(fails, "add", new Object[]{2, 3}, false);
        // With the condition false, execNum 3 still yields just one run.
        once.setExecNum(3);
        once.setTaskCallBack(failsCallBack);
        taskFacade.receiveTask(once);
        assertTrue(failsCallBack.await());
        assertEquals(1, fails.runs.size());

        // Without a loop condition the task runs once and calls back.
        Target plain = new Target();
        Recorder plainCallBack = new Recorder();
        TaskRequest noCondition = request(plain, "add", new Object[]{2, 3}, false);
        noCondition.setLoopCondition(null);
        noCondition.setTaskCallBack(plainCallBack);
        taskFacade.receiveTask(noCondition);
        assertTrue(plainCallBack.await());
        assertEquals(1, plain.runs.size());
        // Finished tasks leave no run index behind.
        assertTrue(indexMap.isEmpty());
    }

    @Test
    public void handsFailuresToTheErrorCallBack() throws InterruptedException {
        Target once = new Target();
        Recorder onceCallBack = new Recorder();
        // Null parameters suit the no-argument fail method.
        TaskRequest noRetry = request(once, "fail", null, false);
        // Without errorLoop, a failure is not retried despite execNum 3: one run, and the thrown
        // exception goes to the error callback.
        noRetry.setExecNum(3);
        noRetry.setErrorTaskCallBack(onceCallBack);
        taskFacade.receiveTask(noRetry);
        assertTrue(onceCallBack.await());
        assertTrue(onceCallBack.received instanceof IllegalStateException);
        assertEquals(1, once.runs.size());

        Target retried = new Target();
        Recorder retriedCallBack = new Recorder();
        TaskRequest retry = request(retried, "fail", null, false);
        retry.setExecNum(3);
        // errorLoop makes failures repeat up to execNum, so fail runs three times and the error
        // callback is called only once.
        retry.setErrorLoop(true);
        retry.setErrorTaskCallBack(retriedCallBack);
        taskFacade.receiveTask(retry);
        assertTrue(retriedCallBack.await());
        assertEquals(3, retried.runs.size());
        assertEquals(1, retriedCallBack.calls);
    }
}
