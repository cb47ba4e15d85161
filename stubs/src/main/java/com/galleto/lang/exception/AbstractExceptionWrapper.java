package com.galleto.lang.exception;

import com.galleto.lang.common.base.enums.EnumErrorType;

/**
 * Stand-in for the maker's shared AbstractExceptionWrapper, which can't be had: an unchecked
 * exception that carries a message and an error code for the caller's response.
 */
public abstract class AbstractExceptionWrapper extends RuntimeException {

    private final String errorCode;

    /**
     * @param msg the message
     * @param errorCode the error code
     * @param detail further detail
     * @param scene where it happened
     * @param errorType the kind of error
     */
    public AbstractExceptionWrapper(String msg, String errorCode, String detail, String scene, EnumErrorType errorType) {
        super(msg);
        this.errorCode = errorCode;
    }

    /**
     * @return the message
     */
    public String getMsg() {
        return getMessage();
    }

    /**
     * @return the error code
     */
    public String getErrorCode() {
        return errorCode;
    }
}
