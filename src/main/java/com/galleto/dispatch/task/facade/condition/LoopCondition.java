/*
 * Predicate contract whose implementations test any given object and return true or false.
 */
package com.galleto.dispatch.task.facade.condition;

public interface LoopCondition {
    boolean condition(Object o);
}
