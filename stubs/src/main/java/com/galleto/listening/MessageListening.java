package com.galleto.listening;

import com.google.common.eventbus.Subscribe;

/**
 * Stand-in for the maker's shared MessageListening, which can't be had: a listener that the
 * EventWrapper calls with each event posted to it.
 * @param <E> the event
 */
public abstract class MessageListening<E> {

    /**
     * @param event the event posted
     */
    @Subscribe
    public abstract void listen(E event);
}
