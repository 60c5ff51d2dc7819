// Stand-in of Fabric API's Event, for building and running without the game.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class Event<T> {
    protected T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);

    /**
     * The stand-in's way to make an event: invokerOf turns the live list of listeners into the
     * invoker, which calls each of them in the order they were registered.
     */
    public static <T> Event<T> create(Function<List<T>, T> invokerOf) {
        List<T> listeners = new ArrayList<>();
        Event<T> event = new Event<>() {
            @Override
            public void register(T listener) {
                // A null listener is stored here, unlike Fabric API, which rejects it when
                // registered.
                listeners.add(listener);
            }
        };
        event.invoker = invokerOf.apply(listeners);
        return event;
    }
}
