package com.galleto.lang.common.base.enums;

/**
 * Stand-in for the maker's shared EnumErrorType, which can't be had: the kinds of error.
 */
public enum EnumErrorType {
    /**
     * A request broke its validation rules.
     */
    VALIDATE_ERR
}
