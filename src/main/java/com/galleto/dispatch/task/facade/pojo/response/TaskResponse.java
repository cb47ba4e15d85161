/*
 * Response type declaring no fields or methods of its own.
 */
package com.galleto.dispatch.task.facade.pojo.response;

public class TaskResponse {
}
