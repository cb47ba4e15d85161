package com.galleto.event;

import com.galleto.message.Message;

/**
 * Stand-in for the maker's shared MessageEvent, which can't be had: the event that carries a Message.
 */
public class MessageEvent {

    /**
     * The message carried.
     */
    private final Message message;

    /**
     * @param message the message to carry
     */
    public MessageEvent(Message message) {
        this.message = message;
    }

    /**
     * @return the message carried
     */
    public Message getMessage() {
        return message;
    }
}
