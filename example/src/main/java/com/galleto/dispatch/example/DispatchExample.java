/*
 * Runs one task through the dispatch facade from the command line. It loads the Spring context
 * from dispatch.xml and gets the TaskFacade bean. It submits a request that calls Adder.add by
 * name with the program arguments as its parameters. It prints the response code from the submit,
 * waits up to ten seconds for the normal or error callback to print a result, then ends the
 * process.
 */
package com.galleto.dispatch.example;

import com.galleto.dispatch.task.facade.TaskFacade;
import com.galleto.dispatch.task.facade.callback.TaskCallBack;
import com.galleto.dispatch.task.facade.condition.LoopCondition;
import com.galleto.dispatch.task.facade.pojo.request.TaskRequest;
import com.galleto.lang.common.base.GalletoRequest;
import com.galleto.lang.common.base.GalletoResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 示例：加载 dispatch.xml，按方法名提交一个任务（参数为命令行参数），打印响应码和回调收到的结果后退出
 */
public class DispatchExample {

    /**
     * 被调用的目标对象
     */
    public static class Adder {

        /**
         * @return the sum of the two numbers
         */
        public int add(String first, String second) {
            // Both arguments must be decimal integers, so "2" and "3" give 5. A non-numeric
            // argument makes parseInt throw NumberFormatException.
            return Integer.parseInt(first) + Integer.parseInt(second);
        }
    }

    /**
     * 打印收到的结果，然后放行 main
     */
    private static class PrintCallBack implements TaskCallBack<Object> {

        private final String label;

        private final CountDownLatch done;

        private PrintCallBack(String label, CountDownLatch done) {
            this.label = label;
            this.done = done;
        }

        /**
         * Prints and releases the latch; the return value is always null, so nothing is handed
         * back to the dispatcher.
         */
        @Override
        public <T> T callBack(Object o) {
            System.out.println(label + ": " + o);
            done.countDown();
            return null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("dispatch.xml");
        TaskFacade taskFacade = context.getBean(TaskFacade.class);
        // One latch is shared by both callbacks, so whichever of them fires first releases main.
        CountDownLatch done = new CountDownLatch(1);
        TaskRequest request = new TaskRequest();
        request.setRequest(new GalletoRequest());
        request.setTargetObject(new Adder());
        request.setTargetMethod("add");
        // The String[] of arguments becomes the call's parameters; add takes two Strings, so
        // exactly two arguments fit its signature.
        request.setParameters(args);
        // A condition that always returns false keeps the task from being repeated after its first
        // run.
        request.setLoopCondition(new LoopCondition() {
            @Override
            public boolean condition(Object o) {
                return false;
            }
        });
        request.setTaskCallBack(new PrintCallBack("callback", done));
        request.setErrorTaskCallBack(new PrintCallBack("error callback", done));
        // The response only reports whether the request was accepted; the sum arrives later
        // through a callback, which is why main waits on the latch.
        GalletoResponse response = taskFacade.receiveTask(request);
        System.out.println("respCode: " + response.getRespCode() + " respMsg: " + response.getRespMsg());
        // The boolean result of await is ignored, so a timeout falls through to exit just like a
        // delivered callback.
        done.await(10, TimeUnit.SECONDS);
        System.exit(0);
    }
}
