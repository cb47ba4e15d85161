package com.galleto.message;

/**
 * Stand-in for the maker's shared Message, which can't be had: a holder of one message.
 * @param <T>
 */
public interface Message<T> {

    /**
     * @return the message it holds
     */
    T getMessage();
}
