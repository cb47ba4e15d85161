package com.galleto.event;

import com.galleto.listening.MessageListening;
import com.google.common.eventbus.EventBus;

import java.util.List;

/**
 * Stand-in for the maker's shared EventWrapper, which can't be had: hands each event to its
 * listenings on Guava's synchronous EventBus.
 * @param <E> the event
 */
public class EventWrapper<E> {

    private final EventBus eventBus = new EventBus();

    /**
     * @param listenings the listenings that receive the events
     */
    public void setListenings(List<MessageListening<E>> listenings) {
        for (MessageListening<E> listening : listenings) {
            eventBus.register(listening);
        }
    }

    /**
     * Delivers the event to the listenings, on the caller's thread.
     * @param event the event
     */
    public void post(E event) {
        eventBus.post(event);
    }
}
