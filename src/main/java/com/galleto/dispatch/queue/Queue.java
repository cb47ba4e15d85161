package com.galleto.dispatch.queue;

import com.galleto.dispatch.pojo.Task;

/**
 * Tasks are added with put, taken one at a time with getFirst, and dropped by key.
 */
public interface Queue {
	

	/**
	 * 放入任务列表
	 * @param task
	 * @throws InterruptedException 
	 */
	public void put(Task task) throws InterruptedException;
	/**
	 * 移除任务列表中的一个任务
	 * @param key
	 */
	public void remove(String key);
	/**
	 * 取出任务列表中的任务
	 * @return
	 * @throws InterruptedException
	 */
	public Task getFirst() throws InterruptedException;

}
