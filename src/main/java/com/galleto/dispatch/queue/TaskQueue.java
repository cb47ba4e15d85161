/*
 * Holds tasks in a PriorityBlockingQueue ordered by the tasks' natural ordering, and also records
 * each one in a map keyed by its uuid. Each put posts a MessageEvent through the injected wrapper;
 * reading that event's message takes the head task, blocking until one exists. A shutdown hook
 * sets close five seconds after JVM shutdown begins, and from then on put throws.
 */
package com.galleto.dispatch.queue;

import com.google.common.base.Objects;
import com.galleto.dispatch.pojo.Task;
import com.galleto.event.EventWrapper;
import com.galleto.event.MessageEvent;
import com.galleto.lang.log.Log;
import com.galleto.message.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;

import org.mapdb.DB;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * 任务队列
 *
 */
public class TaskQueue implements Queue {

	private final int queueSize; // 队列容量

	private PriorityBlockingQueue<Task> taskBlockingQueue;

	public TaskQueue(int queueSize) {
		this.queueSize = queueSize;
		// queueSize is only the initial capacity; the queue grows without bound, so put never
		// blocks.
		taskBlockingQueue = new PriorityBlockingQueue<Task>(this.queueSize);
		this.init();

	}

	public TaskQueue(int queueSize, String path) {
		this.path = path;
		this.queueSize = queueSize;
		taskBlockingQueue = new PriorityBlockingQueue<Task>(this.queueSize);
		this.init();
	}

	public void init() {

		// Objects.equal(null, path) is true only when path is null, as with the one-argument
		// constructor, which then gets DEFAULT_PATH.
		if (Objects.equal(null, path)) {
			path = DEFAULT_PATH;
		}

		map = new ConcurrentHashMap<String, Task>();

		if (map.size() > 0) {
			for (Map.Entry<String, Task> entry : map.entrySet()) {
				// 重新放入
				put(entry.getValue());
			}
		}

		// Puts made during the five-second sleep are still accepted; close flips only after it.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				// 等待 5 秒后关闭队列
				try {
					sleep(1000 * 5);
					close = true;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void put(final Task task) {
		if (close) {
			throw new RuntimeException("关闭了队列，JVM 将关闭");
		}
		taskBlockingQueue.put(task);

		// A repeated uuid replaces the earlier map entry, while both tasks stay in the priority
		// queue.
		map.put(task.getUuid(), task);

		// 把第一个消息放入队列层
		wrapper.post(new MessageEvent(new Message<Task>() {

			// Returns the highest-priority task at the time of reading, not necessarily the one
			// this put added.
			@Override
			public Task getMessage() {
				// 获取的任务调用是同步的
				return getFirst();
			}

		}));

	}

	@Override
	public void remove(String key) {
		// Only the map entry goes; the task stays in the priority queue and getFirst can still
		// return it.
		map.remove(key);
	}

	@Override
	public Task getFirst() {

		// 第一个 取出的也是同步的
		Task task = null;
		try {
			// On interrupt the stack trace is printed and null is returned.
			task = taskBlockingQueue.take();
			semaphore.release(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return task;
	}

	// 这里暂时没有停止的机制
	private class PersistenceQueueThread extends Thread {
		@Override
		public void run() {
			try {
				while (true) {
					// Waits on lock while the queue is empty until doNotify wakes it.
					synchronized (lock) {
						if (taskBlockingQueue.size() <= 0) {
							// 队列为空时等待通知
							lock.wait();
						}

					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}

		public void doNotify() {
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}

	/**
	 * notify another thread
	 */
	private Object lock = new Object();
	Semaphore semaphore = new Semaphore(100);

	/**
	 * 队列是否关闭
	 */
	private volatile boolean close = false;
	private String path;
	private static final String DEFAULT_PATH = "/Users/appuser/Persistence.q";

	private Log LOG = Log.get(TaskQueue.class);

	private static final String mapName = "TASK_DB";
	private DB db;
	private Map<String, Task> map; // 数据库存储封装

	/**
	 * Set by Spring field injection after construction, so put needs it to be filled first.
	 */
	@Autowired
	@Qualifier(value = "eventWrapper")
	private EventWrapper<MessageEvent> wrapper;

}
