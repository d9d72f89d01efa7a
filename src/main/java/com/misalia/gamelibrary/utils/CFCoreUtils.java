/*
 * Keeps a process-wide list of listeners and a map holding the last sticky event of each class.
 * Delivery is synchronous on the sender's thread, in registration order, so a listener that needs
 * the UI thread must post itself there.
 */
package com.misalia.gamelibrary.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game library's event bus: send hands an event to every listener; sendSticky also keeps the
 * last event of its class for listeners that register later.
 */
public final class CFCoreUtils {

    public interface Listener {
        void onEvent(Object event);
    }

    private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, Object> stickyEvents = new HashMap<>();

    private CFCoreUtils() {
    }

    public static void register(Listener listener) {
        // A listener that is already registered is skipped, so it never receives the same event
        // twice.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Sticky events are copied under the lock and delivered after it is released, so listener
        // code never runs while the lock is held. A new listener gets each stored event at once,
        // one per class, in HashMap order.
        Object[] sticky;
        synchronized (stickyEvents) {
            sticky = stickyEvents.values().toArray();
        }
        for (Object event : sticky) {
            listener.onEvent(event);
        }
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public static void send(Object event) {
        if (event == null) {
            return;
        }
        // CopyOnWriteArrayList iterates a snapshot, so a listener may unregister itself during
        // delivery.
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }

    public static void sendSticky(Object event) {
        if (event == null) {
            return;
        }
        synchronized (stickyEvents) {
            // Replaces any earlier sticky event of the same class; nothing in this class ever
            // removes a sticky event.
            stickyEvents.put(event.getClass(), event);
        }
        send(event);
    }
}
