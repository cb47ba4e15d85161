/*
 * Enum type that declares no constants, so it has no values.
 */
package com.galleto.dispatch.task.facade.pojo.enums;

public enum ErrorCodeEnum {
    /**
     * The lone semicolon closes an empty constant list.
     */
    ;
}
